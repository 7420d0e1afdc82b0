/*
 * Article record that Gson fills from JSON by matching field names. It is the single response in
 * ArticleDetailResponseBean and the list element in ArticleParentResponseBean.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;

public class ArticleDetailBean implements Serializable
{
    /**
     * Both id and article_id are kept, because the JSON can carry both keys.
     */
    public String id;
    public String sports_type;
    public String series_type;
    public String series_date;
    public String category_id;
    public String category_name;
    public String article_id;
    public String article_name;
    public String article_image;
    public String article_desc;
    public String article_video;
    public String meta_data;
    public String created_by;
    public String parent_id;
    public String categories_id;
    public String left_image;
    public String right_image;
    public String audiourl;
    public String videothumb;
    public String link;
    public String slug;
    public String created_at;
    public String updated_at;
    /**
     * Counts arrive as Strings, so adding to them means parsing first.
     */
    public String shares;
    public String likes;
    public String views;
    public boolean Isliked;
    public boolean Isviewed;
}
