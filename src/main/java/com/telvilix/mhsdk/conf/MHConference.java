/*
 * Holds a conference's latest server state (State) together with flags this device sets for
 * itself, and answers the conference queries from that state. update swaps in a new State, keeps
 * my own video setting, passes a server-side mute of my member to the microphone, then compares
 * old and new state field by field and member set by member set, posting one EventBus event per
 * kind of change. Watchers receive those events through one Relay each, registered on EventBus and
 * filtering by conference id. end builds a copy of the state with status END and sends it through
 * update, so the end is reported the same way as a server change.
 */
package com.telvilix.mhsdk.conf;

import cn.com.homedoor.model.MHConferenceModel;
import cn.com.homedoor.msg.ConferenceMsg;

import com.telvilix.mhsdk.config.MHConstants;
import com.telvilix.mhsdk.group.GroupUtil;
import com.telvilix.mhsdk.group.MHIGroup;
import com.telvilix.mhsdk.session.MHISession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.LinphoneManager;

/**
 * A conference as the server last described it, plus what this device keeps of it. Each new
 * state from the server posts one event per kind of change.
 */
public class MHConference implements IMHConference {

    /** The server's description of a conference. */
    public static class State {
        String id;
        String name;
        String title;
        String type;
        String groupId;
        boolean video;
        boolean audio;
        boolean course;
        boolean chairControl;
        boolean ppt;
        boolean allStrictSync;
        /**
         * Uid of the member showing the PPT; getPptShower and getShared read it only while ppt is
         * true, though update compares it in any case.
         */
        long pptUid;
        long chairmanUid;
        int layout;
        /**
         * Compared as text: isStarted and isEnded test it against "ONGOING" and "END", and update
         * posts the end event on the move into "END".
         */
        String status;
        /**
         * Any positive value turns on isTimeoutWarning; setConferenceMeetinglength writes here, so
         * a local value lasts only until the next state replaces this one.
         */
        long meetingLength;
        long startTime;
        /**
         * The server's count, compared between states by update; the conference's own
         * applyFloorCount copies it only at construction.
         */
        int applyFloorCount;
        /**
         * Server order is kept, and every single-member lookup returns the first match in this
         * order.
         */
        List<MHConfMember> members = new ArrayList<>();
    }

    /**
     * Replaced as a whole by update; setters that write into it (meeting length, strict sync,
     * reSetControl) hold only until the next server state arrives.
     */
    private State s;
    private final long myUid;
    /**
     * Local count for callers: taken from the state once at construction and then changed only by
     * setApplyFloorCount and resetApplyFloorCount, never by update.
     */
    private int applyFloorCount;
    /**
     * One relay per watcher, kept so removeWatcher can unregister the very object that was
     * registered on EventBus.
     */
    private final Map<MHWatch4Conf.ConfWatcher, Relay> relays = new HashMap<>();
    /**
     * Flags only this device sets; update never touches them, so they survive every new server
     * state. shouldShow alone starts true.
     */
    private boolean living, forcedClear, callMyDeputy, autoStartLocalRecord, userChangeLayout,
            userChangeLayoutInTakeAttend, dealAllControlEvent, localControl, x2sPPTInsert,
            lessonClass, shouldShow = true, ignoreChatLog, strictSyncLocal,
            recording, takeFoorEdu, videoCall;
    private long x2sMasterUid, x2sPPTUid;
    private String schid;
    private IMHParticipant lastApplyFloorAndAllowSpeak;
    private ConfLayoutControl.MemberViewLayoutRect memberViewLayoutRect;

    /**
     * videoCall starts true only for video without audio, e.g. video true and audio false; update
     * does not recompute it, so later changes come only through setVideoCall. markMyself runs here
     * so getMyself works from the first call.
     */
    MHConference(State state, long myUid) {
        this.myUid = myUid;
        this.s = state;
        this.applyFloorCount = state.applyFloorCount;
        this.videoCall = state.video && !state.audio;
        markMyself(state);
    }

    /**
     * Sets myself on every member, true where the uid is mine and false for the rest; the
     * constructor and update both run it before anything looks up my member.
     */
    private void markMyself(State state) {
        for (MHConfMember m : state.members) m.myself = m.uid == myUid;
    }

