/*
 * Stand-in for the maker's licence check. There is no key and no licence server here: it always
 * refuses, so every guide shows its error block and every security label shows.
 */
package com.raldator.security;

public class SecurityVerify {

    public static boolean securityPackageName(String packageName, String key) {
        return false;
    }
}
