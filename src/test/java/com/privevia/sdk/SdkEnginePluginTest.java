/*
 * Exercises SdkEnginePlugin as the host would. Each test gets a new activity and calls
 * initActivity, then answers pages as the script would through Example.answer. Results are read
 * from the host's log lines whose tags start with Channel, from the last loaded address, from
 * shared preferences and from the plugin's getters. Robolectric clears logs and preferences
 * between tests, so heard() only sees the current test.
 */
package com.privevia.sdk;

import static example.Example.answer;
import static example.Example.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.shjuhe.sdk.config.Configurationer;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkEnginePluginTest {

    /**
     * org.json parses unquoted keys and values leniently. The tests show amount going to the page
     * as sum, server_id as game_area and order as order_id.
     */
    private static final String ORDER = "{role_id:r1,role_name:Hero,product_id:p1,product_name:Gems,amount:6,"
            + "server_id:s1,server_name:One,notify_url:n,extend:x,order:o-1}";

    private Activity activity;
    /**
     * A field initializer: JUnit makes a new instance for each test, so each test gets a fresh
     * plugin.
     */
    private SdkEnginePlugin plugin = new SdkEnginePlugin();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.initActivity(activity);
    }

    /**
     * Joins the messages of both Channel-tagged host logs, one per line, so a test can compare the
     * whole sequence of host callbacks.
     */
    private static String heard() {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("Channel")) s.append(item.msg).append('\n');
        }
        return s.toString();
    }

    /**
     * Opens page 1 before every answer, so each logIn reloads the dialog.
     */
    private void logIn(String token) throws Exception {
        plugin.login(activity);
        answer("onLogin", token);
    }

    @Test
    public void loginLoadsPageOneAndReportsTheToken() throws Exception {
        plugin.login(activity);
        String url = shadowOf(page()).getLastLoadedUrl();
        assertTrue(url, url.contains("type=1") && url.contains("qu_user=demouser") && url.contains("q_id=1000001")
                && url.contains("game_id="));
        answer("onLogin", "{\"user_sub_id\":\"u1\",\"login_auth_key\":\"k1\"}");
        // The page's user_sub_id becomes uid, and its login_auth_key becomes token.
        assertEquals("{\"token\":\"k1\",\"uid\":\"u1\"}", plugin.getLoginData().toString());
        // Init is reported once, ahead of the first login, which reports code 1 with null data.
        assertEquals("onChannelInit true\nonChannelLogined 1 login success null\n", heard());
    }

    @Test
    public void loginRules() throws Exception {
        // An empty answer reports nothing.
        logIn("");
        assertEquals("", heard());
        logIn("{\"user_sub_id\":\"u1\",\"login_auth_key\":\"k1\"}");
        // Text that is not JSON still produces a second success line but leaves the stored uid and
        // token unchanged.
        logIn("not json");
        assertEquals("{\"token\":\"k1\",\"uid\":\"u1\"}", plugin.getLoginData().toString());
        assertEquals(2, heard().split("login success").length - 1);
        // An answer with no login call before it reports result 7 instead, again without changing
        // the data.
        answer("onLogin", "k2");
        assertEquals("{\"token\":\"k1\",\"uid\":\"u1\"}", plugin.getLoginData().toString());
        assertTrue(heard().endsWith("onResult 7 LOGOUT SUCCESS null\n"));
    }

    @Test
    public void accountSwitchReportsResultSeven() throws Exception {
        logIn("{\"user_sub_id\":\"u1\",\"login_auth_key\":\"k1\"}");
        // The switch reopens page 1 in a showing dialog. The answer then reports result 7 and
        // replaces the data with u2 and k2.
        plugin.accountSwitch(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && shadowOf(page()).getLastLoadedUrl().contains("type=1"));
        answer("onLogin", "{\"user_sub_id\":\"u2\",\"login_auth_key\":\"k2\"}");
        assertTrue(heard().endsWith("onResult 7 LOGOUT SUCCESS null\n"));
        assertEquals("{\"token\":\"k2\",\"uid\":\"u2\"}", plugin.getLoginData().toString());
    }

    @Test
    public void payStoresTheOrderAndOpensPageSeven() throws Exception {
        plugin.pay(new JSONObject(ORDER));
        // The order id is expected in shared storage, which SDKDialog.show appends to the address
        // as order_id along with every other stored value.
        assertEquals("o-1", activity.getSharedPreferences("pelvito_sdk", Context.MODE_PRIVATE).getString("order_id", null));
        String url = shadowOf(page()).getLastLoadedUrl();
        assertTrue(url, url.contains("type=7") && url.contains("role_id=r1") && url.contains("role_name=Hero")
                && url.contains("game_area=s1") && url.contains("sum=6") && url.contains("order_id=o-1"));
        // A page answer to a pay reports code 5 to the host's pay listener.
        answer("onPay", "paid");
        assertEquals("onChannelPay 5 LOGOUT SUCCESS null\n", heard());
    }

    @Test
    public void payRules() throws Exception {
        JSONObject order = new JSONObject(ORDER);
        // Without notify_url no dialog opens and code 6 is reported.
        order.remove("notify_url");
        plugin.pay(order);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("onChannelPay 6 PAY FAIL null\n", heard());
        // A numeric order is accepted and sent as its text, 5.
        plugin.pay(new JSONObject(ORDER).put("order", 5));
        assertTrue(shadowOf(page()).getLastLoadedUrl().contains("order_id=5"));
    }

    @Test
    public void channelConfig() throws Exception {
        // Configurationer is one static object shared across tests, and Example.run puts both keys
        // into it. This test therefore removes them before relying on their absence.
        Configurationer.getChannelConf().remove("appkey");
        Configurationer.getChannelConf().remove("channel_sdk_version");
        plugin.initApplication(activity);
        assertTrue(plugin.getLoginExt().isEmpty() && plugin.getPayExt().isEmpty());
        Configurationer.getChannelConf().put("appkey", "ak").put("channel_sdk_version", "2.1");
        plugin.initApplication(activity);
        // get(0) holds because the keyless init above logged nothing under opposdk. The message is
        // SDKinit followed by the appkey.
        assertEquals("SDKinitak", ShadowLog.getLogsForTag("opposdk").get(0).msg);
        // The version is copied into both ext maps.
        assertEquals("2.1", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("2.1", plugin.getPayExt().get("channel_sdk_version"));
    }

    @Test
    public void uploadRoleDefaults() {
        // An empty role map logs 0 for each missing numeric field, an empty string for each text
        // field, and start as the type.
        plugin.uploadRole(new HashMap<>());
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("uploadRole")) s.append(item.msg).append(',');
        assertEquals("gameRoleId0,gameRoleName,gameRoleGrade0,roleServiceID0,roleServiceName,typestart,", s.toString());
    }
}
