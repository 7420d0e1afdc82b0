/*
 * Listener for a network call's start, its success with the response text, or its error, each
 * given the call's URL.
 */
package com.priroto.interfaces;

public interface INetworkEvent {
    public void onNetworkCallInitiated(String url);

    public void onNetworkCallCompleted(String url, String response);

    public void onNetworkCallError(String url, String error);
}
