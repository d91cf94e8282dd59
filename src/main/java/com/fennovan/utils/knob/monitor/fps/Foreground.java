package com.fennovan.utils.knob.monitor.fps;

/**
 * Holds the log tag used by the chat screen's scroll diagnostics.
 */
public class Foreground {
    public static final String TAG = Foreground.class.getName();
}
