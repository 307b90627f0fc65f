package com.yy.udbauth.bratevik.base;

/**
 * Stand-in for the sign-in SDK's watcher (stubs/).
 */
public interface IAuthWatcher {
    void onEvent(AuthProtoEvent evt);
}
