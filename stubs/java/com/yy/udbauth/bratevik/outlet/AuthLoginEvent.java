/*
 * Holds a user's uid and int-keyed byte values; the events return fixed type numbers.
 */
package com.yy.udbauth.bratevik.outlet;

import android.util.SparseArray;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;

/**
 * Stand-in for the sign-in SDK's login events (stubs/): the signed-in user's info.
 */
public class AuthLoginEvent {

    public static class UInfo {
        public long uid;
        public SparseArray<byte[]> strVal = new SparseArray<byte[]>();

        public long getUid() {
            return uid;
        }

        public byte[] getStrVal(int key) {
            return strVal.get(key);
        }
    }

    public static class ETMyInfo extends AuthProtoEvent {
        public UInfo uinfo = new UInfo();

        @Override
        public int modType() {
            return 0;
        }

        @Override
        public int eventType() {
            return 5003;
        }
    }

    public static class ETMyInfoAnonym extends ETMyInfo {
        @Override
        public int eventType() {
            return 5004;
        }
    }
}
