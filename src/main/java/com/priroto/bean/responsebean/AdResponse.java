/*
 * Pairs an ad type string with one AdData record.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;

public class AdResponse implements Serializable {

    public String adtype;
    public AdData ads;
}
