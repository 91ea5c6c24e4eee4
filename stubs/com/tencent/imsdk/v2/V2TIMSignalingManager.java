// Stand-in for the IM service's invitations (the maker's SDK is not fetched): invitations are
// kept in memory by id until cancelled, accepted or rejected. The logged-in user hears the
// invitations addressed to it and the answers to the ones it sent.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMSignalingManager {
    private final V2TIMManager server;
    private final Map<String, String[]> invitations = new HashMap<>();
    private final List<V2TIMSignalingListener> listeners = new ArrayList<>();
    private int nextId = 1;

    V2TIMSignalingManager(V2TIMManager server) {
        this.server = server;
    }

    public void addSignalingListener(V2TIMSignalingListener listener) {
        listeners.add(listener);
    }

    /** Returns the new invitation's id, or null when it is refused. */
    public String invite(String invitee, String data, boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                         int timeout, V2TIMCallback callback) {
        String inviter = server.loginUser;
        if (inviter == null || invitee == null || invitee.isEmpty()) {
            server.reply(callback, inviter == null ? V2TIMManager.ERR_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETER);
            return null;
        }
        String inviteID = inviter + "-" + nextId++;
        invitations.put(inviteID, new String[]{inviter, invitee});
        server.reply(callback, 0);
        if (invitee.equals(inviter)) {
            server.post(() -> {
                for (V2TIMSignalingListener listener : listeners) {
                    listener.onReceiveNewInvitation(inviteID, inviter, "", Collections.singletonList(invitee), data);
                }
            });
        }
        return inviteID;
    }

    public void cancel(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, 0, data, callback);
    }

    public void accept(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, 1, data, callback);
    }

    public void reject(String inviteID, String data, V2TIMCallback callback) {
        answer(inviteID, 2, data, callback);
    }

    /**
     * The inviter (side 0) may cancel, the invitee (side 1) accept or reject; any other invitation
     * is unknown to the caller. The other side hears it when that is the logged-in user too.
     */
    private void answer(String inviteID, int action, String data, V2TIMCallback callback) {
        String[] invitation = invitations.get(inviteID);
        int side = action == 0 ? 0 : 1;
        if (server.loginUser == null || invitation == null || !server.loginUser.equals(invitation[side])) {
            server.reply(callback, server.loginUser == null ? V2TIMManager.ERR_NOT_LOGGED_IN : V2TIMManager.ERR_NO_INVITATION);
            return;
        }
        invitations.remove(inviteID);
        server.reply(callback, 0);
        if (!invitation[0].equals(invitation[1])) {
            return;
        }
        server.post(() -> {
            for (V2TIMSignalingListener listener : listeners) {
                if (action == 0) {
                    listener.onInvitationCancelled(inviteID, invitation[0], data);
                } else if (action == 1) {
                    listener.onInviteeAccepted(inviteID, invitation[1], data);
                } else {
                    listener.onInviteeRejected(inviteID, invitation[1], data);
                }
            }
        });
    }
}
