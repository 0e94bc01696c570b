package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu statistics service: nothing leaves the device; each call is kept in
 * {@link #calls} so that it can be seen.
 */
public final class e {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    // A page shows.
    public static void a(Context context) {
        calls.add("resume " + context.getClass().getSimpleName());
    }

    // A page hides.
    public static void b(Context context) {
        calls.add("pause " + context.getClass().getSimpleName());
    }

    // An event with its label.
    public static void a(Context context, String eventId, String label) {
        calls.add("event " + eventId + " " + label);
    }
}
