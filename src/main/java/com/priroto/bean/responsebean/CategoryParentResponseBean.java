/*
 * Parses a category reply whose response holds the two match lists, plus paging, an image path, a
 * poll and parent_status. Failures give null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class CategoryParentResponseBean extends BaseResponseBean
{
    /**
     * Must match the JSON key "CurrentPage" exactly.
     */
    public String CurrentPage;
    public CategogyChildResponseBean response;
    public String imagebasepath;
    public PollDetailbean poll;
    public String parent_status;
    public static CategoryParentResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            CategoryParentResponseBean topicDetailBean = gson.fromJson(reader, CategoryParentResponseBean.class);
            return topicDetailBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
