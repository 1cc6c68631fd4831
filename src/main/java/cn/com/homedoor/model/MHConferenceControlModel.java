/*
 * Keeps this device's control state for one conference and forwards video, floor and chair
 * requests to the SDK conference service. Mic and self control are plain flags that callers read
 * back. The local-control target is a contact held until restoreLocalVideo clears it. The
 * constructor is package-private, so instances come from MHConferenceControlModelFactory, one per
 * conference id.
 */
package cn.com.homedoor.model;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;
import com.telvilix.mhsdk.conf.MHConfMember;
import com.telvilix.mhsdk.conf.MHConferenceService;
import com.telvilix.mhsdk.contact.MHIContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * What this device controls in one conference: its own video, hand and speak mode; and local
 * control of a box (its camera, its mic, or the box as myself).
 */
public class MHConferenceControlModel {
    private final String conferenceId;
    private boolean micControl;
    private boolean selfControl;
    private MHIContact localControlTarget;

    MHConferenceControlModel(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * Fetched from the service by id on every call instead of being kept in a field.
     */
    private IMHConference conference() {
        return service().getConference(conferenceId);
    }

    private static MHConferenceService service() {
        return MHCore.getInstance().getConfService();
    }

    public void setVideoEnabled(boolean enabled) {
        service().setVideoEnabled(conference(), enabled);
    }

    public void setApplyFloor(boolean apply) {
        service().applyFloor(conference(), apply);
    }

    public void setChairControl(boolean chairControl) {
        service().setChairControl(conference(), chairControl);
    }

    /**
     * Local control is a state set on the SDK conference itself. The mic and self flags below live
     * only in this model.
     */
    public void startLocalControl() {
        conference().setLocalControl(true);
    }

    public void stopLocalControl() {
        conference().setLocalControl(false);
    }

    /**
     * Only records the mode and tells the SDK nothing; callers read it through isMicControl.
     */
    public void startMicControl() {
        micControl = true;
    }

    public void stopMicControl() {
        micControl = false;
    }

    public boolean isMicControl() {
        return micControl;
    }

    public void startSelfControl() {
        selfControl = true;
    }

    public void stopSelfControl() {
        selfControl = false;
    }

    public boolean isSelfControl() {
        return selfControl;
    }

    public void setLocalControlTarget(MHIContact contact) {
        localControlTarget = contact;
    }

    public MHIContact getLocalControlTarget() {
        return localControlTarget;
    }

    /** Ends control of a box's camera: my own video is sent again. */
    public void restoreLocalVideo() {
        // Cleared before the event is posted, so a bar redrawing on MessageEventRefreshUI sees no
        // target.
        localControlTarget = null;
        setVideoEnabled(true);
        EventBus.getDefault().post(new MHConferenceModel.MessageEventRefreshUI());
    }

    /** The members that are control boxes. */
    public List<IMHParticipant> getLocalControlParticipants() {
        // A new list is built on each call, in participant order.
        List<IMHParticipant> boxes = new ArrayList<>();
        for (IMHParticipant p : conference().getParticipants()) {
            // Each participant is cast to MHConfMember to read its member type, and only the type
            // string CONTROL is kept.
            if ("CONTROL".equals(((MHConfMember) p).getType())) boxes.add(p);
        }
        return boxes;
    }
}
