/*
 * Declares conference operations whose outcomes come back through callbacks of several types
 * rather than return values. Only the mic state is read directly.
 */
package com.telvilix.mhsdk.conf;

import com.telvilix.mhsdk.network.http.ICallback;
import com.telvilix.mhsdk.newtork.http.HttpCallback1;
import com.telvilix.mhsdk.util.MHOperationCallback;

import java.util.Set;

/**
 * Conference operations on the server.
 */
public interface IMHConferenceService {
    boolean isMicMuted();

    void addMemberToConf(boolean invite, IMHConference conference, Set<Long> uids,
                         MHOperationCallback.JsonCallback callback);

    void setMySelfConfStateToPPT(IMHConference conference, boolean ppt, MHOperationCallback.SimpleCallback callback);

    void requestMySelfInfo(String confId, int type, HttpCallback1<RequestGetMyInfo.SuccessRsp> callback);

    /**
     * mid is an int here, the same type as IMHMyself.getMemberId.
     */
    void updateMbrType(String confId, int mid, String type, ICallback callback);
}
