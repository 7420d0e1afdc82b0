package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

/**
 * Declares no fields of its own, only what NetworkModel holds.
 */
public class ChangePasswordRequestBean extends NetworkModel
{
}
