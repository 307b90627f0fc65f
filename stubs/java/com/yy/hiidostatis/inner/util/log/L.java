package com.yy.hiidostatis.inner.util.log;

import android.util.Log;

/**
 * Stand-in for the statistics SDK's log (stubs/).
 */
public class L {

    public static void errorOn(Object tag, String format, Object... args) {
        Log.e(String.valueOf(tag), String.format(format, args));
    }
}
