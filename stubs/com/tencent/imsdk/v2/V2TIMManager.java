// Stand-in for the IM service (the maker's SDK and server are not fetched). Its state lives in
// memory: the logged-in user, profiles, groups (owner, members, profile and attributes) and
// invitations. It answers from that state on the main looper, never inside the call, refusing
// what the state refuses. The logged-in user is the only client in the process, so listeners
// hear what a server tells that user: changes to its groups' attributes, invitations addressed
// to it and answers to the invitations it sent.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    /**
     * Codes 1001 to 1007 belong to this stub; the SDK reports its own codes for these refusals, so
     * code must not match on these numbers.
     */
    static final int ERR_NOT_LOGGED_IN = 1001;
    static final int ERR_NO_GROUP = 1002;
    static final int ERR_GROUP_TAKEN = 1003;
    static final int ERR_NOT_OWNER = 1004;
    static final int ERR_NO_INVITATION = 1005;
    static final int ERR_INVALID_PARAMETER = 1006;
    static final int ERR_NOT_MEMBER = 1007;

    private static V2TIMManager instance;

    static class Group {
        final V2TIMGroupInfo info;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, String> attributes = new LinkedHashMap<>();

        Group(V2TIMGroupInfo info) {
            this.info = info;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Map<String, Group> groups = new HashMap<>();
    final List<V2TIMSimpleMsgListener> msgListeners = new ArrayList<>();
    final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    final V2TIMSignalingManager signalingManager = new V2TIMSignalingManager(this);
    String loginUser;

    public static synchronized V2TIMManager getInstance() {
        if (instance == null) {
            instance = new V2TIMManager();
        }
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return getInstance().groupManager;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return getInstance().signalingManager;
    }

    static String reason(int code) {
        switch (code) {
            case ERR_NOT_LOGGED_IN: return "not logged in";
            case ERR_NO_GROUP: return "no such group";
            case ERR_GROUP_TAKEN: return "group id is taken";
            case ERR_NOT_OWNER: return "not the group owner";
            case ERR_NO_INVITATION: return "no such invitation";
            case ERR_NOT_MEMBER: return "not a group member";
            default: return "invalid parameter";
        }
    }

    void post(Runnable answer) {
        handler.post(answer);
    }

    void reply(V2TIMCallback callback, int code) {
        post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, reason(code));
            }
        });
    }

    <T> void reply(V2TIMValueCallback<T> callback, int code, T value) {
        post(() -> {
            if (code == 0) {
                callback.onSuccess(value);
            } else {
                callback.onError(code, reason(code));
            }
        });
    }

    /** 0 when the logged-in user may act in the group, else the refusal. */
    int checkMember(String groupID) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        Group group = groups.get(groupID);
        if (group == null) {
            return ERR_NO_GROUP;
        }
        return group.members.contains(loginUser) ? 0 : ERR_NOT_MEMBER;
    }

    int addGroup(V2TIMGroupInfo info) {
        if (loginUser == null) {
            return ERR_NOT_LOGGED_IN;
        }
        if (TextUtils.isEmpty(info.getGroupID())) {
            return ERR_INVALID_PARAMETER;
        }
        if (groups.containsKey(info.getGroupID())) {
            return ERR_GROUP_TAKEN;
        }
        Group group = new Group(info);
        info.owner = loginUser;
        group.members.add(loginUser);
        groups.put(info.getGroupID(), group);
        return 0;
    }

    /**
     * Any non-empty userSig is accepted here, unlike the SDK, which has the server verify the
     * signature and fails the login when it does not match.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig) ? ERR_INVALID_PARAMETER : 0;
        if (code == 0) {
            loginUser = userID;
            if (!profiles.containsKey(userID)) {
                V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
                profile.userID = userID;
                profiles.put(userID, profile);
            }
        }
        reply(callback, code);
    }

    public void logout(V2TIMCallback callback) {
        int code = loginUser == null ? ERR_NOT_LOGGED_IN : 0;
        loginUser = null;
        reply(callback, code);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        int code = loginUser == null ? ERR_NOT_LOGGED_IN : 0;
        if (code == 0) {
            V2TIMUserFullInfo profile = profiles.get(loginUser);
            profile.setNickname(info.getNickName());
            profile.setFaceUrl(info.getFaceUrl());
        }
        reply(callback, code);
    }

    /** The profiles of the known users among the ids, in their order; unknown ids are left out. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userID : userIDList) {
            V2TIMUserFullInfo profile = profiles.get(userID);
            if (profile != null) {
                V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
                copy.userID = userID;
                copy.setNickname(profile.getNickName());
                copy.setFaceUrl(profile.getFaceUrl());
                result.add(copy);
            }
        }
        reply(callback, loginUser == null ? ERR_NOT_LOGGED_IN : 0, result);
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setGroupName(groupName);
        reply(callback, addGroup(info), groupID);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        int code = loginUser == null ? ERR_NOT_LOGGED_IN : groups.containsKey(groupID) ? 0 : ERR_NO_GROUP;
        if (code == 0) {
            groups.get(groupID).members.add(loginUser);
        }
        reply(callback, code);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        int code = checkMember(groupID);
        if (code == 0) {
            groups.get(groupID).members.remove(loginUser);
        }
        reply(callback, code);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        int code = checkMember(groupID);
        if (code == 0 && !loginUser.equals(groups.get(groupID).info.owner)) {
            code = ERR_NOT_OWNER;
        }
        if (code == 0) {
            groups.remove(groupID);
        }
        reply(callback, code);
    }

    /**
     * The text is dropped: no other member receives it, and no registered V2TIMSimpleMsgListener
     * is ever called, unlike the SDK, which delivers the message to the group's other members.
     */
    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        reply(callback, checkMember(groupID), new V2TIMMessage());
    }

    public void sendGroupCustomMessage(byte[] customData, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        reply(callback, checkMember(groupID), new V2TIMMessage());
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.add(listener);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        groupListeners.add(listener);
    }
}