    /**
     * Takes the server's new state and posts an event for each kind of change. myMuteCurrent: no
     * mute of mine was sent after this state was asked for.
     */
    void update(State n, boolean myMuteCurrent) {
        // The old state, kept so each check below can compare o against n.
        State o = s;
        markMyself(n);
        // My own video is this device's (setVideoEnabled); the server's copy does not undo it.
        MHConfMember me = member(m -> m.myself);
        s = n;
        MHConfMember meNow = member(m -> m.myself);
        if (me != null && meNow != null) meNow.video = me.video;
        // A mute of my member from the server (the chair's) reaches my mic.
        if (myMuteCurrent && me != null && meNow != null && me.mute != meNow.mute) {
            // Only when my mute differs between the states and myMuteCurrent holds: e.g. old mute
            // false, new mute true, no write of mine since the load was asked, so the mic is
            // muted. A stale answer is skipped so my newer local mute is not undone.
            LinphoneManager.getLc().muteMic(meNow.mute);
        }
        // Collected in this order and posted together afterwards; s already holds n, so a
        // subscriber reading the conference sees the new state.
        List<Object> events = new ArrayList<>();
        if (o.chairControl != n.chairControl) events.add(new MessageEventChairControlChange(n.id));
        if (o.layout != n.layout) events.add(new MessageEventLayoutTypeChange(n.id));
        if (o.video != n.video) events.add(new MessageEventVideoModeChange(n.id));
        // Member sets are compared by uid, so a reordering of members posts nothing; e.g. muted
        // uids {5, 7} becoming {5} posts one mute event.
        if (!uids(o, m -> m.mute).equals(uids(n, m -> m.mute))) events.add(new MessageEventMuteMemberChange(n.id));
        if (!uids(o, m -> m.inConf).equals(uids(n, m -> m.inConf))) events.add(new MessageEventInConfMemberChange(n.id));
        // The count first: the refresh on the floor change then starts or stops the apply-floor timer by it.
        if (o.applyFloorCount != n.applyFloorCount) events.add(new MessageEventApplyFloorCntChange(n.id, n.applyFloorCount));
        if (!uids(o, m -> m.appliedFloor).equals(uids(n, m -> m.appliedFloor))) events.add(new MessageEventFloorControlChange(n.id));
        // Two events for one PPT change, the conference's own and ConferenceMsg's; a switch of ppt
        // and a new shower both trigger them.
        if (o.ppt != n.ppt || o.pptUid != n.pptUid) {
            events.add(new MessageEventPPTChange(n.id));
            events.add(new ConferenceMsg.MessageEventPPTChanged());
        }
        // Only on the move into END, so a later state that is still END posts no second end event.
        if (!"END".equals(o.status) && "END".equals(n.status)) events.add(new MHConferenceModel.MessageEventConferenceEnd(n.id));
        for (Object e : events) EventBus.getDefault().post(e);
    }

    /** Ends the conference here (after I left it). */
    void end() {
        // A deep copy through GSON, so editing n leaves s intact; were s edited in place, o and n
        // would be one object and update would find nothing to post.
        State n = MHConstants.GSON.fromJson(MHConstants.GSON.toJson(s), State.class);
        n.status = "END";
        for (MHConfMember m : n.members) if (m.uid == myUid) m.inConf = false;
        // false keeps the mic untouched; my mute does not differ in this copy anyway.
        update(n, false);
    }

    /**
     * Uids of the members of state matching p; as a set, order and repeats do not count in
     * update's comparisons.
     */
    private static Set<Long> uids(State state, Predicate<MHConfMember> p) {
        Set<Long> ids = new HashSet<>();
        for (MHConfMember m : state.members) if (p.test(m)) ids.add(m.uid);
        return ids;
    }

    /**
     * First member of the current state matching p, or null when none does.
     */
    private MHConfMember member(Predicate<MHConfMember> p) {
        for (MHConfMember m : s.members) if (p.test(m)) return m;
        return null;
    }

    @Override
    public void addConfWatcher(MHWatch4Conf.ConfWatcher watcher) {
        // The relay keeps the id s holds now and passes on only events carrying that id.
        Relay relay = new Relay(s.id, watcher);
        relays.put(watcher, relay);
        // Registered at once, so the watcher hears events from now until removeWatcher.
        EventBus.getDefault().register(relay);
    }

    @Override
    public void removeWatcher(MHWatch4Conf.ConfWatcher watcher) {
        // A watcher that was never added is ignored.
        Relay relay = relays.remove(watcher);
        if (relay != null) EventBus.getDefault().unregister(relay);
    }

    /** Hands a watcher the events of its conference; EventBus can call only a public class. */
    public static class Relay {
        private final String id;
        private final MHWatch4Conf.ConfWatcher w;

