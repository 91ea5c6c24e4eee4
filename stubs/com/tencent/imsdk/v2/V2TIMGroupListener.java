// Stand-in for the IM SDK (the maker's SDK is not fetched): what a group's members are told.
package com.tencent.imsdk.v2;

import java.util.Map;

public abstract class V2TIMGroupListener {
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
    }

    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
    }
}
