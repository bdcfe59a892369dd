/*
 * Converts dp to pixels using the screen density, rounded to the nearest pixel: 48dp at density
 * 1.5 gives 72.
 */
package com.valnonor.sdk.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