        Relay(String id, MHWatch4Conf.ConfWatcher w) {
            this.id = id;
            this.w = w;
        }

        /**
         * Events of any other conference are dropped here, since all relays receive every posted
         * event of their types.
         */
        private boolean mine(ConfChange e) {
            return id.equals(e.conferenceId);
        }

        /**
         * Each handler runs on the main thread (ThreadMode.MAIN) and forwards an event of this
         * conference to the watcher method of the same kind.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventLayoutTypeChange e) {
            if (mine(e)) w.onLayoutTypeChanged(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventFloorControlChange e) {
            if (mine(e)) w.onFloorChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventFloorOccupierChange e) {
            if (mine(e)) w.onFloorOccupierChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventApplyFloorCntChange e) {
            if (mine(e)) w.onApplyFloorCountChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventVideoModeChange e) {
            if (mine(e)) w.onVideoModeChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventChairControlChange e) {
            if (mine(e)) w.onChairControlChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MHConferenceModel.SpeakingMemberChangedEvent e) {
            if (mine(e)) w.onSpeakingMemberChanged(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventInConfMemberChange e) {
            if (mine(e)) w.onInConfMemberChanged(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventMuteMemberChange e) {
            if (mine(e)) w.onMuteMemberChanged(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventVideoDeviceApplyChange e) {
            if (mine(e)) w.onVideoDeviceApplyChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventAudioDeviceApplyChange e) {
            if (mine(e)) w.onAudioDeviceApplyChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventPPTChange e) {
            if (mine(e)) w.onPptChange(e);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(MessageEventSoundMixForRecodeChange e) {
            if (mine(e)) w.onSoundMixForRecodeChanged(e);
        }
    }

    @Override
    public String getId() {
        return s.id;
    }

    @Override
    public String getName() {
        return s.name;
    }

    @Override
    public MHISession getSession() {
        // The session reads s.title on each call, so it follows later states; a null title at call
        // time gives no session.
        return s.title == null ? null : () -> s.title;
    }

    @Override
    public MHIGroup getGroup() {
        return GroupUtil.getGroup(s.groupId);
    }

    @Override
    public String getGroupId() {
        return s.groupId;
    }

    @Override
    public IMHMyself getMyself() {
        return member(m -> m.myself);
    }

    @Override
    public IMHParticipant getChairman() {
        return member(m -> m.uid == s.chairmanUid);
    }

    @Override
    public boolean isChairman(IMHParticipant participant) {
        // Compares the contact id with the chairman uid; a null participant gives false.
        return participant != null && participant.getContactId() == s.chairmanUid;
    }

    @Override
    public boolean imChairman() {
        return myUid == s.chairmanUid;
    }

    @Override
    public IMHParticipant getPptShower() {
        // Null when no PPT is shown or when its uid matches no member.
        return s.ppt ? member(m -> m.uid == s.pptUid) : null;
    }

    @Override
    public boolean isPPTShared() {
        return s.ppt;
    }

    @Override
    public boolean isPhonePPTShared() {
        return s.ppt;
    }

    @Override
    public boolean isPCPPTShared() {
        return false;
    }

    @Override
    public boolean isChairControl() {
        return s.chairControl;
    }

    @Override
    public boolean isVideoConference() {
        return s.video;
    }

    @Override
    public boolean isVideoCall() {
        return videoCall;
    }

    @Override
    public void setVideoCall(boolean isVideoCall) {
        this.videoCall = isVideoCall;
    }

    @Override
    public boolean isAudioConf() {
        return s.audio;
    }

    @Override
    public boolean isTypeP2p() {
        return "P2P".equals(s.type);
    }

    @Override
    public boolean isCourseConf() {
        return s.course;
    }

    @Override
    public boolean isStarted() {
        // A status other than "ONGOING" and "END" counts as neither started nor ended.
        return "ONGOING".equals(s.status);
    }

    @Override
    public boolean isEnded() {
        return "END".equals(s.status);
    }

    /** When the conference started, in ms since the epoch. */
    public long getStartTime() {
        return s.startTime;
    }

    @Override
    public long getConferenceMeetinglength() {
        return s.meetingLength;
    }

    @Override
    public void setConferenceMeetinglength(long meetinglength) {
        // Written into the state, so the next server state replaces it.
        s.meetingLength = meetinglength;
    }

