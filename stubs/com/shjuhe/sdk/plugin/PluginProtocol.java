// Stand-in of the aggregation SDK (the host that loads the channel plug-in); not the real host.
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** What the host calls on a channel plug-in. */
public interface PluginProtocol {
    void initApplication(Context context);

    void splashAction(Context context);

    void initActivity(Context context);

    void login(Context context);

    void logout();

    boolean isLogined();

    void accountSwitch(Context context);

    void passPayInfo(Map map);

    void uploadRole(Map map);

    void onDestory(Context context);

    void onExit(ExitListener exitListener);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    JSONObject getPayData();

    JSONObject getLoginData();

    void pay(JSONObject pay_data) throws JSONException;

    HashMap<String, Object> geyPayResult();

    HashMap<String, Object> getLoginResult();

    void verifyRealName(RealNameCallBack realNameCallBack);

    void ownLogined(JSONObject jsonObject);

    void loginDataCallback(JSONObject jsonObject);
}
