package com.yy.hiidostatis.inner.util;

import java.util.Timer;

/**
 * Stand-in for the statistics SDK's timer (stubs/): runs tasks on a daemon timer thread.
 */
public class SharedThreadTimer {
    private final Timer mTimer = new Timer("SharedThreadTimer", true);

    public void schedule(SharedTimerTask task, long delay, long period) {
        mTimer.schedule(task, delay, period);
    }
}
