package com.telvilix.mhsdk.newtork.http;

import com.telvilix.mhsdk.network.http.CallbackX;
import com.telvilix.mhsdk.util.MxLog;

/**
 * A request callback typed by its reply, whose error side is the error code.
 */
public abstract class HttpCallback1<T> extends CallbackX<T, Integer> {
    @Override
    protected void onError(Integer error) {
        onError(error.intValue());
    }

    protected void onError(int errorCode) {
        MxLog.d(errorCode);
    }
}
