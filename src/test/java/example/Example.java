/*
 * Offers a runnable walk-through and helpers the other tests share. run() streams logs to stdout
 * and fills the host's channel config. It then takes one plug-in through init, login, role upload,
 * pay, account switch and the floating ball, answering each page through the dialog's "sdk"
 * object. Finally it opens a Panel and closes it with its back button. The helpers locate the
 * newest dialog's WebView, call its interface by method name, and list the views added to an
 * activity's window manager.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.privevia.sdk.SdkEnginePlugin;
import com.shjuhe.sdk.config.Configurationer;
import com.valnonor.sdk.window.BaseWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: plays the host that loads the plug-in, and the H5 page (no game server is here),
 * answering through the dialog's JavaScript interface as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** A small panel with its own layout, example_panel. */
    public static class Panel extends BaseWindow {
        public Panel(Context context) {
            super(context);
        }

        @Override
        public String getLayoutName() {
            // The layout is given by name rather than by an R id, so a misnamed layout only fails
            // at run time.
            return "example_panel";
        }

        @Override
        public void initViews() {
        }
    }

    /** The web view of the SDK's latest dialog. */
    public static WebView page() {
        // Assumes the latest dialog is the SDK's and that its WebView is the first child of the
        // content frame. If another dialog is shown later, this cast throws.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    public static void answer(String method, String arg) throws Exception {
        // Reflection calls the method on the test thread. Because that is the UI thread, the
        // dialog's runOnUiThread bodies run at once.
        Object js = shadowOf(page()).getJavascriptInterface("sdk");
        js.getClass().getMethod(method, String.class).invoke(js, arg);
    }

    public static List<View> windowViews(Activity activity) {
        // Robolectric's window manager shadow records the views added with addView, which is how
        // the tests see the ball and the panels.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("== plugin");
        // The config is a process-wide static, and put returns the object, so the calls chain.
        // initApplication reads these keys, so they are set first.
        Configurationer.getChannelConf().put("appkey", "demo-appkey").put("channel_sdk_version", "2.1.0");
        SdkEnginePlugin plugin = new SdkEnginePlugin();
        plugin.initApplication(activity);
        plugin.initActivity(activity);
        plugin.login(activity);
        System.out.println("page: " + shadowOf(page()).getLastLoadedUrl());
        // Answers page 1 the way a successful login would.
        answer("onLogin", "{\"user_sub_id\":\"10086\",\"login_auth_key\":\"key-1\"}");
        System.out.println("login data: " + plugin.getLoginData());

        Map<String, Object> role = new HashMap<>();
        role.put("role_id", "r1");
        role.put("role_name", "Hero");
        role.put("server_id", "s1");
        // Only three fields are given, so the rest take the defaults that uploadRoleDefaults
        // checks.
        plugin.uploadRole(role);

        // A complete order; with notify_url present, the pay opens page 7.
        plugin.pay(new JSONObject("{role_id:r1,role_name:Hero,product_id:p1,product_name:Gems,amount:6,"
                + "server_id:s1,server_name:One,notify_url:'http://notify.example/',extend:x,order:o-1}"));
        System.out.println("page: " + shadowOf(page()).getLastLoadedUrl());
        answer("onPay", "paid");

        // The switch reopens page 1, and the answer reports result 7 and replaces the login data.
        plugin.accountSwitch(activity);
        answer("onLogin", "{\"user_sub_id\":\"10087\",\"login_auth_key\":\"key-2\"}");
        System.out.println("login data: " + plugin.getLoginData());
        System.out.println("login ext: " + plugin.getLoginExt());

        // The page's ball call adds the floating ball as the newest window view, which the next
        // lines tap.
        answer("ball", Example.class.getResource("/logo.png").toString());
        List<View> views = windowViews(activity);
        views.get(views.size() - 1).performClick();
        System.out.println("page after the ball's tap: " + shadowOf(page()).getLastLoadedUrl());

        System.out.println("== panel");
        Panel panel = new Panel(activity);
        // Sets the text if example_panel has a tv_text view; otherwise it only logs.
        panel.setTextById("tv_text", "Hello");
        panel.setCloseListener(() -> System.out.println("panel closed"));
        panel.findViewByName("iv_back").performClick();
        // Runs what the back tap posted, so the close listener prints.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
