package com.tx.trtc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Plays the Weex host: a page on an Activity, modules made as Weex makes them, the main looper
 * run after each call. Robolectric keeps static fields of plain classes between tests, so each
 * test starts with those of the given classes nulled.
 */
public abstract class ModuleTestBase {
    private final Class<?>[] singletons;
    protected Activity activity;
    private WXSDKInstance instance;
    /** What the last custom message carried, as the IM server got it. */
    protected byte[] sentCustom;

    protected ModuleTestBase(Class<?>... singletons) {
        this.singletons = singletons;
    }

    /** Keeps every answer and event it gets, in order. */
    public static class Recorder extends ArrayList<JSONObject> implements JSCallback {
        @Override
        public void invoke(Object data) {
            add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            invoke(data);
        }
    }

    @Before
    public void setUpHost() throws IllegalAccessException {
        for (Class<?> owner : singletons) {
            for (Field f : owner.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity);
    }

    /** Puts in an IM stand-in that keeps in sentCustom what the last custom message carried. */
    protected void recordCustomMessages() throws ReflectiveOperationException {
        Field server = V2TIMManager.class.getDeclaredField("instance");
        server.setAccessible(true);
        server.set(null, new V2TIMManager() {
            @Override
            public void sendGroupCustomMessage(byte[] data, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
                sentCustom = data;
                super.sendGroupCustomMessage(data, groupID, priority, callback);
            }
        });
    }

    protected <T extends WXModule> T module(T module) {
        module.mWXSDKInstance = instance;
        return module;
    }

    /** Makes each call in turn, running the main looper until idle after each. */
    protected static void call(Runnable... calls) {
        for (Runnable c : calls) {
            c.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes the call with a new callback and returns the one answer that it got. */
    protected static JSONObject reply(Consumer<JSCallback> call) {
        Recorder r = new Recorder();
        call(() -> call.accept(r));
        assertEquals(r.toString(), 1, r.size());
        return r.get(0);
    }

    protected static int code(Consumer<JSCallback> call) {
        return reply(call).getIntValue("code");
    }

    protected static JSONObject json(Object... kv) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }

    /** Reads a field, private or inherited, of an object. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (ReflectiveOperationException e) {
                if (c.getSuperclass() == null) {
                    throw new AssertionError(e);
                }
            }
        }
    }
}
