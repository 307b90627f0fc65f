package com.yy.hiidostatis.inner.util;

/**
 * Stand-in for the statistics SDK's thread pool (stubs/): hands out one shared timer.
 */
public class ThreadPool {
    private static final ThreadPool POOL = new ThreadPool();
    private final SharedThreadTimer mTimer = new SharedThreadTimer();

    public static ThreadPool getPool() {
        return POOL;
    }

    public SharedThreadTimer getTimer() {
        return mTimer;
    }
}
