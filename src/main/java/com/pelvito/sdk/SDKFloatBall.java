/*
 * A 48dp square image that adds itself to the activity's window at construction, in the top-left
 * corner. It is flagged not focusable, so key input stays with the game. A tap calls sdk.game().
 * The logo downloads on a background thread and is set on the UI thread; until then, or if loading
 * fails, the orange background shows. Each construction adds one more window view, and the tests
 * show that sdk.ball keeps the count to one.
 */
package com.pelvito.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valnonor.sdk.util.DisplayUtil;

import java.io.InputStream;
import java.net.URL;

/**
 * The floating ball over the game: it shows the logo from its address, and a tap opens page 6.
 */
public class SDKFloatBall extends ImageView {

    public SDKFloatBall(final PelvitoSDK sdk, final String balllogo) {
        super(sdk.activity);
        // Shown before, or without, the logo.
        setBackgroundColor(Color.rgb(255, 140, 0));
        // Example: at density 2.0, 48dp gives 96 pixels for both width and height.
        int size = DisplayUtil.dp2px(sdk.activity, 48);
        // A panel window is attached to the activity's own window, so it sits above the game.
        // FLAG_NOT_FOCUSABLE lets touches reach the ball while keys go to the game.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        sdk.activity.getWindowManager().addView(this, params);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdk.game();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network access is not allowed on the UI thread, hence the separate thread.
                    // decodeStream returns null for data it cannot decode, and
                    // setImageBitmap(null) then clears the image back to the background.
                    InputStream in = new URL(balllogo).openStream();
                    final Bitmap logo = BitmapFactory.decodeStream(in);
                    in.close();
                    sdk.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(logo);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as a malformed address, only prints the stack trace, and
                    // the ball stays orange.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
