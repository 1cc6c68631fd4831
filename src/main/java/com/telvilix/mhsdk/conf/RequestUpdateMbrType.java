/*
 * Puts the member id in the path and only the type in the body: mid 7 with type CONTROL posts
 * {"type":"CONTROL"} to /conf/<id>/member/7/type.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Sets the type of a member (e.g. CONTROL).
 */
public class RequestUpdateMbrType extends RequestConf {
    String type;

    RequestUpdateMbrType(String conferenceID, int mid, String type, ICallback callback) {
        super("/conf/" + conferenceID + "/member/" + mid + "/type", callback);
        this.type = type;
    }

    @Override
    public String getName() {
        return "conf.member.type";
    }
}
