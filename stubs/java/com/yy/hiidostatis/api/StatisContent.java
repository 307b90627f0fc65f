package com.yy.hiidostatis.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the statistics SDK's content (stubs/): the fields of one statistic, in the order
 * they were put.
 */
public class StatisContent {
    private final Map<String, String> mFields = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        mFields.put(key, value);
    }

    public void put(String key, int value) {
        mFields.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        mFields.put(key, String.valueOf(value));
    }

    public boolean isEmpty() {
        return mFields.isEmpty();
    }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
