/*
 * Three token callbacks the game implements; each receives the string a page returns.
 */
package com.pelvito.sdk;

/**
 * Results of the H5 pages, handed to the game.
 */
public interface ISDKCallback {
    void onLogin(String loginToken);

    void onSwitchAccount(String newToken);

    void onPay(String token);
}
