/*
 * Asks for static content, picked by type and option.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class StaticContentRequestBean extends NetworkModel
{
    public String type;
    public String option;
}
