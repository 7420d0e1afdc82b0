/*
 * Parses a page of notification entries with a page value. Any parse failure returns null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

public class NotificationResponseBean extends BaseResponseBean
{
    /**
     * Left null, not empty, when "response" is missing.
     */
    public List<NotificationDetainBean> response;
    public String page;
    public static NotificationResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            NotificationResponseBean notificationResponseBean = gson.fromJson(reader, NotificationResponseBean.class);
            return notificationResponseBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
