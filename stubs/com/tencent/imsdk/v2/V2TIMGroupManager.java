// Stand-in for the IM service's group calls (the maker's SDK is not fetched): group profiles and
// attributes, kept in the V2TIMManager stand-in's state. Every member hears attribute changes;
// in this process that is the logged-in user, the writer among them.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    private final V2TIMManager server;

    V2TIMGroupManager(V2TIMManager server) {
        this.server = server;
    }

    public void createGroup(V2TIMGroupInfo info, V2TIMValueCallback<String> callback) {
        server.reply(callback, server.addGroup(info), info.getGroupID());
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String groupID : groupIDList) {
            V2TIMManager.Group group = server.groups.get(groupID);
            if (group == null) {
                results.add(new V2TIMGroupInfoResult(V2TIMManager.ERR_NO_GROUP, null));
            } else {
                group.info.memberCount = group.members.size();
                results.add(new V2TIMGroupInfoResult(0, group.info));
            }
        }
        server.reply(callback, server.loginUser == null ? V2TIMManager.ERR_NOT_LOGGED_IN : 0, results);
    }

    public void initGroupAttributes(String groupID, Map<String, String> attributes, V2TIMCallback callback) {
        writeAttributes(groupID, attributes, true, callback);
    }

    public void setGroupAttributes(String groupID, Map<String, String> attributes, V2TIMCallback callback) {
        writeAttributes(groupID, attributes, false, callback);
    }

    /**
     * Neither the number of attributes nor the size of a key or value is checked here, unlike the
     * SDK, which caps both and refuses a write that goes over.
     */
    private void writeAttributes(String groupID, Map<String, String> attributes, boolean replace, V2TIMCallback callback) {
        int code = server.checkMember(groupID);
        server.reply(callback, code);
        if (code != 0) {
            return;
        }
        Map<String, String> stored = server.groups.get(groupID).attributes;
        if (replace) {
            stored.clear();
        }
        stored.putAll(attributes);
        Map<String, String> copy = new LinkedHashMap<>(stored);
        server.post(() -> {
            for (V2TIMGroupListener listener : server.groupListeners) {
                listener.onGroupAttributeChanged(groupID, copy);
            }
        });
    }

    /** All attributes when keys is null, else only those named. */
    public void getGroupAttributes(String groupID, List<String> keys, V2TIMValueCallback<Map<String, String>> callback) {
        int code = server.checkMember(groupID);
        Map<String, String> result = new LinkedHashMap<>();
        if (code == 0) {
            Map<String, String> stored = server.groups.get(groupID).attributes;
            for (Map.Entry<String, String> entry : stored.entrySet()) {
                if (keys == null || keys.contains(entry.getKey())) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        server.reply(callback, code, result);
    }
}
