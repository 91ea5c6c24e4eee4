// Stand-in for the IM SDK (the maker's SDK is not fetched): the answer to a call without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
