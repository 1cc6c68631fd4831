/*
 * Wraps one SDK conference looked up by id. When it is found, the model builds the info model,
 * tracks the set of speaking members and arms a timeout for a reserved meeting length. Mute and
 * in-conference member events are checked against the last speaking set, and only a real change
 * for this conference is posted as SpeakingMemberChangedEvent. When the lookup fails, init does
 * not run, infoModel stays null and isValid is false, so the methods that use the conference or
 * infoModel need isValid to be true. release stops event delivery and silences the pending
 * timeout.
 */
package cn.com.homedoor.model;

import android.content.Context;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHConferenceService;
import com.telvilix.mhsdk.conf.MHConference;
import com.telvilix.mhsdk.contact.MHIContact;
import com.telvilix.mhsdk.group.MHIGroup;
import com.telvilix.mhsdk.util.MxLog;
import com.telvilix.mhsdk.util.ThreadUtil;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The model of one conference the SDK has loaded; a platform subclass fills in the member hooks.
 * Invalid when the SDK does not know the conference.
 */
public abstract class MHConferenceModel {
    protected IMHConference conference;
    protected IMHConferenceService conferenceService;
    protected IMHConferenceInfoModel infoModel;
    /**
     * Only stored for the screens to read back; the model itself does not act on it.
     */
    private boolean controlsShown;
    /**
     * Set by release and read by the timer callback, so a timeout that fires afterward posts
     * nothing.
     */
    private boolean released;
    /**
     * Last speaking set seen. It is compared with equals, so a new but equal set causes no event.
     */
    private Set<Integer> speaking;

    public MHConferenceModel(String campId) {
        // Two services are read from the core: getConferenceService fills this field, while
        // getConfService serves lookups and calls.
        conferenceService = MHCore.getInstance().getConferenceService();
        conference = MHCore.getInstance().getConfService().getConference(campId);
        if (conference != null) {
            infoModel = new MHConferenceInfoModel(conference);
            // init is overridable and runs from this constructor, so a subclass override runs
            // before that subclass's own field initialisers.
            init();
        }
    }

    /** Watches who speaks, and the reserved meeting length from the conference's start. */
    protected void init() {
        speaking = conference.getSpeakingMembers();
        // Registration happens only through init, which is why release checks isRegistered before
        // unregistering.
        EventBus.getDefault().register(this);
        long length = conference.getConferenceMeetinglength();
        if (length > 0) {
            // Time left is the start time plus the length minus now, in the units of
            // System.currentTimeMillis. E.g. start 1,000,000, length 3,600,000 and now 2,000,000
            // leave 2,600,000. If the length has already passed, the negative result is clamped to
            // 0 and the timeout posts at once.
            long left = ((MHConference) conference).getStartTime() + length - System.currentTimeMillis();
            ThreadUtil.runDelayed(Math.max(0, left), () -> {
                if (!released) EventBus.getDefault().post(new MessageEventReservationConfTimeOut());
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteMemberChanged(IMHConference.MessageEventMuteMemberChange e) {
        checkSpeaking(e);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInConfMemberChanged(IMHConference.MessageEventInConfMemberChange e) {
        checkSpeaking(e);
    }

    private void checkSpeaking(IMHConference.ConfChange e) {
        Set<Integer> now = conference.getSpeakingMembers();
        // The stored set only moves on for this conference's events, so another conference's event
        // leaves it as it was.
        if (e.conferenceId.equals(conference.getId()) && !now.equals(speaking)) {
            speaking = now;
            EventBus.getDefault().post(new SpeakingMemberChangedEvent(e.conferenceId));
        }
    }

    public IMHConference getConference() {
        return conference;
    }

    public boolean isValid() {
        return conference != null;
    }

    /**
     * The reason is only logged and does not change what the call does.
     */
    public void setMicMuted(boolean muted, String reason) {
        MxLog.d(muted, reason);
        infoModel.setMicMuted(muted);
    }

    public void setSpeakerMuted(boolean muted) {
        MHCore.getInstance().getConfService().setSpeakerMuted(conference, muted);
    }

    public void setControlsShown(boolean shown) {
        controlsShown = shown;
    }

    public boolean isControlsShown() {
        return controlsShown;
    }

    /** Leaves the conference now; then runs (may be null) once it has ended here. */
    public void leaveConference(Runnable then, String reason) {
        MHCore.getInstance().getConfService().leaveConf(conference, reason, then);
    }

    public MHIGroup getGroup() {
        return conference.getGroup();
    }

    public void release() {
        released = true;
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /** This model keeps no screen callbacks: its news goes out on EventBus. */
    public CallbackHolder getCallbackHolder() {
        return null;
    }

    public interface CallbackHolder {
        void setCallbacks(Object onEnd, Object onChange, Object onError);
    }

    public abstract void openRemoteControl(int mid);

    public abstract String getMemberName(long memId);

    public abstract long getSelfMemberId();

    public abstract void showMemberInfo(Context context, long id);

    /**
     * Member hooks that a platform subclass answers from its own member list. Member ids are long
     * here but int in openRemoteControl.
     */
    protected abstract boolean hasMember(long mid);

    protected abstract boolean isMemberOnline(long mid);

    protected abstract boolean isLocked();

    protected abstract String getContactDisplayName(MHIContact contact);

    protected abstract List<Long> getMemberIds();

    /**
     * parseAttendees is the protected step and updateAttendees the public entry point; both take
     * the raw attendee string.
     */
    protected abstract void parseAttendees(String attendeeSrc);

    public abstract void updateAttendees(String attendeeSrc);

    public abstract void setPptMode(boolean enable);

    /** The members who speak (in the conference and not muted) changed. */
    public static class SpeakingMemberChangedEvent extends IMHConference.ConfChange {
        /**
         * Carries only the conference id, which MHConferenceMainModel matches against its own
         * conference.
         */
        public SpeakingMemberChangedEvent(String conferenceId) {
            super(conferenceId);
        }
    }

    /** A reserved conference's meeting length has passed. */
    public static class MessageEventReservationConfTimeOut {
    }

    /**
     * Names the conference that ended, so listeners can ignore the others.
     */
    public static class MessageEventConferenceEnd {
        private final String conferenceId;

        public MessageEventConferenceEnd(String conferenceId) {
            this.conferenceId = conferenceId;
        }

        public String getConferenceId() {
            return conferenceId;
        }
    }

    /** The bar should redraw from the model. */
    public static class MessageEventRefreshUI {
    }
}
