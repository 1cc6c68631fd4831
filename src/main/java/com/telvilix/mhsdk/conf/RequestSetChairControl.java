package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;

/**
 * Switches controlled (chair) speaking on or off (the chair only).
 */
public class RequestSetChairControl extends RequestConf {
    boolean enable;

    RequestSetChairControl(String conferenceID, boolean enable, ICallback callback) {
        super("/conf/" + conferenceID + "/chaircontrol", callback);
        this.enable = enable;
    }

    @Override
    public String getName() {
        return "conf.chaircontrol";
    }
}
