/*
 * Posts the contact ids to the conference's members path as {"uids":[...]}. It declares no
 * SuccessRsp, so its callback gets the reply's raw JsonObject.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;
import java.util.Set;

/**
 * Adds contacts to a conference.
 */
public class RequestAddMember extends RequestConf {
    Set<Long> uids;

    RequestAddMember(String conferenceID, Set<Long> uids, ICallback callback) {
        super("/conf/" + conferenceID + "/members", callback);
        this.uids = uids;
    }

    @Override
    public String getName() {
        return "conf.member.add";
    }
}
