/*
 * Category or match entry parsed from JSON. Every field is a String, including totalcount and the
 * two image fields.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;

public class CategoryDetailBean implements Serializable
{
   public String id;
   public String sports_type;
   public String series_type;
   public String series_date;
   public String category_name;
   public String meta_data;
   public String parent_id;
   public String left_image;
   public String right_image;
   public String slug;
   public String created_at;
   public String updated_at;
   public String totalcount;
}
