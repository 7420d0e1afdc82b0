/*
 * Parses a paged list of HallOfFameDetailProfile entries plus an image base path. Any parse
 * failure returns null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

public class HallOfFameResponseBean extends BaseResponseBean
{
    public String page;
    public String imagebasepath;
    /**
     * Declared as a List. Gson fills it with an ArrayList when the key is present and leaves it
     * null when it is missing.
     */
    public List<HallOfFameDetailProfile> response;
    public static HallOfFameResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            HallOfFameResponseBean hallOfFameResponseBean = gson.fromJson(reader, HallOfFameResponseBean.class);
            return hallOfFameResponseBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
