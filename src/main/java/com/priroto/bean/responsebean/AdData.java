/*
 * Ad record parsed from JSON. Every field except id is a String, so timer and frequency arrive as
 * text and must be parsed before use as numbers.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;

public class AdData implements Serializable {

    public int id;
    public String name;
    public String adstatus;
    public String adsource;
    public String source_type;
    public String link;
    public String navtype;
    public String timer;
    public String frequency;
    public String created_at;
    public String updated_at;
}
