/*
 * Posts the reason to the leave path. Gson omits a null reason, so the body is then an empty JSON
 * object.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Leaves a conference.
 */
public class RequestLeaveConf extends RequestConf {
    String reason;

    RequestLeaveConf(String conferenceID, String reason, ICallback callback) {
        super("/conf/" + conferenceID + "/leave", callback);
        this.reason = reason;
    }

    @Override
    public String getName() {
        return "conf.leave";
    }
}
