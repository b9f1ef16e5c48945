/*
 * Writes messages to the Android info log under the tag S6Logger with a matching prefix.
 */
package com.jalmetro;

import android.util.Log;

public class S6Utils {
    static public void log(String p_log)
    {
        Log.i("S6Logger", "S6Logger: " + p_log);
    }
}
