/*
 * Implements the host framework's PluginProtocol by forwarding to PelvitoSDK. initActivity must
 * run first, since login, accountSwitch and pay all use the sdk field it sets. The login callback
 * parses the JSON token into uid and token, which getLoginData later hands back. Results go to the
 * host through ChannelSdkManager and ChannelListenerContainer. uploadRole keeps role fields with
 * defaults, and pay extracts the order fields and passes them to the SDK.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelvito.sdk.ISDKCallback;
import com.pelvito.sdk.PelvitoSDK;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkEnginePlugin implements PluginProtocol {

    private static String TAG = "OppoSdkEnginePlugin";

    /**
     * Static, so it holds the Activity from the most recent initActivity call across all plugin
     * instances.
     */
    private static Activity sActivity;
    private String gameRoleGrade;
    private String gameRoleId;
    private String gameRoleName;
    private String roleServiceName ;
    private String roleServiceID;
    private String level;
    private String partyname;
    /**
     * uid and token stay null until a login or switch payload carries user_sub_id or
     * login_auth_key.
     */
    private String uid;
    private String token;
    private String power;
    private String extra_param;

    private ExitListener exitListener;
    private PelvitoSDK sdk;
    private boolean isInitsuccess;


    @Override
    public void initApplication(Context context) {
        try {
            // getValue declares JSONException, which is printed rather than passed on, so
            // application init goes ahead either way.
            Log.e("opposdk","SDKinit"+Configurationer.getChannelConf().getValue("appkey").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void splashAction(Context context) {
    }

    @Override
    public void initActivity(Context context) {
        // The context must be an Activity; any other Context makes this cast throw.
        sActivity = (Activity) context;
        // Init keeps the existing instance for the same Activity, so this callback takes effect
        // only when the Activity differs from the last one.
        sdk = PelvitoSDK.Init(sActivity, new ISDKCallback() {
            @Override
            public void onLogin( String loginToken) {
                // A null or empty token skips everything, including the init and login reports.
                // For {"user_sub_id":"42","login_auth_key":"k"}, uid becomes "42" and token "k",
                // and a missing key leaves the old value.
                if (!TextUtils.isEmpty(loginToken)) {

                    try {
                        JSONObject json=new JSONObject(loginToken);
                            if(json.has("user_sub_id")){
                                uid=json.optString("user_sub_id");
                            }
                            if(json.has("login_auth_key")){
                                token=json.optString("login_auth_key");
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached even after a JSON parse failure, so the host is told login succeeded
                    // while uid and token keep their previous values.
                    ChannelSdkManager.getInstance().onChannelInit(true);
                    ChannelSdkManager.getInstance().onChannelLogined(1,"login success",null);

                }
            }
            @Override
            public void onSwitchAccount(String newToken) {
                // The new account's payload is read as a login's is, so uid and token both follow it.
                try {
                    JSONObject json=new JSONObject(newToken);
                    // The current value is the fallback, so a payload without the key keeps the
                    // old uid. Unparsable text leaves both unchanged, but code 7 is still
                    // reported.
                    uid=json.optString("user_sub_id",uid);
                    token=json.optString("login_auth_key",token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ChannelListenerContainer.getInstance().onResult(7,"LOGOUT SUCCESS",null);
            }
            @Override
            public void onPay(String token) {
                // The token argument is not read; the channel is sent code 5.
                ChannelSdkManager.getInstance().onChannelPay(5,"LOGOUT SUCCESS",null);
            }

        });
    }

    @Override
    public void login(Context context) {

        sdk.login();
    }

    @Override
    public void logout() {

    }

    @Override
    public boolean isLogined() {
        // Returns false whatever uid and token hold.
        return false;
    }

    @Override
    public void accountSwitch(Context context) {
        sdk.switchAccount();
    }

    @Override
    public void passPayInfo(Map map) {

    }

    @Override
    public void uploadRole(Map map) {
        // Missing keys fall back: ids and level to "0", names to "", type to "start". For example,
        // {role_id: 9} gives gameRoleId "9" and gameRoleName "".
        this.gameRoleId = map.get("role_id")==null?"0":map.get("role_id").toString();
        this.gameRoleName = map.get("role_name")==null?"":map.get("role_name").toString();
        this.roleServiceID = map.get("server_id")==null?"0":map.get("server_id").toString();
        this.roleServiceName = map.get("server_name")==null?"":map.get("server_name").toString();
        String type= map.get("type")==null?"start":map.get("type").toString();
        this.level=map.get("level")==null?"0":map.get("level").toString();
        Log.e("uploadRole","gameRoleId"+gameRoleId);
        Log.e("uploadRole","gameRoleName"+gameRoleName);
        Log.e("uploadRole","gameRoleGrade"+level);
        Log.e("uploadRole","roleServiceID"+roleServiceID);
        Log.e("uploadRole","roleServiceName"+roleServiceName);
        Log.e("uploadRole","type"+type);

        if(type.equals("create"))
        {

        }
        if(type.equals("upgrade"))
        {

        }
        if(type.equals("start"))
        {

        }
    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void onExit(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        // getLoginExt and getPayExt build the same map. On JSONException it is returned empty.
        HashMap<String,Object> loginExt = new HashMap<>();
        try {
            loginExt.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginExt;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String,Object> channelParams=new HashMap();
        try {
            channelParams.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelParams;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public JSONObject getLoginData() {

        JSONObject loginObj = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so before any login this object is
            // {}.
            loginObj.put("token",token);
            loginObj.put("uid",uid);
            Log.e("opposdkmem_id","uid"+uid);
            Log.e("opposdktoken","token:"+(token==null?"null":"***"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers receive null instead of a partly filled object.
            loginObj = null;
        }
        return loginObj;
    }

    @Override
    public void pay(JSONObject pay_data) throws JSONException {

        try {
            // get throws when a key is missing; pay then ends without calling the SDK and reports
            // the failure. Fields that are read but not kept must still be present.
            String role_id = pay_data.get("role_id").toString();
            String role_name = pay_data.get("role_name").toString();
            pay_data.get("product_id").toString();
            pay_data.get("product_name").toString();
            String product_amount = pay_data.get("amount").toString();
            String server_id = pay_data.get("server_id").toString();
            pay_data.get("server_name").toString();
            pay_data.get("notify_url").toString();

            pay_data.get("extend").toString();//回调
            String order = pay_data.get("order").toString();//cp订单号


            // Only role, server, amount and order reach the SDK. An exception from sdk.pay also
            // lands in the catch below and reports code 6.
            sdk.pay(role_id,role_name,server_id,product_amount,order);

        } catch (Exception e) {
            e.printStackTrace();
            ChannelSdkManager.getInstance().onChannelPay(6,"PAY FAIL",null);
        }

    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {

    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }



}
