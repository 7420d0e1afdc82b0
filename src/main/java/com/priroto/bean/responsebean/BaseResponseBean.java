/*
 * Holds the status, message, title and server_time fields that most reply beans inherit. Its
 * fromJson reads only these four fields.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.Serializable;
import java.io.StringReader;

public class BaseResponseBean implements Serializable
{
    public String status;
    public String message;
    public String title;
    public String server_time;

    /**
     * A static method, so a subclass's fromJson hides it rather than overriding it. Gson skips
     * unknown keys, so a full article reply parsed here keeps only these four fields.
     */
    public static BaseResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            BaseResponseBean baseResponseBean = gson.fromJson(reader, BaseResponseBean.class);
            return baseResponseBean;
        }
        catch (Exception e)
        {
            // This path prints the trace and returns null.
            e.printStackTrace();
            return null;
        }
    }
}
