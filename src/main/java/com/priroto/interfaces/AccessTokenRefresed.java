/*
 * Callback interface whose only method, onRefreshed, takes no arguments and returns nothing.
 */
package com.priroto.interfaces;

public interface AccessTokenRefresed {
    public void onRefreshed();
}
