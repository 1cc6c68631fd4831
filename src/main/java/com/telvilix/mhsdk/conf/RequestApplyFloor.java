/*
 * Posts {"apply":true} to raise the hand or {"apply":false} to lower it. The conference id travels
 * only in the path.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Raises or lowers my hand under chair control.
 */
public class RequestApplyFloor extends RequestConf {
    boolean apply;

    RequestApplyFloor(String conferenceID, boolean apply, ICallback callback) {
        super("/conf/" + conferenceID + "/applyfloor", callback);
        this.apply = apply;
    }

    @Override
    public String getName() {
        return "conf.applyfloor";
    }
}
