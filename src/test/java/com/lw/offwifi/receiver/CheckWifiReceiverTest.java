/*
 * Robolectric tests of how the app reacts to wifi broadcasts, checked through logs, the configs
 * prefs and which activity gets started. The connect helper sets the shadow WifiInfo SSID and
 * sends a CONNECTED network change, leave sends DISCONNECTED and returns the next started activity
 * or null. Tests write prefs with commit before acting, so the values are in place when the
 * broadcast is handled.
 */
package com.lw.offwifi.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lw.offwifi.R;
import com.lw.offwifi.activity.HintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CheckWifiReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same file name as Configs uses, so tests seed and read exactly the values Configs exposes.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("configs", Context.MODE_PRIVATE);

    private void send(Intent intent) {
        // A zone in which it is now about 12:00, whatever hour CI runs at.
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - System.currentTimeMillis() / 60000 % 1440) * 60000, ""));
        app.sendBroadcast(intent);
        // Runs the queued broadcast on the main looper so its effects exist before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        network(NetworkInfo.State.CONNECTED);
    }

    private void network(NetworkInfo.State state) {
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state)));
    }

    private Intent leave() {
        network(NetworkInfo.State.DISCONNECTED);
        // getNextStartedActivity removes what it returns, so each call sees only starts since the
        // previous call.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent leaveInWindow(String start, String end) {
        // Reconnecting first makes Office the saved last SSID again before each disconnect.
        connect("Office");
        prefs.edit().putString("start", start).putString("end", end).commit();
        return leave();
    }

    @Test
    public void wifiSwitchIsLogged() {
        Intent intent = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The same Intent is reused; putExtra replaces the state, so the second send carries
        // DISABLED.
        send(intent.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        send(intent.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertEquals("wifi已开启", ShadowLog.getLogsForTag("netstatus").get(0).msg);
        assertEquals("wifi已关闭", ShadowLog.getLogsForTag("netstatus").get(1).msg);
    }

    @Test
    public void connectSavesSsidAndLogsIt() {
        connect("Office");
        assertEquals("Office", prefs.getString("last_wifi", null));
        assertEquals("连接到网络 Office", ShadowLog.getLogsForTag("offwifi").get(0).msg);
    }

    @Test
    public void leavingWorkWifiShowsHint() {
        prefs.edit().putString("work_wifi", "Office").commit();
        connect("Office");
        Intent intent = leave();
        assertEquals(HintActivity.class.getName(), intent.getComponent().getClassName());
        // Whole flags are compared, so NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());

        // The hint layout's first child must be a TextView showing the hint string.
        ViewGroup content = Robolectric.buildActivity(HintActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.hint), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void timeWindowLimitsHint() {
        prefs.edit().putString("work_wifi", "Office").putBoolean("set_time_area", true).commit();
        // Local time is near 12:00, so only 11:00 to 13:00 contains now; windows before or after
        // it, or with an empty bound, give no hint.
        assertNotNull(leaveInWindow("11:00", "13:00"));
        assertNull(leaveInWindow("10:00", "11:00"));
        assertNull(leaveInWindow("13:00", "14:00"));
        assertNull(leaveInWindow("", "13:00"));
        assertNull(leaveInWindow("11:00", ""));
    }

    @Test
    public void noHintWhenMarkedTodayOrOtherWifi() {
        // Nothing is stored yet, so there is no work SSID to match.
        assertNull(leave());
        prefs.edit().putString("work_wifi", "Office").commit();
        connect("Home");
        // Leaving a network other than the work SSID gives no hint.
        assertNull(leave());
        connect("Office");
        // Today is formatted in the zone the last send set, matching the app's own check.
        prefs.edit().putString("mark_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        assertNull(leave());
        connect("Office");
        // A past date is not today, so leaving the work wifi shows the hint again.
        prefs.edit().putString("mark_date", "2000-01-01").commit();
        assertNotNull(leave());
    }
}
