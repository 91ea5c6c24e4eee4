/*
 * Runs a whole calls file as one test: run reads each non-comment line, turns it into a module, a
 * method and converted arguments, and calls the method by reflection. findMethod picks the method
 * by name and argument count. printer turns each callback argument into a JSCallback that prints
 * what it receives. One module object per class name is kept in a map and shares the single
 * WXSDKInstance built on a Robolectric Activity, so state left by one call is seen by later calls
 * to the same module.
 */
package com.tx.trtc.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the Weex host under Robolectric: makes the modules on an Activity and calls their methods
 * by name from the calls file that -Dcalls names, one call a line:
 * {@code <ModuleClass>.<method> <JSON array of arguments>}, '#' starting a comment. A callback
 * argument is written as a label; each answer it gets is printed after that label. The main looper
 * runs until idle after each call.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends Android log output from the modules to standard output, so it shows up between the
        // printed calls and callback answers.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(activity);
        Map<String, WXModule> modules = new HashMap<>();
        // The calls file path comes only from the "calls" system property; without it Paths.get
        // gets null and the test fails before any call.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The first space splits the call from its arguments. For example "Foo.bar [1,
            // \"done\"]" gives call "Foo.bar" and args [1, "done"]; a line with no space is called
            // with an empty argument array.
            int space = line.indexOf(' ');
            String call = space < 0 ? line : line.substring(0, space);
            JSONArray args = space < 0 ? new JSONArray() : JSON.parseArray(line.substring(space + 1));
            // The call must contain a '.', and the part before it is a class name under
            // com.tx.trtc, here "Foo"; the part after it, "bar", is the method name.
            String className = call.substring(0, call.indexOf('.'));
            WXModule module = modules.get(className);
            // A module is created through its public no-argument constructor only on the first
            // call to its class, then reused, so it keeps its state across lines.
            if (module == null) {
                module = (WXModule) Class.forName("com.tx.trtc." + className).getConstructor().newInstance();
                module.mWXSDKInstance = instance;
                modules.put(className, module);
            }
            Method method = findMethod(module.getClass(), call.substring(call.indexOf('.') + 1), args.size());
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // A JSCallback parameter takes its JSON value as a print label; any other
                // parameter is converted by fastjson to the declared type. In the example, if bar
                // takes (int, JSCallback), it gets 1 and a callback that prints "done <json>".
                values[i] = types[i] == JSCallback.class ? printer(args.getString(i)) : args.getObject(i, types[i]);
            }
            method.invoke(module, values);
            // Runs everything posted to the main looper, such as handler-posted events and
            // callbacks, before the next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Matches on name and parameter count only. Among overloads with the same count, the first one
     * that getMethods returns wins, and that order is not fixed.
     */
    private static Method findMethod(Class<?> moduleClass, String name, int argCount) {
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no method " + name + " with " + argCount + " arguments");
    }

    /**
     * invokeAndKeepAlive goes through invoke, so a callback meant to be called many times prints
     * one labelled line for each answer.
     */
    private static JSCallback printer(String label) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(label + " " + JSON.toJSONString(data));
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }
}
