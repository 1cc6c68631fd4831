/*
 * Posts the target uid and the flag to the mute path; for example, uid 42 muted gives
 * {"uid":42,"mute":true}.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Mutes or unmutes a member.
 */
public class RequestMuteMember extends RequestConf {
    long uid;
    boolean mute;

    RequestMuteMember(String conferenceID, long uid, boolean mute, ICallback callback) {
        super("/conf/" + conferenceID + "/mute", callback);
        this.uid = uid;
        this.mute = mute;
    }

    @Override
    public String getName() {
        return "conf.member.mute";
    }
}
