package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.CommonResponse;
import com.telvilix.mhsdk.contact.MHContact;
import com.telvilix.mhsdk.group.MHGroup;
import com.telvilix.mhsdk.network.http.ICallback;

import java.util.List;

/**
 * Loads a conference with what it refers to: my user id, the contacts and the conference's group.
 */
public class RequestGetConf extends RequestConf {

    public static class SuccessRsp extends CommonResponse<Data> {
    }

    public static class Data {
        MHConference.State conf;
        long me;
        List<MHContact> contacts;
        MHGroup group;
    }

    RequestGetConf(String conferenceID, ICallback callback) {
        super("/conf/" + conferenceID, callback);
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public String getName() {
        return "conf.get";
    }
}
