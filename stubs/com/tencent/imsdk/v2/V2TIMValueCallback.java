// Stand-in for the IM SDK (the maker's SDK is not fetched): the answer to a call with a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
