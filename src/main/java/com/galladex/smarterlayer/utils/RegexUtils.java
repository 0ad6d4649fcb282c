package com.galladex.smarterlayer.utils;

/**
 * Checks of user input.
 */
public class RegexUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileSimple(String input) {
        return input.matches("^1\\d{10}$");
    }

    /**
     * Only Latin letters, as typed when searching an address by its pinyin.
     */
    public static boolean isLetter(String input) {
        return input.matches("^[A-Za-z]+$");
    }
}
