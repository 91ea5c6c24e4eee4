// Stand-in for the Weex SDK's engine (the Weex SDK is not served): only the base class of modules
// that the host destroys with their page.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

public class WXSDKEngine {
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
