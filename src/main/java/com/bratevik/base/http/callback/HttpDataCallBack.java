/*
 * Abstract callback that receives either a typed result or the failed request with its exception.
 */
package com.bratevik.base.http.callback;

import okhttp3.Request;

/**
 * http data call back
 *
 */
public abstract class HttpDataCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(Request request, Exception exception);
}
