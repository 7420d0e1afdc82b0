/*
 * Parses a page of articles along with an optional poll and an image base path. Any parse failure
 * gives null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;

public class ArticleParentResponseBean extends BaseResponseBean
{
    /**
     * Gson matches field names as written, so the JSON key must be exactly "CurrentPage".
     */
    public String CurrentPage;
    /**
     * Left null, not empty, when the key is missing.
     */
    public ArrayList<ArticleDetailBean> response;
    public PollDetailbean poll;
    public String imagebasepath;
    public static ArticleParentResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            ArticleParentResponseBean topicDetailBean = gson.fromJson(reader, ArticleParentResponseBean.class);
            return topicDetailBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
