/*
 * Pairs one user_id with one article_id in a single request.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class ShareViewLikeRequestBean extends NetworkModel {
    public String user_id;
    public String article_id;
}
