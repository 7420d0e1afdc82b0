/*
 * Request fields for category, article and search listings. It has both category_id and cat_id,
 * and every value, page_number included, is a String.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class CategoryListRequestBean extends NetworkModel
{
    public String category_id;
    public String sports_type;
    public String reply;
    public String user_id;
    public String page_number;
    public String cat_id;
    public String searchquery;
    public String article_id;
    public String article_type;
}