    @Override
    public LayoutType getLayoutControlType() {
        return LayoutType.valueOf(s.layout);
    }

    @Override
    public int getApplyFloorCount() {
        // The local count, not s.applyFloorCount.
        return applyFloorCount;
    }

    @Override
    public void resetApplyFloorCount() {
        applyFloorCount = 0;
    }

    @Override
    public void setApplyFloorCount(int count) {
        applyFloorCount = count;
    }

    @Override
    public Set<Integer> getApplyFloorMemberIds() {
        // Member ids (mid), not uids, of the members who applied for the floor.
        return mids(m -> m.appliedFloor);
    }

    @Override
    public boolean isAppliedFloor(IMHParticipant participant) {
        // Reads the participant's own flag, not this conference's member list.
        return participant != null && participant.isAppliedFloor();
    }

    @Override
    public Set<Integer> getSpeakingMembers() {
        // In the conference and unmuted; a member who left is left out even when unmuted.
        return mids(m -> m.inConf && !m.mute);
    }

    @Override
    public int getMemberCount() {
        return s.members.size();
    }

    @Override
    public int getMemberCountOfInConf() {
        return mids(m -> m.inConf).size();
    }

    @Override
    public Set<IMHParticipant> getParticipants() {
        // A new set each call, in server order; adding to or removing from it leaves the members
        // untouched.
        return new LinkedHashSet<>(s.members);
    }

    @Override
    public IMHParticipant getMemberByUserId(long muid) {
        return member(m -> m.uid == muid);
    }

    @Override
    public IMHParticipant getMemberByMemberId(int memberId) {
        return member(m -> m.mid == memberId);
    }

    @Override
    public IMHParticipant getP2pPeer() {
        // The first member other than me; null for any conference that is not P2P.
        return isTypeP2p() ? member(m -> !m.myself) : null;
    }

    @Override
    public List<IMHParticipant> getUnmutedIMHParticipants() {
        return new ArrayList<>(getUnmutedMembersCopy());
    }

    @Override
    public Collection<MHConfMember> getUnmutedMembersCopy() {
        // A new list of all unmuted members, including those not in the conference.
        return members(m -> !m.mute);
    }

    @Override
    public IMHParticipant getLecturer(boolean includeSelf) {
        // First member in order who is in and unmuted; e.g. with includeSelf false and me first,
        // the next such member is returned.
        return member(m -> m.inConf && !m.mute && (includeSelf || !m.myself));
    }

    @Override
    public boolean isLiving() {
        return living;
    }

    @Override
    public boolean getLiveState() {
        return living;
    }

    @Override
    public void setLiving(boolean living) {
        this.living = living;
    }

    @Override
    public boolean isForcedClear() {
        return forcedClear;
    }

    @Override
    public void setForcedClear(boolean isForcedClear) {
        this.forcedClear = isForcedClear;
    }

    @Override
    public boolean isCallMyDeputy() {
        return callMyDeputy;
    }

    @Override
    public void setCallMyDeputy(boolean callMyDeputy) {
        this.callMyDeputy = callMyDeputy;
    }

    @Override
    public boolean isAutoStartLocalRecord() {
        return autoStartLocalRecord;
    }

    @Override
    public void setAutoStartLocalRecord(boolean autoStartLocalRecord) {
        this.autoStartLocalRecord = autoStartLocalRecord;
    }

    @Override
    public String getConferenceSchid() {
        return schid;
    }

    @Override
    public void setConferenceSchid(String schid) {
        this.schid = schid;
    }

    @Override
    public boolean isUserChangeLayout() {
        return userChangeLayout;
    }

    @Override
    public void setUserChangeLayout(boolean userChangeLayout) {
        this.userChangeLayout = userChangeLayout;
    }

    @Override
    public boolean isUserChangeLayoutInTakeAttend() {
        return userChangeLayoutInTakeAttend;
    }

    @Override
    public void setUserChangeLayoutInTakeAttend(boolean userChangeLayoutInTakeAttend) {
        this.userChangeLayoutInTakeAttend = userChangeLayoutInTakeAttend;
    }

    @Override
    public boolean isDealAllControlEvent() {
        return dealAllControlEvent;
    }

    @Override
    public void setISDealAllControlEvent(boolean isDealAllControlEvent) {
        this.dealAllControlEvent = isDealAllControlEvent;
    }

    @Override
    public boolean isLocalControl() {
        return localControl;
    }

    @Override
    public void setLocalControl(boolean isLocalControl) {
        this.localControl = isLocalControl;
    }

