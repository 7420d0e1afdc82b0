/*
 * Plain holder for one static content entry: its slug, title, description and created and updated
 * timestamps as strings.
 */
package com.priroto.bean.responsebean;

public class StaticContentChildResponseBean {
    public String created_at;
    public String description;
    public String id;
    public String slug;
    public String title;
    public String updated_at;
}
