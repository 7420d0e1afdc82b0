/*
 * Notification entry parsed from JSON. All fields are Strings, including status and article_id.
 */
package com.priroto.bean.responsebean;

public class NotificationDetainBean
{
    public String id;
    public String user_id;
    public String notification_type;
    public String title;
    public String message;
    public String article_id;
    public String status;
    public String created_at;
    public String updated_at;
}
