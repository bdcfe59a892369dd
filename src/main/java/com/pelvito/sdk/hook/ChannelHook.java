/*
 * A set of static entry points with no state. Every method ignores its arguments: init does
 * nothing, and all three on... methods always return false.
 */
package com.pelvito.sdk.hook;

import com.pelvito.sdk.PelvitoSDK;

/**
 * Where a bundled channel SDK would take over login, switch and pay. None is bundled here: init
 * has nothing to set up and each on... returns false, so the H5 pages handle every call.
 */
public class ChannelHook {

    public static void init(PelvitoSDK sdk) {
    }

    public static boolean onLogin(PelvitoSDK sdk) {
        return false;
    }

    public static boolean onSwitchAccount(PelvitoSDK sdk) {
        return false;
    }

    public static boolean onPay(PelvitoSDK sdk, String role_id, String role_name, String server_id,
                                String product_amount, String order) {
        return false;
    }
}
