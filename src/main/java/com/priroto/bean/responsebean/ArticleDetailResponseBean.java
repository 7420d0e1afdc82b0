/*
 * Parses one article reply: the article, an optional poll, image base path, social link strings,
 * an ad flag and a webview value. Any parse failure gives null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class ArticleDetailResponseBean extends BaseResponseBean
{
    public ArticleDetailBean response;
    public PollDetailbean poll;
    public String imagebasepath;
    public String twitter;
    public String facebook;
    public String youtube;
    public String instagram;
    public String telegram;
    /**
     * An int, so a missing key leaves 0 rather than null.
     */
    public int ad_status;
    public String webview;

    public static ArticleDetailResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            // Lenient mode accepts unquoted names and single-quoted strings in the body.
            reader.setLenient(true);
            ArticleDetailResponseBean topicDetailBean = gson.fromJson(reader, ArticleDetailResponseBean.class);
            return topicDetailBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
