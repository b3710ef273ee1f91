/*
 * Watches wifi broadcasts and opens a reminder screen when the device leaves the work network
 * before today's status is set. A connect event stores the current SSID as the last network. A
 * disconnect event compares that stored SSID with the work network, may check the current time
 * against a configured window, and then clears it. The order matters: a disconnect can only
 * trigger after an earlier connect has saved the work SSID. Wifi on/off changes are only logged.
 */
package com.lw.offwifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.lw.offwifi.activity.HintActivity;
import com.lw.offwifi.app.Configs;
import com.lw.offwifi.util.LogUtil;
import com.lw.offwifi.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckWifiReceiver extends BroadcastReceiver {

    private boolean isReceiving = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // 这个监听wifi的打开与关闭，与wifi的连接无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra gives -1, which reaches the default branch and is ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    -1);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    Log.d("netstatus", "wifi已关闭");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    Log.d("netstatus", "wifi已开启");
                    break;
                default:
                    break;
            }
        }

        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            isReceiving = true;
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The check below reads the SSID saved by the last CONNECTED event, because the
            // network that was just lost is no longer reported as connected.
            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                LogUtil.print("wifi断开");
                // A reminder is raised only while today's status is still false.
                if (!Configs.getTodayStatus(context)) {
                    LogUtil.print("未打卡");
                    if (!TextUtils.isEmpty(Configs.getLastWifi(context))
                            && Configs.getLastWifi(context).equals(Configs.getWorkWifi(context))) {
                        if (Configs.isSetTimeArea(context)) {
                            LogUtil.print("设置了时间");
                            // The time is zero-padded 24-hour "HH:mm", for example "18:05", so
                            // string comparison in isInTimeArea orders it correctly.
                            if (Utils.isInTimeArea(context, new SimpleDateFormat("HH:mm").format(new Date()))) {
                                LogUtil.print("符合时间");
                                startActivity(context);
                            }
                        } else {
                            LogUtil.print("没设置时间");
                            startActivity(context);
                        }
                    }
                }
                // The stored SSID is cleared after every disconnect, so a repeated disconnect
                // without a reconnect cannot remind again.
                Configs.setLastWifi(context, "");
            } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                String ssid = Utils.getWifiSSID(context);
                LogUtil.print("连接到网络 " + ssid);
                Configs.setLastWifi(context, ssid);
            }
        }
    }

    /**
     * 开启提醒activity
     */
    private void startActivity(Context context) {
        LogUtil.print("提醒了");
        Intent intent = new Intent();
        intent.setClass(context, HintActivity.class);
        // This flag is required because a receiver's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
