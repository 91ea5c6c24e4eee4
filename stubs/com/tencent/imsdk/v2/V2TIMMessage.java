// Stand-in for the IM SDK (the maker's SDK is not fetched): a sent message, handed back on success.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;
}
