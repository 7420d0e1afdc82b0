/*
 * Payload for an image upload, tied to user_id and marked by option and type.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class MultipartRequestBean extends NetworkModel
{
    public String user_id;
    public String image;
    public String option;
    public String type;
}
