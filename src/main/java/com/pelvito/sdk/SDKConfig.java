/*
 * Loads optional settings from assets once, at construction, and opens a private preferences file.
 * SDKDialog.show appends every entry in that file to each page's address. getProperty answers from
 * the loaded file, and SetShared adds values that later pages will receive.
 */
package com.pelvito.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's settings from assets/pelvito_sdk.properties (optional), and the shared storage whose
 * values the H5 pages receive.
 */
public class SDKConfig {

    static final String SHARED = "pelvito_sdk";

    Properties properties = new Properties();
    SharedPreferences shared;

    public SDKConfig(PelvitoSDK sdk) {
        // The preferences file is opened before the assets are read, so shared storage is usable
        // even when the properties file is absent.
        shared = sdk.activity.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
        try {
            InputStream in = sdk.activity.getAssets().open("pelvito_sdk.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            // No settings file: every key takes its default.
        }
    }

    /**
     * Returns def for any key missing from the file, and for every key when no file was found.
     */
    public String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }

    public void SetShared(String key, String value) {
        // apply writes to disk asynchronously, but getAll sees the value at once, so a show()
        // right after this call already sends it.
        shared.edit().putString(key, value).apply();
    }
}
