// Stand-in for the IM SDK (the maker's SDK is not fetched): offline push settings of an
// invitation; this stand-in pushes nothing.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
