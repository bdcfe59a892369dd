// Stand-in of the aggregation SDK (the host that loads the channel plug-in); not the real host.
package com.shjuhe.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

/** The host's channel configuration, one shared object that the host fills with put. */
public class Configurationer extends JSONObject {
    private static final Configurationer channelConf = new Configurationer();

    public static Configurationer getChannelConf() {
        return channelConf;
    }

    public Object getValue(String key) throws JSONException {
        return get(key);
    }
}
