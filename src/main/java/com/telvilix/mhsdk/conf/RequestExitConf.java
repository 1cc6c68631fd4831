/*
 * Posts the cause as {"cause":n} to the end path. Because cause is a primitive, a cause of 0 is
 * still sent.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Ends a conference for all (the chair only).
 */
public class RequestExitConf extends RequestConf {
    int cause;

    RequestExitConf(String conferenceID, int cause, ICallback callback) {
        super("/conf/" + conferenceID + "/end", callback);
        this.cause = cause;
    }

    @Override
    public String getName() {
        return "conf.end";
    }
}
