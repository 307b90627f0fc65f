package com.bratevik.utils;

import android.util.Log;

/**
 * Logging to android.util.Log. The tag is a String as given, else the simple class name of the
 * object; the message is formatted only when arguments are given.
 */
public class YLog {
    private static final String DEFAULT_TAG = "yysignalsdk";

    public static void info(Object tag, String msg, Object... args) {
        Log.i(tagOf(tag), format(msg, args));
    }

    public static void debug(Object tag, String msg, Object... args) {
        Log.d(tagOf(tag), format(msg, args));
    }

    public static void error(Object tag, String msg, Object... args) {
        Log.e(tagOf(tag), format(msg, args));
    }

    public static void error(Object tag, Throwable e) {
        // The Throwable's text is the message, and the stack trace is logged with it.
        Log.e(tagOf(tag), String.valueOf(e), e);
    }

    private static String tagOf(Object tag) {
        if (tag == null) {
            return DEFAULT_TAG;
        }
        // Pass an instance, not a Class: a Class object would give the tag "Class".
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as is, so a % in it is never read as a format;
        // null becomes "null".
        return args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
