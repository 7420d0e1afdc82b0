/*
 * Converts any subclass instance to JSON with Gson, so the fields of the runtime class become the
 * request body.
 */
package com.priroto.network.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class NetworkModel {
    public String getJsonBody() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        return gson.toJson(this);
    }
}