    @Override
    public boolean isAllowToLocalControl() {
        return !isTypeP2p();
    }

    @Override
    public long getX2SMasterUid() {
        return x2sMasterUid;
    }

    @Override
    public void setX2SMasterUid(long x2SMasterUid) {
        this.x2sMasterUid = x2SMasterUid;
    }

    @Override
    public long getX2SPPTUid() {
        return x2sPPTUid;
    }

    @Override
    public void setX2SPPTUid(long x2SPPTUid) {
        this.x2sPPTUid = x2SPPTUid;
    }

    @Override
    public boolean isX2SPPTInsert() {
        return x2sPPTInsert;
    }

    @Override
    public void setX2SPPTInsert(boolean x2SPPTInsert) {
        this.x2sPPTInsert = x2SPPTInsert;
    }

    @Override
    public boolean isLessonClass() {
        return lessonClass;
    }

    @Override
    public void setLessonClass(boolean isLessonClass) {
        this.lessonClass = isLessonClass;
    }

    @Override
    public boolean isShouldShow() {
        return shouldShow;
    }

    @Override
    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    @Override
    public boolean isIgnoreChatLog() {
        return ignoreChatLog;
    }

    @Override
    public void setIgnoreChatLog(boolean ignoreChatLog) {
        this.ignoreChatLog = ignoreChatLog;
    }

    @Override
    public boolean isAllStrictSync() {
        return s.allStrictSync;
    }

    @Override
    public void setIsAllStrictSync(boolean isAllStrictSync, boolean isInvite) {
        // Written into the state, so it lasts only until the next update.
        s.allStrictSync = isAllStrictSync;
    }

    @Override
    public boolean isStrictSyncLocal() {
        return strictSyncLocal;
    }

