/*
 * Parses a login reply: the user record, a token string and an image base path, on top of the
 * inherited status fields. Any parse failure gives null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class LoginResponseBean extends BaseResponseBean
{
    public LoginChildResponseBean response;
    public String token;
    public String imagebasepath;

    public static LoginResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            LoginResponseBean loginResponseBean = gson.fromJson(reader, LoginResponseBean.class);
            return loginResponseBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
