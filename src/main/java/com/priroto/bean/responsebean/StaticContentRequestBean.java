/*
 * Request model carrying the type and option values for a static content call.
 */
package com.priroto.bean.responsebean;

import com.priroto.network.model.NetworkModel;

public class StaticContentRequestBean extends NetworkModel {
    public String type;
    public String option;
}