    @Override
    public void setIsStrictSyncLocal(boolean isStrictSyncLocal) {
        this.strictSyncLocal = isStrictSyncLocal;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setRecording(boolean isRecording) {
        this.recording = isRecording;
    }

    @Override
    public boolean imTakeFoorEdu() {
        return takeFoorEdu;
    }

    @Override
    public void setTakeFoorEdu(boolean b) {
        this.takeFoorEdu = b;
    }

    @Override
    public IMHParticipant getLastApplayFloorAndAllowSpeak() {
        return lastApplyFloorAndAllowSpeak;
    }

    @Override
    public void setLastApplayFloorAndAllowSpeak(IMHParticipant lastApplayFloorAndAllowSpeak) {
        this.lastApplyFloorAndAllowSpeak = lastApplayFloorAndAllowSpeak;
    }

    @Override
    public ConfLayoutControl.MemberViewLayoutRect getMemberViewLayoutRect() {
        return memberViewLayoutRect;
    }

    @Override
    public void setMemberViewLayoutRect(ConfLayoutControl.MemberViewLayoutRect memberViewLayoutRect) {
        this.memberViewLayoutRect = memberViewLayoutRect;
    }

    @Override
    public void refreshMemberViewLayoutRect(ConfLayoutControl.MemberViewLayoutRect memberViewLayoutRect) {
        this.memberViewLayoutRect = memberViewLayoutRect;
    }

    // ---------- what this server does not describe

    @Override
    public IMHParticipant getRostrum() {
        return null;
    }

    @Override
    public MyselfMulticast getMyselfLabel() {
        return null;
    }

    @Override
    public String getOpNumber() {
        return null;
    }

    @Override
    public boolean isTimeoutWarning() {
        // True whenever a meeting length is set: any positive length gives true, 0 gives false.
        return s.meetingLength > 0;
    }

    @Override
    public boolean isCurrentHdmi2(IMHParticipant member, boolean val) {
        return false;
    }

    @Override
    public void sendToHdmi2(IMHParticipant member, boolean val) {
    }

    @Override
    public long getInviterId() {
        return s.chairmanUid;
    }

    @Override
    public boolean imLecturer(IMHParticipant asker) {
        return false;
    }

    @Override
    public PollType getLayoutControlPollType() {
        return PollType.TYPE_NO;
    }

    @Override
    public boolean isLayoutControlShowSmallsInPip() {
        return false;
    }

    @Override
    public boolean imMainClass() {
        // The inverse of the local lessonClass flag.
        return !lessonClass;
    }

    @Override
    public boolean imLecturer() {
        return false;
    }

    @Override
    public int getMemberCountOfLive() {
        return 0;
    }

    @Override
    public String getConfScenes() {
        // An audio conference reports AUDIO_CONF's value; any other gives null.
        return s.audio ? ConfScenes.AUDIO_CONF.getValue() : null;
    }

    @Override
    public boolean isGuide() {
        return false;
    }

    @Override
    public boolean isLocalRecord() {
        return false;
    }

    @Override
    public boolean isAutoGuide() {
        return false;
    }

    @Override
    public String getShared() {
        // The shower's uid as decimal text, e.g. pptUid 42 gives "42"; "" when no PPT is shown.
        return s.ppt ? String.valueOf(s.pptUid) : "";
    }

    @Override
    public ReleaseCause getReleaseCause() {
        return null;
    }

    @Override
    public long[] getLayoutControlFilters() {
        return new long[0];
    }

    @Override
    public List<ConfChildrenChangeBean.ConfChildren> getConfChildrenList() {
        return new ArrayList<>();
    }

    @Override
    public IMHParticipant getLayoutController() {
        // The chairman also serves as layout controller; null when the chairman is not a member.
        return getChairman();
    }

    @Override
    public long getLayoutControllerUid() {
        return s.chairmanUid;
    }

    @Override
    public String getHangupInfo() {
        return null;
    }

    @Override
    public String getLivebox() {
        return null;
    }

    @Override
    public String getRequireLiveQRInfoFromUid() {
        return null;
    }

    @Override
    public String getLocalRecordBox() {
        return null;
    }

    @Override
    public void reSetControl() {
        // Clears only the strict-sync flag in the state; the next update brings back the server's
        // value.
        s.allStrictSync = false;
    }

    @Override
    public String getVideoSource() {
        return null;
    }

    @Override
    public String getDefaultMainScreen() {
        return null;
    }

    @Override
    public boolean isEGov() {
        return false;
    }

    @Override
    public void setIsInspecting(boolean val) {
    }

    @Override
    public void setIsPolling(boolean val) {
    }

    @Override
    public void updateLabMasterExtend() {
    }

    @Override
    public void updateLabMasterBroadcast() {
    }

    @Override
    public void updateLabExamDeviceNotify() {
    }

    @Override
    public boolean isStartRecord() {
        // Same local flag as isRecording.
        return recording;
    }

    @Override
    public boolean isLabRecord() {
        return false;
    }

    @Override
    public boolean isInvited() {
        return getMyself() != null && !getMyself().isInConf();
    }

    @Override
    public List<Long> getLayoutControlMemberList() {
        return new ArrayList<>();
    }

    @Override
    public List<Long> getLayoutControlLockedList() {
        return new ArrayList<>();
    }

    @Override
    public void updateVideoSelectState() {
    }

    @Override
    public int getMemberCountOfControlTotal() {
        // Counts members whose type is exactly "CONTROL".
        return members(m -> "CONTROL".equals(m.type)).size();
    }

    @Override
    public boolean isOnlyLiveLayout() {
        return false;
    }

    @Override
    public boolean isAutoLive() {
        return false;
    }

    @Override
    public void setFocusedMembers(Set<IMHParticipant> focusedMembers) {
    }

    @Override
    public long getApplyFloorTime(IMHParticipant participant) {
        return 0;
    }

    @Override
    public IMHParticipant getTakeAttendance() {
        return null;
    }

    @Override
    public String getAssCode() {
        return "";
    }

    @Override
    public String getControlBoxId() {
        return null;
    }

    @Override
    public void receiveStudentConfirmBroadcast() {
    }

    @Override
    public void receiveStudentErrorBroadcast() {
    }

    @Override
    public void receiveRestoreBroadcast() {
    }

    @Override
    public Set<Integer> getApplyFloorForEduMemberIds() {
        return new HashSet<>();
    }

    @Override
    public boolean isAppliedFloorForEdu(IMHParticipant participant) {
        return false;
    }

    /**
     * Mids of matching members; members sharing a mid count once.
     */
    private Set<Integer> mids(Predicate<MHConfMember> p) {
        Set<Integer> ids = new HashSet<>();
        for (MHConfMember m : s.members) if (p.test(m)) ids.add(m.mid);
        return ids;
    }

    /**
     * Matching members as a new list in server order.
     */
    private List<MHConfMember> members(Predicate<MHConfMember> p) {
        List<MHConfMember> list = new ArrayList<>();
        for (MHConfMember m : s.members) if (p.test(m)) list.add(m);
        return list;
    }
}
