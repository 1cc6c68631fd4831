/*
 * Two callback bases over CallbackX with Integer error codes: JsonCallback takes the raw reply,
 * and SimpleCallback only signals success or failure.
 */
package com.telvilix.mhsdk.util;

import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.telvilix.mhsdk.network.http.CallbackX;

/**
 * Callbacks of SDK operations, told on the main thread.
 */
public class MHOperationCallback {
    /** Gets the reply's JsonObject; a failure gets the error code. */
    public abstract static class JsonCallback extends CallbackX<JsonObject, Integer> {
        /**
         * The reply is a JsonObject only for requests whose class declares no SuccessRsp.
         */
        @Override
        public abstract void onSuccess(@Nullable JsonObject ret);

        public abstract void onFailure(int code, @Nullable JsonObject ret);

        @Override
        protected void onError(Integer code) {
            // Errors from the request layer carry no body, so ret is always null here.
            onFailure(code, null);
        }
    }

    public static class SimpleCallback extends CallbackX<Object, Integer> {
        @Override
        protected final void onSuccess(Object rsp) {
            // Final: the reply is dropped, and subclasses override the no-argument onSuccess
            // instead.
            onSuccess();
        }

        @Override
        protected void onError(Integer code) {
            onFailure(code);
        }

        protected void onSuccess() {
        }

        protected void onFailure(int code) {
        }
    }
}
