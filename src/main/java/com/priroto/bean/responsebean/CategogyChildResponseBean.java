/*
 * Splits category entries into two lists. The JSON keys must match these field names exactly as
 * spelled.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;
import java.util.ArrayList;

public class CategogyChildResponseBean implements Serializable
{
    public ArrayList<CategoryDetailBean> upcommingMaches;
    public ArrayList<CategoryDetailBean> pastMatches;
}
