/*
 * Thin accessors over one private SharedPreferences file holding the work SSID, the last connected
 * SSID, the date last marked and an optional reminder window as HH:mm strings. Only the last SSID
 * is written here; every other key is only read, giving an empty string or false when missing.
 */
package com.lw.offwifi.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Configs {
    private static final String NAME = "configs";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 今天是否已打卡
     */
    public static boolean getTodayStatus(Context context) {
        // Compares dates formatted in the default time zone, so changing that zone shifts what
        // counts as today; an unset mark_date reads as empty and never matches.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date())
                .equals(getSp(context).getString("mark_date", ""));
    }

    /**
     * 上次连接的wifi
     */
    public static String getLastWifi(Context context) {
        return getSp(context).getString("last_wifi", "");
    }

    public static void setLastWifi(Context context, String ssid) {
        getSp(context).edit().putString("last_wifi", ssid).apply();
    }

    /**
     * 公司wifi
     */
    public static String getWorkWifi(Context context) {
        return getSp(context).getString("work_wifi", "");
    }

    /**
     * 是否设置了提醒时间
     */
    public static boolean isSetTimeArea(Context context) {
        return getSp(context).getBoolean("set_time_area", false);
    }

    /**
     * 提醒开始时间 HH:mm
     */
    public static String getStart(Context context) {
        return getSp(context).getString("start", "");
    }

    /**
     * 提醒结束时间 HH:mm
     */
    public static String getEnd(Context context) {
        return getSp(context).getString("end", "");
    }
}
