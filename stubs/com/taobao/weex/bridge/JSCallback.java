// Stand-in for the Weex SDK's script callback (the Weex SDK is not served): invoke answers once,
// invokeAndKeepAlive leaves the callback registered for further answers.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
