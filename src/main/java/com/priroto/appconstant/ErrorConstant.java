/*
 * Holds one error-type code, implicitly public static final.
 */
package com.priroto.appconstant;

public interface ErrorConstant
{
    public final int ERROR_TYPE_EMAIL_EMPTY = 1;
}
