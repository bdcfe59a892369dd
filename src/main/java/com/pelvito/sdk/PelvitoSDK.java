/*
 * Wraps a host Activity in one SDK object that the game drives for login, account switching and
 * payment. The constructor copies qu_user, q_id and game_id from SDKConfig, with defaults, into
 * shared storage and then builds the dialog. login, switchAccount and pay first offer the call to
 * ChannelHook and stop if it returns true. Otherwise they store any inputs and show a dialog page,
 * and tokens come back through onLogin.
 */
package com.pelvito.sdk;

import android.app.Activity;

import com.pelvito.sdk.hook.ChannelHook;

public class PelvitoSDK {

    String URL ="http://h5sdk.example/";

	String root;
	Activity activity;
    SDKConfig config;
    private static PelvitoSDK instance;
    ISDKCallback callback;
    SDKDialog dialog;
    SDKFloatBall ball;
    
    boolean isSwitch;
    
    private PelvitoSDK(Activity activity, ISDKCallback callback) {
    	this.activity = activity;
    	this.callback = callback;
        root=activity.getCacheDir().getAbsolutePath();
        config = new SDKConfig(this);

        String qu_user=config.getProperty("qu_user", "demouser");
        String q_id=config.getProperty("q_id", "1000001");
        String game_id=config.getProperty("game_id","1001");

        config.SetShared("qu_user",qu_user);
        config.SetShared("q_id",q_id);
        config.SetShared("game_id",game_id);

		dialog=new SDKDialog(this);
	}
    
    public static PelvitoSDK Init(Activity context, ISDKCallback callback) {
    	// Activities are compared by reference. For the same Activity the existing instance and
    	// its first callback are kept, and the callback passed now is dropped. ChannelHook.init
    	// runs on every call.
    	if (instance==null || instance.activity != context) {
    		instance= new PelvitoSDK(context, callback);
    	} 

    	ChannelHook.init(instance);
    	return instance;
    }
    
	public void onLogin(String sdk_token) {
		// The first token after login() goes to onLogin, and each later one goes to
		// onSwitchAccount until login() clears the flag.
		if (isSwitch) {
			callback.onSwitchAccount(sdk_token);
		} else {
			callback.onLogin(sdk_token);
			isSwitch=true;
		}
	}
	
    public void login() {
    	if (ChannelHook.onLogin(this)) return;
    	isSwitch=false;
		dialog.show(1);
    }
    
    public void switchAccount() {
    	if (ChannelHook.onSwitchAccount(this)) return;
		dialog.show(1);
    }
    
    public void game() {
    	dialog.show(6);
    }
    
	public void pay(String role_id, String role_name, String server_id,
			String product_amount, String order) {
		if (ChannelHook.onPay(this, role_id, role_name, server_id, product_amount, order)) return;
		// Inputs are stored under the dialog's shared keys, with server_id kept as game_area and
		// product_amount as sum.
		config.SetShared("role_id",role_id);
		config.SetShared("role_name",role_name);
		config.SetShared("game_area",server_id);
		config.SetShared("sum",product_amount);
		config.SetShared("order_id",order);
		dialog.show(7);
	}
	
	void ball(final String balllogo) {
		if (ball==null) {
			ball=new SDKFloatBall(this, balllogo);
		}
	}
    
}
