/*
 * Phone-side conference model that plugs actions into the shared base model: it opens the
 * remote-control screen, invites members, switches the camera and toggles PPT mode. Requests go
 * out through the conferenceService and infoModel that come from the base class. Turning PPT mode
 * on without a caller callback chains into granting the CONTROL member type to the local member.
 * When that member's id is not yet known locally, the grant first asks the server for the id, with
 * a bounded number of retries.
 */
package com.telvilix.mhapp.conference.model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.model.MHConferenceModel;
import cn.com.homedoor.ui.activity.RemoteControlActivity;
import cn.com.homedoor.videosource.VideoSourceManager;

import com.google.gson.JsonObject;
import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConferenceService;
import com.telvilix.mhsdk.conf.IMHMyself;
import com.telvilix.mhsdk.conf.RequestGetMyInfo;
import com.telvilix.mhsdk.config.IMHVideoDevice;
import com.telvilix.mhsdk.config.MHAppRuntimeInfo;
import com.telvilix.mhsdk.config.MHConstants;
import com.telvilix.mhsdk.contact.MHIContact;
import com.telvilix.mhsdk.network.http.ICallback;
import com.telvilix.mhsdk.newtork.http.HttpCallback1;
import com.telvilix.mhsdk.util.GsonUtil;
import com.telvilix.mhsdk.util.MHOperationCallback;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.linphone.LinphoneManager;
import org.linphone.VideoDeviceIllegal;

public class MHPhoneConferenceModel extends MHConferenceModel {
    /**
     * Own member id as given to setSelfMemberId; it stays 0 until that setter is called.
     */
    private long selfMemberId = 0;

