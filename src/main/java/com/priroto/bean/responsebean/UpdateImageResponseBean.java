/*
 * Response for a profile image update: the new image value and the image base path, read from
 * JSON.
 */
package com.priroto.bean.responsebean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class UpdateImageResponseBean extends BaseResponseBean {

    public String profile_image;

    public String imagebasepath;

    /**
     * Returns null for any parse failure, so callers must check for null before reading fields.
     */
    public static UpdateImageResponseBean fromJson(String response) {
        try {
            Gson gson = new Gson();
            JsonReader reader = new JsonReader(new StringReader(response));
            // Lenient mode lets Gson accept loosely formed JSON that strict parsing would reject.
            reader.setLenient(true);
            return gson.fromJson(reader, UpdateImageResponseBean.class);
        } catch (Exception ex) {
            return null;
        }
    }

}
