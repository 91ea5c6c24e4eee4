// Stand-in for the Weex SDK's module base class (the Weex SDK is not served): the host sets the
// page instance on each module it creates.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
