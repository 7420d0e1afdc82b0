/*
 * Parses a static content reply into status, message, title and a StaticContentChildResponseBean.
 * It declares these status fields itself instead of extending BaseResponseBean.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class StaticContentBean
{
    public String status;
    public String message;
    public String title;
    public StaticContentChildResponseBean response;

    public static StaticContentBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            // Lenient mode accepts unquoted names and single quotes.
            reader.setLenient(true);
            StaticContentBean staticContentBean = gson.fromJson(reader, StaticContentBean.class);
            return staticContentBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
