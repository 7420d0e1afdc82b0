/*
 * Lists four parser keys as enum constants, and each constant's name() is its exact spelling.
 */
package com.priroto.network.parser;

public enum ParserKeys {

    accessToken,
    loginId,
    timezone,
    option

}
