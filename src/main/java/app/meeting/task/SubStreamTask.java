/*
 * Turns a remote sub stream becoming available or unavailable into participant events. The sub
 * stream gets its own id, the stream id with "_sub" appended. That id is recorded in
 * service.subStreams, mapped back to the source stream id, or removed from it. Listener
 * notification is then handed to service.postEvent as a Runnable, which sends two JSON events in
 * order: an enter or leave event, then a video-available event carrying the same flag.
 */
package app.meeting.task;

import com.alibaba.fastjson.JSONObject;

public class SubStreamTask implements Runnable {

    private final MeetingRoomState service;
    private final String streamId;
    private final boolean available;

    public SubStreamTask(MeetingRoomState service, String streamId, boolean available) {
        this.service = service;
        this.streamId = streamId;
        this.available = available;
    }

    @Override
    public void run() {
        // A remote sub stream is reported as a separate participant entering or leaving
        String subStreamId = streamId + "_sub";
        if (available) {
            // The map changes before postEvent is called, so the entry is already present when the
            // posted Runnable is handed over.
            service.subStreams.put(subStreamId, streamId);
            service.postEvent(new Runnable() {
                @Override
                public void run() {
                    if (service.eventCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        if (subStreamId != null) {
                            jsonObject.put("subStreamId", subStreamId);
                        }
                        jsonObject.put("type", "onUserEnterRoom");
                        service.eventCallback.invokeAndKeepAlive(jsonObject);

                        JSONObject videoEvent = new JSONObject();
                        if (subStreamId != null) {
                            videoEvent.put("subStreamId", subStreamId);
                        }
                        // available is true on this branch, so the listener sees video turned on
                        // right after the enter event.
                        videoEvent.put("available", available);
                        videoEvent.put("type", "onUserVideoAvailable");
                        service.eventCallback.invokeAndKeepAlive(videoEvent);
                    }
                }
            });
        } else {
            // There is no check that the key was present, so an unavailable report posts both
            // leave events even without a matching earlier available report.
            service.subStreams.remove(subStreamId);
            service.postEvent(new Runnable() {
                @Override
                public void run() {
                    if (service.eventCallback != null) {
                        JSONObject jsonObject = new JSONObject();
                        if (subStreamId != null) {
                            jsonObject.put("subStreamId", subStreamId);
                        }
                        jsonObject.put("type", "onUserLeaveRoom");
                        service.eventCallback.invokeAndKeepAlive(jsonObject);

                        JSONObject videoEvent = new JSONObject();
                        if (subStreamId != null) {
                            videoEvent.put("subStreamId", subStreamId);
                        }
                        // Here available is false, so the listener learns that the video is gone
                        // right after the leave event.
                        videoEvent.put("available", available);
                        videoEvent.put("type", "onUserVideoAvailable");
                        service.eventCallback.invokeAndKeepAlive(videoEvent);
                    }
                }
            });
        }
    }
}
