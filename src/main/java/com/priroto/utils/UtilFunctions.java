/*
 * Static checks for form input. The email must match Android's built-in address pattern, and
 * isPasswordValid1 applies its strength rule with one regular expression.
 */
package com.priroto.utils;

import android.util.Patterns;

/**
 * Form rules shared by sign-in, sign-up and the password screens.
 */
public class UtilFunctions {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * At least eight characters with a letter, a number and a special character.
     */
    public static boolean isPasswordValid1(String password) {
        // Each lookahead can be met anywhere in the string; for example "abcdefg1" fails because
        // it has no special character.
        return password.matches("(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{8,}");
    }
}
