package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Asks for my own member info.
 */
public class RequestGetMyInfo extends RequestConf {
    int type;

    RequestGetMyInfo(String conferenceID, int type, ICallback callback) {
        super("/conf/" + conferenceID + "/myinfo", callback);
        this.type = type;
    }

    /** "mid" is left out of the reply while the server has given me no member id. */
    public static class SuccessRsp {
        Integer mid;
    }

    @Override
    public String getName() {
        return "conf.member.myinfo";
    }
}
