package com.yy.hiidostatis.inner.util;

import java.util.TimerTask;

/**
 * Stand-in for the statistics SDK's timer task (stubs/).
 */
public abstract class SharedTimerTask extends TimerTask {
    @Override
    public abstract void run();
}
