/*
 * Adds no fields. LikeResponseBean.fromJson resolves to BaseResponseBean.fromJson and returns a
 * BaseResponseBean.
 */
package com.priroto.bean.responsebean;

public class LikeResponseBean extends BaseResponseBean
{
}
