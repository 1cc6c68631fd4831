/*
 * Orders the in-conference participants for the main screen and passes on speaking changes of its
 * own conference as MessageEventSpeakers. It registers on EventBus in its constructor, so release
 * must be called before it stops receiving events.
 */
package cn.com.homedoor.model;

import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The members of the main screen: the speakers first, then the others in the conference.
 */
public class MHConferenceMainModel {
    private final IMHConference conference;

    public MHConferenceMainModel(IMHConference conference) {
        this.conference = conference;
        EventBus.getDefault().register(this);
    }

    public List<IMHParticipant> getMembers() {
        List<IMHParticipant> speakers = new ArrayList<>();
        List<IMHParticipant> others = new ArrayList<>();
        for (IMHParticipant p : conference.getParticipants()) {
            // Participants not in the conference are skipped. Unmuted ones go to speakers and
            // muted ones to others, each keeping participant order, e.g. A muted, then B, then C
            // gives B, C, A.
            if (p.isInConf()) (p.isMute() ? others : speakers).add(p);
        }
        speakers.addAll(others);
        return speakers;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeakingMemberChanged(MHConferenceModel.SpeakingMemberChangedEvent e) {
        // Speaking events for other conferences are ignored by comparing conference ids.
        if (e.conferenceId.equals(conference.getId())) EventBus.getDefault().post(new MessageEventSpeakers());
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /** The speakers of the main screen changed. */
    public static class MessageEventSpeakers {
    }
}
