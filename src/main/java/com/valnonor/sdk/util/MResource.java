/*
 * Looks up resource ids by name in the app's own package. getIdentifier returns 0 when no resource
 * of that name and type exists.
 */
package com.valnonor.sdk.util;

import android.content.Context;

/**
 * 按名称获取资源id
 */
public class MResource {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
