package com.yy.udbauth;

import com.yy.udbauth.bratevik.base.IAuthWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sign-in SDK (stubs/): there is no sign-in service here, so nobody signs in, no
 * sign-in event is sent and there is no token or cookie.
 */
public class AuthSDK {
    private static final Login LOGIN = new Login();

    public static Login getLogin() {
        return LOGIN;
    }

    public static String getWebToken() {
        return null;
    }

    public static byte[] getYYCookies() {
        return null;
    }

    public static class Login {
        private final List<IAuthWatcher> mWatchers = new ArrayList<IAuthWatcher>();

        public synchronized void watch(IAuthWatcher watcher) {
            mWatchers.add(watcher);
        }
    }
}
