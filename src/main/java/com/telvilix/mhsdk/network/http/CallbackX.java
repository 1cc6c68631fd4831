package com.telvilix.mhsdk.network.http;

/**
 * Told on the main thread how a request ended: S is the reply parsed into the request's
 * SuccessRsp (the reply's JsonObject when it has none); E is the error the layer hands, an
 * Integer: the reply's code, the HTTP status, or -1 when no reply came.
 */
public abstract class CallbackX<S, E> implements ICallback {
    protected abstract void onSuccess(S rsp);

    protected void onError(E error) {
    }
}
