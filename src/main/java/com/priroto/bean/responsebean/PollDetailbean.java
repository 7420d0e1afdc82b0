/*
 * Poll parsed from JSON, with a fixed six answer slots, ans1 to ans6. Slots the JSON leaves out
 * stay null.
 */
package com.priroto.bean.responsebean;

import java.io.Serializable;

public class PollDetailbean implements Serializable
{
    public String id;
    public String userid;
    public String question;
    public String ans1;
    public String ans2;
    public String ans3;
    public String ans4;
    public String ans5;
    public String ans6;
    public String title;
    public String status;
    public String created_at;
    public String updated_at;
}
