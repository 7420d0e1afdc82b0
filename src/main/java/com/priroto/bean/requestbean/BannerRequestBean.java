/*
 * Request payload that carries a single id, built on NetworkModel.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class BannerRequestBean extends NetworkModel
{
    public String id;
}
