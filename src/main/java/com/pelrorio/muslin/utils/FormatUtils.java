package com.pelrorio.muslin.utils;

public class FormatUtils {
    /**
     * Joins the strings in order, with no separator.
     */
    public static String concat(String... strings) {
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            // A null element is appended as "null"; no arguments give an empty string.
            sb.append(s);
        }
        return sb.toString();
    }
}
