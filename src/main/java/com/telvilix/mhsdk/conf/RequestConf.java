/*
 * Base of the conference requests: each subclass passes a path built from the conference id, and
 * only its own fields become the POST body.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.CallbackX;
import com.telvilix.mhsdk.network.http.ICallback;
import com.telvilix.mhsdk.network.http.RequestByJson;

/**
 * A request to the conference server, at the server setting plus getUrlPath().
 */
public abstract class RequestConf extends RequestByJson {
    /**
     * Transient, so Gson leaves the path out of the JSON body.
     */
    private transient String urlPath;

    RequestConf(ICallback callback) {
        // The callback must be a CallbackX, or this cast throws.
        super((CallbackX<?, ?>) callback);
    }

    RequestConf(String urlPath, ICallback callback) {
        this(callback);
        this.urlPath = urlPath;
    }

    @Override
    public String getUrlPath() {
        return urlPath;
    }

    @Override
    protected boolean validate() {
        return true;
    }
}
