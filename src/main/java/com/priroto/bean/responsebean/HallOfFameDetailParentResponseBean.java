/*
 * Parses a reply that carries one HallOfFameDetailProfile and an image base path. Any parse
 * failure returns null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class HallOfFameDetailParentResponseBean extends BaseResponseBean
{
    public String imagebasepath;
    public HallOfFameDetailProfile response;
    public static HallOfFameDetailParentResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            HallOfFameDetailParentResponseBean topicDetailBean = gson.fromJson(reader, HallOfFameDetailParentResponseBean.class);
            return topicDetailBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