    public MHPhoneConferenceModel(String campId) {
        super(campId);
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void openRemoteControl(int mid) {
        // The screen is launched from whatever activity is current at call time, so that activity
        // gets the result under request code 8, along with the conference id and the target member
        // id as extras.
        Intent intent = new Intent(MHAppRuntimeInfo.getCurrentActivity(), RemoteControlActivity.class);
        intent.putExtra("conferenceId", conference.getId());
        intent.putExtra("mid", mid);
        MHAppRuntimeInfo.getCurrentActivity().startActivityForResult(intent, 8);
    }

    @Override
    public String getMemberName(long memId) {
        return null;
    }

    @Override
    public long getSelfMemberId() {
        return selfMemberId;
    }

    public void setSelfMemberId(long selfMemberId) {
        this.selfMemberId = selfMemberId;
    }

    @Override
    public void showMemberInfo(Context context, long id) {

    }

    /**
     * Reads the state from conferenceService, while setMicMuted writes through infoModel, so a
     * read after setMicMuted shows what conferenceService reports, not the value just passed.
     */
    public boolean isMicMuted() {
        return conferenceService.isMicMuted();
    }

    public void setMicMuted(boolean muted) {
        infoModel.setMicMuted(muted);
    }

    @Override
    protected boolean hasMember(long mid) {
        return false;
    }

    @Override
    protected boolean isMemberOnline(long mid) {
        return false;
    }

    @Override
    protected boolean isLocked() {
        return false;
    }

    @Override
    protected String getContactDisplayName(MHIContact contact) {
        return null;
    }

    @Override
    protected List<Long> getMemberIds() {
        return null;
    }

    @Override
    protected void parseAttendees(String attendeeSrc) {

    }

    @Override
    public void updateAttendees(String attendeeSrc) {

    }

    /**
     * Switches the camera to the first configured device that is legal and differs from the one
     * the Linphone core uses now, and returns it; for configured devices [A in use, B not legal, C
     * legal] it applies and returns C. With no Linphone core, or no such device, it applies
     * VideoDeviceIllegal and returns the device mapped from its camera id.
     */
    public IMHVideoDevice selectVideoDevice() {
        if (LinphoneManager.getLc() != null) {
            int messageVideoDeviceId = LinphoneManager.getLc().getVideoDevice();
            // Maps the core's numeric device id to its configured device object, so the loop below
            // can compare devices with equals.
            IMHVideoDevice messageVideoDevice = VideoSourceManager.getInstance().getVideoDevice(messageVideoDeviceId);

            for (IMHVideoDevice videoDevice : MHAppRuntimeInfo.getVideoDeviceConfig().getVideoDevices()) {
                if (videoDevice.isLegal() && !videoDevice.equals(messageVideoDevice)) {
                    videoDevice.apply();
                    return videoDevice;
                }
            }
        }

        VideoDeviceIllegal.getInstance().apply();
        return VideoSourceManager.getInstance().getVideoDevice(VideoDeviceIllegal.getInstance().getCameraId());
    }

    public void inviteMembers(Set<Long> mids, MHOperationCallback.JsonCallback callback) {
        // The invite event is posted right after the request is sent, not from the callback, so
        // listeners hear of it whatever the server answers; P2P conferences post no event.
        conferenceService.addMemberToConf(false, conference, mids, callback);
        if(! conference.isTypeP2p()) {
            EventBus.getDefault().post(new MessageEventInviteFinish(mids));
        }
    }

    @Nullable
    public IMHConferenceInfoModel getConferenceInfoModel() {
        return this.infoModel;
    }

    @Override
    public void setPptMode(boolean enable) {
        // A null callback makes the overload below install its default, which grants control to
        // the local member after success.
        setPptMode(enable, null);
    }

    public void setPptMode(boolean enable, MHOperationCallback.SimpleCallback callback) {
        // A callback from the caller replaces this default, so grantControlToSelf then runs only
        // if the caller's callback calls it.
        if(callback == null) {
            callback = new MHOperationCallback.SimpleCallback() {
                @Override
                protected void onSuccess() {
                    super.onSuccess();
                    grantControlToSelf();
                }
            };
        }
        MHCore.getInstance().getConferenceService().setMySelfConfStateToPPT(conference, enable, callback);
    }

    public void grantControlToSelf() {
        grantControl(null);
    }

    /**
     * Gives the local member the CONTROL member type. Without a conference or a local member it
     * returns silently. A member id above 0 goes straight to updateMbrType with the given
     * callback; otherwise the id is fetched through retryGrantControl, which neither receives nor
     * calls this callback.
     */
    public void grantControl(ICallback callback) {
        if(this.conference == null) {
            return;
        }
        IMHMyself myself = this.conference.getMyself();
        if(myself == null) {
            return;
        }
        int mid= myself.getMemberId();
        if(mid > 0) {
            this.conferenceService.updateMbrType(this.conference.getId() + "", mid, "CONTROL",callback);
        }else {
            // Starting from 3, the server is queried with 3, 2, 1 and 0 retries left, so at most
            // four requests are made.
            retryGrantControl(this.conference.getId(), 3);
        }
    }

    // Asks the server for the own member id and grants control with it, retrying while it is not known.
    private void retryGrantControl(final String confId, final int retryNums) {
        final IMHConferenceService service = MHCore.getInstance().getConferenceService();
        // The answer arrives asynchronously, and each failed attempt starts a new request with one
        // retry fewer.
        service.requestMySelfInfo(confId, 2, new HttpCallback1<RequestGetMyInfo.SuccessRsp>() {
            @Override
            protected void onSuccess(@Nullable RequestGetMyInfo.SuccessRsp data) {
                // A null body ends the chain without a retry.
                if(data == null){
                    return;
                }

                JsonObject json = MHConstants.GSON.toJsonTree(data).getAsJsonObject();
                // The response is read in its JSON form, where -1 means the mid field is missing.
                int mid = GsonUtil.getInt(json, "mid", -1);
                if(mid != -1) {
                    // Uses the model's current conference id rather than confId and passes no
                    // callback, so the result of the grant is not reported.
                    service.updateMbrType(MHPhoneConferenceModel.this.conference.getId() + "", mid, "CONTROL", null);
                }else {
                    if(retryNums > 0) {
                        retryGrantControl(confId, retryNums - 1);
                    }
                }
            }

            @Override
            protected void onError(int errorCode) {
                super.onError(errorCode);
                if(retryNums <= 0) {
                    return;
                }
                retryGrantControl(confId, retryNums - 1);
            }
        });
    }
}
