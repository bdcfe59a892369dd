/*
 * Hosts a JavaScript-enabled WebView in a dialog. show(type) builds the page address from sdk.URL,
 * a type parameter and every stored shared value, then shows the dialog. The page answers through
 * the "sdk" interface with onLogin, onPay or ball. WebView runs those calls on a background
 * thread, so each one moves to the activity's UI thread before touching views. Login and pay close
 * the dialog before passing the token on, while ball leaves it open.
 */
package com.pelvito.sdk;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Map;

/**
 * The web dialog that shows the H5 pages. The page answers through this object, registered as the
 * JavaScript interface "sdk".
 */
public class SDKDialog extends Dialog {

    PelvitoSDK sdk;
    WebView webView;

    public SDKDialog(PelvitoSDK sdk) {
        super(sdk.activity);
        this.sdk = sdk;
        webView = new WebView(sdk.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "sdk");
        setContentView(webView);
    }

    public void show(int type) {
        // The page receives its type and every value kept in shared storage.
        Uri.Builder url = Uri.parse(sdk.URL).buildUpon().appendQueryParameter("type", String.valueOf(type));
        // Values of any stored type become strings, and a null value becomes the text "null".
        // Example: type 1 with game_id 2002 stored gives an address ending in
        // ?type=1&game_id=2002.
        for (Map.Entry<String, ?> e : sdk.config.shared.getAll().entrySet()) {
            url.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        webView.loadUrl(url.build().toString());
        show();
    }

    /**
     * Only methods with this annotation can be called from the page's script.
     */
    @JavascriptInterface
    public void onLogin(final String token) {
        sdk.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // Login goes through the sdk object, whereas onPay hands its token straight to the
                // game's callback.
                sdk.onLogin(token);
            }
        });
    }

    @JavascriptInterface
    public void onPay(final String token) {
        sdk.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
                sdk.callback.onPay(token);
            }
        });
    }

    @JavascriptInterface
    public void ball(final String logo) {
        sdk.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.ball(logo);
            }
        });
    }
}
