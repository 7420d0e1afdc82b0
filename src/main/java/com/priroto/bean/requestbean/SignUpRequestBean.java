/*
 * Sign-up payload. It holds password and confirm_password side by side, plus account type,
 * identity fields and device_id.
 */
package com.priroto.bean.requestbean;

import com.priroto.network.model.NetworkModel;

public class SignUpRequestBean extends NetworkModel
{
    public String option;
    public String account_type;
    public String name;
    public String username;
    public String email;
    public String phone;
    public String password;
    public String confirm_password;
    public String passportnumber;
    public String device_id;
}
