/*
 * Builds the request that sets a conference's PPT sharing state. The constructor records the
 * target conference, the sharer's id, the on/off flag and a device type chosen by
 * MHConstants.isPhone(). getUrlPath puts the conference id into the path, getName labels the
 * operation, and the callback is handed to the RequestConf base.
 */
package com.telvilix.mhsdk.conf;

import com.google.gson.annotations.SerializedName;
import com.telvilix.mhsdk.config.MHConstants;
import com.telvilix.mhsdk.network.http.ICallback;

public class RequestSetToPPTState extends RequestConf{

    @SuppressWarnings("unused")
    static class SuccessRsp{
    }

    /**
     * Transient, so Gson leaves it out of the serialized body; it only feeds the URL path.
     */
    private transient  String conferenceID;


    @SerializedName("pptUid")
    @SuppressWarnings("unused")
    String pptUid;

    @SerializedName("ppt")
    @SuppressWarnings("unused")
    boolean ppt;

    @SerializedName("pptType")
    @SuppressWarnings("unused")
    String pptType;

    RequestSetToPPTState(String conferenceID,String pptUid,boolean ppt,ICallback callback){
        super(callback);
        this.conferenceID = conferenceID;
        this.pptUid = pptUid;
        this.ppt = ppt;
        pptType = MHConstants.isPhone()? "phone":"box";
    }

    @Override
    public String getUrlPath() {
        return "/conf/" + conferenceID + "/ginfo";
    }

    @Override
    public String getName(){
        return "conf.modify.toPPT.model";
    }

    @Override
    protected boolean validate() {
        return true;
    }

}
