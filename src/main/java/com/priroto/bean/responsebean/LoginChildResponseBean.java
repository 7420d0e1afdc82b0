/*
 * User record inside a login reply. Every field, user_id included, is a String.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;

public class LoginChildResponseBean implements Serializable
{
    public String user_id;
    public String name;
    public String username;
    public String email;
    public String phone;
    public String account_type;
    public String profile_pic;
    public String passport_number;
}
