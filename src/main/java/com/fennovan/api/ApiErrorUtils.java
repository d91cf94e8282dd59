package com.fennovan.api;

import java.io.IOException;

/**
 * Turns a Retrofit failure (network error, timeout, unreadable body, or an HTTP error status passed as an
 * HttpException) into a message the screens can show.
 */
public class ApiErrorUtils {

    public static String getErrorMsg(Throwable t) {
        String message = t.getMessage();
        if (t instanceof IOException) {
            return "Network error" + (message != null ? ": " + message : "");
        }
        return message != null ? message : t.getClass().getSimpleName();
    }
}
