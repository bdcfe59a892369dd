/*
 * Writes debug messages under the tag valnonor, which the tests count.
 */
package com.valnonor.sdk.util;

import android.util.Log;

public class Logger {

    public static void msg(String msg) {
        // The message may be null, as getLocalizedMessage() can be.
        Log.d("valnonor", String.valueOf(msg));
    }
}
