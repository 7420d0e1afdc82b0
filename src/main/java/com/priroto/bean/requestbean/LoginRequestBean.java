/*
 * Login payload: an option value plus phone or email and a password.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class LoginRequestBean extends NetworkModel
{
    public String option;
    public String phone;
    public String password;
    public String email;
}
