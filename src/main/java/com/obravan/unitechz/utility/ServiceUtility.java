package com.obravan.unitechz.utility;

/**
 * Small helpers for building the payment gateway's request.
 */
public class ServiceUtility {

    /** An empty string in place of null. */
    public static Object chkNull(Object data) {
        return data == null ? "" : data;
    }

    /** "name=value&", or nothing for a null value. */
    public static String addToPostParams(String name, String value) {
        return value == null ? "" : name + "=" + value + "&";
    }
}
