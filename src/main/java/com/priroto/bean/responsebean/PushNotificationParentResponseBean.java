/*
 * Parses a JSON string into four string fields: type, full content, article id and title. It does
 * not extend BaseResponseBean, so no status is read. Invalid input gives null.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class PushNotificationParentResponseBean
{
    public String push_notification_type;
    public String full_content;
    public String article_id;
    public String title;

    public static PushNotificationParentResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            // Lenient mode tolerates relaxed JSON in the incoming payload string.
            reader.setLenient(true);
            PushNotificationParentResponseBean notificationResponseBean = gson.fromJson(reader, PushNotificationParentResponseBean.class);
            return notificationResponseBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
