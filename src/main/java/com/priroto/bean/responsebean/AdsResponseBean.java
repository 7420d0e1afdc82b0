/*
 * Parses an ads reply into AdsResponseBean, which adds the AdResponse under "response" to the
 * status fields it inherits.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class AdsResponseBean extends BaseResponseBean {
    public AdResponse response;

    public static AdsResponseBean fromJson(String s) {
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(s));
            // Lenient mode accepts relaxed JSON, so a body such as {status:'1'} with an unquoted
            // name and single quotes still parses.
            reader.setLenient(true);
            AdsResponseBean adResp = gson.fromJson(reader, AdsResponseBean.class);
            return adResp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
