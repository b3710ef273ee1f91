/*
 * Helpers that read the connected wifi's SSID without its surrounding quotes and test an "HH:mm"
 * time against the configured start and end.
 */
package com.lw.offwifi.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.lw.offwifi.app.Configs;

public class Utils {
    /**
     * 获取wifi名
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            StringBuilder sb = new StringBuilder(ssid);
            // The system may report the SSID in double quotes, for example "\"Office\"": the first
            // quote is removed to give "Office\"", and the last quote check then gives "Office".
            if ("\"".equals(ssid.substring(0, 1))) {
                sb.replace(0, 1, "");
                ssid = sb.toString();
            }
            // The same builder is edited again, so its indices match the already shortened ssid.
            if ("\"".equals(ssid.substring(ssid.length() - 1, ssid.length()))) {
                sb.replace(ssid.length() - 1, ssid.length(), "");
                ssid = sb.toString();
            }
            return ssid;
        }
        return "";
    }

    /**
     * 判断是否在提醒时间范围内
     */
    public static boolean isInTimeArea(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        String start = Configs.getStart(context);
        String end = Configs.getEnd(context);

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return false;
        }
        // Both bounds are exclusive and compared as strings: with start "09:00" and end "18:00",
        // "09:00" gives false and "09:01" gives true. A start later than its end matches no time.
        return start.compareTo(time) < 0 && time.compareTo(end) < 0;
    }
}
