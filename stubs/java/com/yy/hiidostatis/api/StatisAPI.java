package com.yy.hiidostatis.api;

import android.util.Log;

/**
 * Stand-in for the statistics SDK's reporting API (stubs/): with no statistics service here, each
 * statistic goes to the log.
 */
public class StatisAPI {
    private static final String TAG = "StatisAPI";

    public void reportStatisticContentTemporary(String act, StatisContent content, boolean encrypt, boolean now) {
        Log.i(TAG, "statistic act=" + act + " content=" + content);
    }
}
