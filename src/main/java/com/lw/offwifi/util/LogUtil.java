package com.lw.offwifi.util;

public class LogUtil {
    /**
     * Discards its argument, so print calls produce no output.
     */
    public static void print(String s) {
    }
}
