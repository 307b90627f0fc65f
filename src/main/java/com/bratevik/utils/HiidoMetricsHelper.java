/*
 * Wraps a metrics worker from the Hiido statistics SDK so callers can report return codes and
 * counts, and flushes them on a shared repeating timer. initMetricsWorker must run first, because
 * every report call is silently dropped until a worker exists. The worker, the HTTP sender and the
 * timer are held as instance state.
 */
package com.bratevik.utils;

import android.content.Context;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.MetricsWorker;
import com.yy.hiidostatis.defs.controller.HttpSendController;
import com.yy.hiidostatis.inner.util.SharedThreadTimer;
import com.yy.hiidostatis.inner.util.SharedTimerTask;
import com.yy.hiidostatis.inner.util.ThreadPool;
import com.yy.hiidostatis.inner.util.http.IStatisHttpUtil;
import com.yy.hiidostatis.inner.util.http.MetricsHttpEncryptUtil;
import com.yy.hiidostatis.inner.util.log.L;

import java.io.File;

public class HiidoMetricsHelper {

    /**
     * Stays null until initMetricsWorker succeeds; the report methods and the timer task read it
     * at call time.
     */
    private MetricsWorker worker = null;
    private int defaultMetricsExpire = 1800;
    /**
     * Non-null means the periodic flush is already scheduled.
     */
    private SharedThreadTimer metricsTimer;
    /**
     * Created on the first worker build and then kept, so later workers share this sender and its
     * directory.
     */
    private HttpSendController metricsSend;

    private MetricsWorker createMetricsWorker(Context context, String appKey, String appVer) {
        try {
            String headString = "mlog.metrics.example";
            String metricsWorkerName = "/hiido_metrics";
            // The sender's directory is the app cache directory plus "/hiido_metrics"; the result
            // of mkdirs is ignored, so a directory that already exists is fine.
            String path = context.getCacheDir().getAbsolutePath() + metricsWorkerName;
            File dir = new File(path);
            dir.mkdirs();
            if (metricsSend == null) {
                final IStatisHttpUtil httpUtil = new MetricsHttpEncryptUtil(headString, null);
                metricsSend = new HttpSendController(httpUtil, dir, 20, 2);
            }
            return new MetricsWorker(
                    context,
                    10,
                    metricsSend,
                    defaultMetricsExpire,
                    appKey,
                    appVer,
                    "3.4.37",
                    2
            );
        } catch (Throwable e) {
            // Any failure, including an Error, yields null, which turns later reports into no-ops.
            return null;
        }
    }

    public void initMetricsWorker(Context context, String appKey, String appVer) {
        // A second call replaces the worker without rescheduling the timer, and the task then
        // flushes the new worker because it reads the field on each run.
        worker = this.createMetricsWorker(context, appKey, appVer);
        this.startMetricsTimer();
    }

    private void startMetricsTimer() {
        if (metricsTimer != null) {
            return;
        }
        metricsTimer = ThreadPool.getPool().getTimer();
        metricsTimer.schedule(new SharedTimerTask() {
            @Override
            public void run() {
                try {
                    // If worker creation failed, this throws NullPointerException, which the catch
                    // logs so the task returns normally.
                    worker.sendNow();
                } catch (Throwable e) {
                    L.errorOn(HiidoSDK.class, "startMetricsTimer exception:%s", e.getMessage());
                }
            }
        }, 30000L, 30000L);
    }

    public void reportReturnCode(int scode, String uri, long timeConsumption, String code) {
        // Reports made before init, or after a failed init, are dropped here.
        if (worker != null) {
            worker.reportReturnCode(scode, uri, timeConsumption, code);
        }
    }

    public void reportCount(int scode, String uri, String countName, long count) {
        if (worker != null) {
            worker.reportCount(scode, uri, countName, count);
        }
    }

    /**
     * Passes the extra times argument through unchanged.
     */
    public void reportCount(int scode, String uri, String countName, long count, int times) {
        if (worker != null) {
            worker.reportCount(scode, uri, countName, count, times);
        }
    }
}
