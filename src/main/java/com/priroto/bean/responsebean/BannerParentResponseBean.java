/*
 * Parses a banner list reply. It does not extend BaseResponseBean, so it declares its own status
 * and has no message or title.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;

public class BannerParentResponseBean
{
    public String status;
    public String imagebasepath;
    public ArrayList<BannerChildResponseBean> response;
    /**
     * An int, so a missing key parses as 0.
     */
    public int version;

    public static BannerParentResponseBean fromJson(String s)
    {
        try
        {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            reader.setLenient(true);
            BannerParentResponseBean bannerResponseBean = gson.fromJson(reader, BannerParentResponseBean.class);
            return bannerResponseBean;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
