/*
 * Banner entry parsed from JSON. Unlike most beans here, it is not Serializable.
 */
package com.priroto.bean.responsebean;

public class BannerChildResponseBean
{
    public int id;
    public String title;
    public String img;
    public String category;
    public String link;
    public String created_at;
    public String updated_at;
}
