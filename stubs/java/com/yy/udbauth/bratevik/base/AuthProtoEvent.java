package com.yy.udbauth.bratevik.base;

/**
 * Stand-in for the sign-in SDK's event base (stubs/).
 */
public abstract class AuthProtoEvent {

    public abstract int modType();

    public abstract int eventType();
}
