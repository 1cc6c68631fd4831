/*
 * Keeps each loaded MHConference in a concurrent map by id and sends the requests that change it.
 * After most writes it reloads the conference through loadConference, whose answer either creates
 * the conference and invites it on the core, or feeds it to update, which posts the change events.
 * myMuteWrites counts my own mute writes, so an answer asked for before a later mute does not push
 * a stale mute onto the mic. Mic, speaker, video and preview settings go straight to the Linphone
 * core.
 */
package com.telvilix.mhsdk.conf;

import android.view.SurfaceView;

import com.telvilix.mhsdk.contact.ContactUtil;
import com.telvilix.mhsdk.group.GroupUtil;
import com.telvilix.mhsdk.network.http.CallbackX;
import com.telvilix.mhsdk.network.http.ICallback;
import com.telvilix.mhsdk.newtork.http.HttpCallback1;
import com.telvilix.mhsdk.util.MHOperationCallback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.linphone.LinphoneManager;

/**
 * The conference service: keeps the loaded conferences by id and sends their operations. Each
 * write is followed by a reload of its conference, which posts the events of what changed.
 */
public class MHConferenceService implements IMHConferenceService {
    private final Map<String, MHConference> conferences = new ConcurrentHashMap<>();
    private SurfaceView defaultPreviewWindow;
    private int myMuteWrites;

    public IMHConference getConference(String id) {
        // A null id returns null rather than reaching the map, which rejects null keys.
        return id == null ? null : conferences.get(id);
    }

    /** Loads (or reloads) a conference; then runs once it is known or the load failed. */
    public void loadConference(String id, Runnable then) {
        // Snapshot of my mute writes when the load is asked. E.g. 3 here and 4 when the answer
        // comes means a mute was sent since, so update gets false.
        int writes = myMuteWrites;
        new RequestGetConf(id, new CallbackX<RequestGetConf.SuccessRsp, Integer>() {
            @Override
            protected void onSuccess(RequestGetConf.SuccessRsp rsp) {
                RequestGetConf.Data d = rsp.data;
                // Contacts and group are stored before the conference is created or updated, so
                // lookups such as getGroup find them.
                ContactUtil.setContacts(d.contacts, d.me);
                if (d.group != null) GroupUtil.putGroup(d.group);
                MHConference conf = conferences.get(id);
                if (conf == null) {
                    conferences.put(id, new MHConference(d.conf, d.me));
                    LinphoneManager.getLc().invite(id);
                } else {
                    // A load asked for before a later mute of mine has my mute stale.
                    conf.update(d.conf, writes == myMuteWrites);
                }
                // then runs after success and after error alike.
                if (then != null) then.run();
            }

            @Override
            protected void onError(Integer error) {
                if (then != null) then.run();
            }
        }).send();
    }

    private void reload(IMHConference conference) {
        loadConference(conference.getId(), null);
    }

    @Override
    public boolean isMicMuted() {
        return LinphoneManager.getLc().isMicMuted();
    }

    /** Mutes my microphone on the core, and my member on the server. */
    public void setMicMuted(IMHConference conference, boolean muted) {
        LinphoneManager.getLc().muteMic(muted);
        IMHMyself myself = conference.getMyself();
        if (myself != null) {
            // Counted before the reload below is asked, so that reload sees its mute as current
            // while loads asked earlier now count as stale.
            myMuteWrites++;
            new RequestMuteMember(conference.getId(), myself.getContactId(), muted, null).send();
            reload(conference);
        }
    }

    public void setSpeakerMuted(IMHConference conference, boolean muted) {
        // The speaker is on when not muted; nothing goes to the server and no reload follows.
        LinphoneManager.getLc().enableSpeaker(!muted);
        EventBus.getDefault().post(new IMHConference.MessageEventAudioDeviceApplyChange(conference.getId()));
    }

    /** Sends or stops my video; my member shows it at once. */
    public void setVideoEnabled(IMHConference conference, boolean enabled) {
        LinphoneManager.getLc().enableVideo(enabled);
        // The cast holds for conferences made here; the member is changed in place, and update
        // carries it into later states.
        MHConfMember myself = (MHConfMember) conference.getMyself();
        if (myself != null) myself.video = enabled;
        EventBus.getDefault().post(new IMHConference.MessageEventVideoDeviceApplyChange(conference.getId()));
    }

    public void setDefaultPreviewWindow(SurfaceView window) {
        defaultPreviewWindow = window;
        LinphoneManager.getLc().setPreviewWindow(window);
    }

    public SurfaceView getDefaultPreviewWindow() {
        return defaultPreviewWindow;
    }

    @Override
    public void addMemberToConf(boolean invite, IMHConference conference, Set<Long> uids,
                                MHOperationCallback.JsonCallback callback) {
        new RequestAddMember(conference.getId(), uids, callback).send();
        reload(conference);
    }

    @Override
    public void setMySelfConfStateToPPT(IMHConference conference, boolean ppt, MHOperationCallback.SimpleCallback callback) {
        IMHMyself myself = conference.getMyself();
        // Without my member the request carries a null uid.
        String uid = myself == null ? null : String.valueOf(myself.getContactId());
        new RequestSetToPPTState(conference.getId(), uid, ppt, callback).send();
        reload(conference);
    }

    @Override
    public void requestMySelfInfo(String confId, int type, HttpCallback1<RequestGetMyInfo.SuccessRsp> callback) {
        new RequestGetMyInfo(confId, type, callback).send();
    }

    @Override
    public void updateMbrType(String confId, int mid, String type, ICallback callback) {
        new RequestUpdateMbrType(confId, mid, type, callback).send();
        // Reloads by id, as there is no conference object here.
        loadConference(confId, null);
    }

    public void setChairControl(IMHConference conference, boolean enable) {
        new RequestSetChairControl(conference.getId(), enable, null).send();
        reload(conference);
    }

    public void applyFloor(IMHConference conference, boolean apply) {
        new RequestApplyFloor(conference.getId(), apply, null).send();
        reload(conference);
    }

    /** Leaves the conference; it has then ended here, whether or not the server still knew it. */
    public void leaveConf(IMHConference conference, String reason, Runnable then) {
        new RequestLeaveConf(conference.getId(), reason, new MHOperationCallback.SimpleCallback() {
            @Override
            protected void onSuccess() {
                left();
            }

            @Override
            protected void onFailure(int code) {
                // Failure ends the conference here just as success does.
                left();
            }

            private void left() {
                // The call ends before the state does, so the end event comes after the core has
                // hung up.
                LinphoneManager.getLc().terminateCall();
                ((MHConference) conference).end();
                if (then != null) then.run();
            }
        }).send();
    }

    /** Ends the conference for all (the chair only). */
    public void exitConf(IMHConference conference, IMHConference.ReleaseCause cause, MHOperationCallback.SimpleCallback callback) {
        // The reload brings the server's status; update posts the end event once it reads END.
        new RequestExitConf(conference.getId(), cause.getValue(), callback).send();
        reload(conference);
    }
}
