/*
 * Keeps report lines in memory and writes them to the log on sendNow; the constructor ignores its
 * arguments.
 */
package com.yy.hiidostatis.api;

import android.content.Context;
import android.util.Log;

import com.yy.hiidostatis.defs.controller.HttpSendController;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics SDK's metrics worker (stubs/): keeps the reports and, with no
 * metrics service here, writes them to the log when sent.
 */
public class MetricsWorker {
    private static final String TAG = "MetricsWorker";
    private final List<String> mReports = new ArrayList<String>();

    public MetricsWorker(Context context, int maxCount, HttpSendController sender, long expire,
                         String appKey, String appVer, String sdkVer, int platform) {
    }

    public synchronized void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        mReports.add("returnCode scode=" + scode + " uri=" + uri + " time=" + timeConsumption + " code=" + code);
    }

    public synchronized void reportCount(int scode, String uri, String countName, long count) {
        reportCount(scode, uri, countName, count, 1);
    }

    public synchronized void reportCount(int scode, String uri, String countName, long count, int times) {
        mReports.add("count scode=" + scode + " uri=" + uri + " name=" + countName + " count=" + count + " times=" + times);
    }

    public synchronized void sendNow() {
        for (String report : mReports) {
            Log.i(TAG, report);
        }
        mReports.clear();
    }
}
