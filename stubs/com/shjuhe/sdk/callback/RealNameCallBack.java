// Stand-in of the aggregation SDK (the host that loads the channel plug-in); not the real host.
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
