package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

/**
 * Sent as the JSON body, so the passwords stay out of the URL.
 */
public class ChangePasswordRequestBean extends NetworkModel
{
    public String email;
    public String old_password;
    public String new_password;
    public String confirm_password;
}
