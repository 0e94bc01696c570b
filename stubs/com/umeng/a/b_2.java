package com.umeng.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng statistics service: nothing leaves the device; each call is kept in
 * {@link #calls} so that it can be seen.
 */
public final class b_2 {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    // A page hides.
    public static void a(Context context) {
        calls.add("pause " + context.getClass().getSimpleName());
    }

    // A page shows.
    public static void b(Context context) {
        calls.add("resume " + context.getClass().getSimpleName());
    }
}
