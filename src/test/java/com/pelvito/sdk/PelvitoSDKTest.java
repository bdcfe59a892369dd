/*
 * Drives PelvitoSDK on Robolectric activities. Results are checked through shared preferences, the
 * dialog's last loaded address and the window manager's view list. Each test instance builds its
 * own activity. The callback's bodies are empty because these tests check state, not calls.
 */
package com.pelvito.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import example.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PelvitoSDKTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ISDKCallback callback = new ISDKCallback() {
        public void onLogin(String loginToken) {
        }

        public void onSwitchAccount(String newToken) {
        }

        public void onPay(String token) {
        }
    };

    @Test
    public void initKeepsOneInstancePerActivity() {
        PelvitoSDK sdk = PelvitoSDK.Init(activity, callback);
        // A second Init on the same activity returns the first instance and keeps the first
        // callback, even when it is passed null.
        assertSame(sdk, PelvitoSDK.Init(activity, null));
        assertSame(callback, sdk.callback);
        assertNotSame(sdk, PelvitoSDK.Init(Robolectric.buildActivity(Activity.class).setup().get(), callback));
    }

    @Test
    public void settingsFromAssetsWithDefaultsGoToSharedStorage() {
        PelvitoSDK.Init(activity, callback);
        SharedPreferences shared = activity.getSharedPreferences(SDKConfig.SHARED, 0);
        // Init itself must write these values, since nothing else runs before the read.
        assertEquals("2002", shared.getString("game_id", null));
        assertEquals("demouser", shared.getString("qu_user", null));
        assertEquals("1000001", shared.getString("q_id", null));
    }

    @Test
    public void gameOpensPageSix() {
        PelvitoSDK.Init(activity, callback).game();
        // type=6 in the address is what marks page 6.
        assertTrue(shadowOf(Example.page()).getLastLoadedUrl().contains("type=6"));
    }

    @Test
    public void ballFloatsOnceShowsTheLogoAndOpensTheGame() throws Exception {
        PelvitoSDK sdk = PelvitoSDK.Init(activity, callback);
        int before = Example.windowViews(activity).size();
        String logo = Example.class.getResource("/logo.png").toString();
        // The test thread is the UI thread, so runOnUiThread runs each call at once. The second
        // call must not add a second view.
        sdk.dialog.ball(logo);
        sdk.dialog.ball(logo);
        assertEquals(before + 1, Example.windowViews(activity).size());
        // The logo loads on a background thread and posts its result to the main looper. This loop
        // waits up to 100 × 20 ms = 2 s, idling the looper on each pass so the posted
        // setImageBitmap runs.
        for (int i = 0; i < 100 && sdk.ball.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(sdk.ball.getDrawable());
        // The tap reuses the dialog's existing web view to load page 6.
        sdk.ball.performClick();
        assertTrue(shadowOf(sdk.dialog.webView).getLastLoadedUrl().contains("type=6"));
    }
}
