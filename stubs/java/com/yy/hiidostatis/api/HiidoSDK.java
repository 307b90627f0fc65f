package com.yy.hiidostatis.api;

import android.content.Context;

/**
 * Stand-in for the statistics SDK's entry point (stubs/). There is no statistics service here, so
 * it knows no device id.
 */
public class HiidoSDK {
    private static final HiidoSDK INSTANCE = new HiidoSDK();

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    /**
     * Always "": callers then use an id of their own.
     */
    public String getMac(Context context) {
        return "";
    }
}
