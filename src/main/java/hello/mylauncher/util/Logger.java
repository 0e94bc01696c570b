/*
 * Writes a throwable as a warning under the given tag, a null message becoming the text "null".
 */
package hello.mylauncher.util;

import android.util.Log;

public class Logger {
    public static void log(String tag, Throwable t) {
        Log.w(tag, String.valueOf(t.getMessage()), t);
    }
}
