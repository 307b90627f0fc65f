package com.bratevik.utils;

import com.bratevik.base.ProtoHelper;

public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        // A string of only spaces is not empty.
        return str == null || str.isEmpty();
    }

    /**
     * A packed IPv4 address, lowest byte first, as dotted text.
     */
    public static String ipv4ToString(int ip) {
        return ProtoHelper.inet_ntoa(ip);
    }
}
