package com.belvator.squaremecolorblind.util;

import android.util.Log;

//writes the game's messages to the Android log
public class LogManager {

    /**
     * The message may be null (callers pass exception messages), so it is written as text.
     */
    public static void log(String tag, String message) {
        // A null message is written as the text "null".
        Log.d(tag, String.valueOf(message));
    }
}
