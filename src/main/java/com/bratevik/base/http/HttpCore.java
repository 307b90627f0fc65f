package com.bratevik.base.http;

import com.bratevik.base.http.callback.HttpDataCallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One OkHttpClient for the SDK's HTTP requests.
 */
public class HttpCore {
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");
    /**
     * Made on first getInstance, under the class lock, so every caller shares one client and its
     * connections.
     */
    private static HttpCore sInstance;

    private final OkHttpClient mClient = new OkHttpClient();

    public static synchronized HttpCore getInstance() {
        if (sInstance == null) {
            sInstance = new HttpCore();
        }
        return sInstance;
    }

    /**
     * POSTs body with params as query parameters and the credentials as headers. The response
     * goes to cb.onSuccess with its body still open for the callback to read; a failure goes to
     * cb.onFail.
     */
    public void enqueuePost(String url, String traceId, String token, String yyCookies, String passport,
                            String password, byte[] body, Map<String, String> params,
                            final HttpDataCallBack<Response> cb) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, before any request is
        // made. params must not be null.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder()
                .url(urlBuilder.build())
                .post(RequestBody.create(body, OCTET_STREAM));
        // header replaces any earlier value of the same name.
        addHeader(builder, "traceId", traceId);
        addHeader(builder, "token", token);
        addHeader(builder, "yyCookies", yyCookies);
        addHeader(builder, "passport", passport);
        addHeader(builder, "password", password);
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback gets the request, not the call, so it cannot cancel or retry
                // through it.
                cb.onFail(call.request(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The callback owns the response and has to close it, or the connection is not
                // returned to the pool.
                cb.onSuccess(response);
            }
        });
    }

    /**
     * Headers with no value are left out.
     */
    private static void addHeader(Request.Builder builder, String name, String value) {
        // An empty string counts as no value.
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
    }
}
