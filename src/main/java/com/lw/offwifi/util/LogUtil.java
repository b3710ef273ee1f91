/*
 * Sends debug messages to logcat under the shared "offwifi" tag.
 */
package com.lw.offwifi.util;

import android.util.Log;

public class LogUtil {
    /**
     * 打印日志
     */
    public static void print(String s) {
        Log.d("offwifi", s);
    }
}
