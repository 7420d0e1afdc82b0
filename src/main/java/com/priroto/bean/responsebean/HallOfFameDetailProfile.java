/*
 * Profile record parsed from JSON. It is used both as a single detail and as the list element in
 * HallOfFameResponseBean. Unlike most beans here, it is not Serializable, and all its fields are
 * Strings.
 */
package com.priroto.bean.responsebean;

public class HallOfFameDetailProfile
{
    public String id;
    public String user_id;
    public String name;
    public String profile_pic;
    public String attachment;
    public String image;
    public String video;
    public String comment;
    public String winners_comment_title;
    public String fa_team_comment;
    public String fateam_comment_title;
    public String prize;
    public String achievement;
    public String achievement_date;
    public String city;
    public String state;
    public String created_at;
    public String updated_at;
}
