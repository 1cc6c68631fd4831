/*
 * Declares the state and controls of one conference: its group and session, its participants and
 * their roles, layout control, floor requests, and flags for live, recording, sync and local
 * control. The nested enums carry wire values. Each constant registers its int or String value
 * with EnumMapUtil in its constructor, and getValue reads it back. The int-keyed valueOf overloads
 * search by that value. Participants can be looked up by two kinds of key, a long user id or an
 * int member id, and the floor and speaking sets hold Integer values matching the int key.
 */
package com.telvilix.mhsdk.conf;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.telvilix.mhsdk.group.MHIGroup;
import com.telvilix.mhsdk.session.MHISession;
import com.telvilix.mhsdk.util.EnumMapUtil;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Extends MHWatch4Conf.IMHConferenceWatchable, so every conference also carries that interface's
 * members; the annotation only silences the IDE inspection about parameters that always receive
 * the same value.
 */
@SuppressWarnings("SameParameterValue")
public interface IMHConference extends MHWatch4Conf.IMHConferenceWatchable {

    /**
     * Fixed hang-up info text; as an interface field it is implicitly public, static and final.
     */
    String HANGUP_INFO_MEDIA_TIMEOUT = "媒体超时";

    //-------------------------------------------------------------------------------------------
    //  Public methods
    //-------------------------------------------------------------------------------------------

    // ---------- group

    @Nullable
    MHIGroup getGroup();

    @Nullable
    String getGroupId();


    // ---------- participants

    /**
     * 获取讲台
     * @return 讲台（可能为 null）
     */
    @Nullable
    IMHParticipant getRostrum();
    boolean isLiving();
    boolean getLiveState();
    /**
     * 获取自己
     * @return 自己
     */
    @Nullable
    IMHMyself getMyself();

    MyselfMulticast getMyselfLabel();


    boolean isForcedClear();
    void setForcedClear(boolean isForcedClear);

    String getOpNumber();


    boolean isCallMyDeputy();
    void setCallMyDeputy(boolean callMyDeputy);



    boolean isAutoStartLocalRecord();
    boolean isTimeoutWarning();
    void setAutoStartLocalRecord(boolean autoStartLocalRecord);

    boolean isCurrentHdmi2(IMHParticipant member, boolean val);
    void sendToHdmi2(IMHParticipant member, boolean val);


    long getConferenceMeetinglength();
    void setConferenceMeetinglength(long meetinglength);

    String getConferenceSchid();
    void setConferenceSchid(String schid);

    long getInviterId();


    /**
     * Each layout pairs a wire value with a window count, and the two can differ: PIP is sent as 0
     * but has 6 windows, PIP_2 is 102 with 2 and TILE_4 is 104 with 4, while every other layout
     * uses its count as its value, for example GRID_3X3 is 9 and 9.
     */
    public enum LayoutType {
        PIP(0, 6),
        PIP_2(102, 2),

        TILE_1(1, 1),
        TILE_2(2, 2),
        TILE_3(3, 3),
        TILE_4(104, 4),

        SURROUND_6(6, 6),
        SURROUND_8(8, 8),
        SURROUND_10(10, 10),

        GRID_2X2(4, 4),
        GRID_3X3(9, 9),
        GRID_4X4(16, 16),
        ;

        int winCount;

        LayoutType(int value, int winCount) {
            // The wire value lives in EnumMapUtil rather than in a field, so getValue and
            // valueOf(int) rely on this registration, which runs as each constant is created.
            EnumMapUtil.put(this, value);
            this.winCount = winCount;
        }

        public int getValue() {
            return EnumMapUtil.get(this);
        }

        public int getWinCount() {
            return this.winCount;
        }


        /**
         * Overloads the compiler-generated valueOf(String), which matches constant names; this one
         * searches by the registered wire value, so 16 pairs with GRID_4X4 and 102 with PIP_2.
         */
        public static LayoutType valueOf(int value) {
            return EnumMapUtil.find(LayoutType.class, value);
        }
    }

    boolean imLecturer(IMHParticipant asker);

    /**
     * Every value is distinct, so a lookup by value can tell the constants apart: TYPE_manually
     * uses 0x7FFFFFFF (Integer.MAX_VALUE) and TYPE_1BY1 one less, far above the largest timed
     * value of 180, while TYPE_NO is 0.
     */
    public enum PollType {
        TYPE_NO(0),
        TYPE_10S(10),
        TYPE_30S(30),
        TYPE_60S(60),
        TYPE_180S(180),
        TYPE_manually(0x7FFFFFFF),
        TYPE_1BY1(0x7FFFFFFE),
        ;

        PollType(int val){
            EnumMapUtil.put(this,val);
        }

        public int getValue(){
            return EnumMapUtil.get(this);
        }

        public static PollType valueOf(int val){
            return EnumMapUtil.find(PollType.class,val);
        }
    }

    LayoutType getLayoutControlType();

    PollType getLayoutControlPollType();

    boolean isUserChangeLayout();
    boolean isLayoutControlShowSmallsInPip();

    boolean imChairman();

    boolean imMainClass();

    boolean imLecturer();

    boolean imTakeFoorEdu();

    int getMemberCountOfLive();

    @Nullable IMHParticipant getPptShower();

    /**
     * The stored value need not equal the constant name: E_GOV registers "E-GOV", so the implicit
     * valueOf(String) accepts "E_GOV" but throws IllegalArgumentException for "E-GOV". No lookup
     * by value is declared here.
     */
    public enum ConfScenes {
        GUIDE("GUIDE"), // 普通电子班牌
        AUTO_GUIDE("AUTO_GUIDE"), // 自动引导
        E_GOV("E-GOV"), // 电子政务
        AUDIO_CONF("AUDIO_CONF"), // 语音会议
        ;

        ConfScenes(String val) {
            EnumMapUtil.put(this, val);
        }

        public String getValue() {
            return EnumMapUtil.get(this);
        }
    }

    /**
     * Returns a plain String rather than a ConfScenes constant; to match it to a constant, compare
     * it with each constant's getValue(), since for E_GOV that differs from name().
     */
    String getConfScenes();
    boolean isGuide();

    boolean isLocalRecord();

    boolean isAutoGuide();

    /**
     * Here every registered value equals its constant name, so name(), getValue() and the implicit
     * valueOf(String) all agree for the three modes.
     */
    public enum ConfMode {
        NORMAL("NORMAL"), // 普通会议
        OBSERVED("OBSERVED"), // 观摩会议
        CONTROL("CONTROL"), // 中控会议
        ;

        ConfMode(String val) {
            EnumMapUtil.put(this, val);
        }

        public String getValue() {
            return EnumMapUtil.get(this);
        }
    }

    void setLiving(boolean living);

    /**
     * A plain enum with no registered value, so only name() and ordinal() identify its constants.
     */
    public enum Status{
        NOT_START,
        ONGOING,
        END,
    }

    /**
     * Codes are grouped by hundreds: 1xx for callee outcomes, 2xx for caller cancel, 3xx for
     * network and caller request failures, 4xx for peer-to-peer, and 999 as the catch-all;
     * valueOf(102) pairs with CALLEE_REJECT.
     */
    public enum ReleaseCause {
        CALLEE_NO_ANSWER(100),
        CALLEE_NOT_REACHABLE(101),
        CALLEE_REJECT(102),
        CALLEE_BUSY(103),
        CALLEE_UNDER_CONTROL(104),

        CALLER_CANCEL(200),

        NETWORK(300),
        CALLER_HTTP_FAIL(302),
        CALLER_PUSH_FAIL(303),

        P2P_UNKNOWN(400),

        OTHER(999),
        ;

        ReleaseCause(int val) {
            EnumMapUtil.put(this, val);
        }

        public int getValue() {
            return EnumMapUtil.get(this);
        }

        public static ReleaseCause valueOf(int val) {
            return EnumMapUtil.find(ReleaseCause.class, val);
        }
    }

    @NonNull String getId();
    @NonNull String getName();

    @NonNull String getShared();
    /**
     * Nullable, so callers must handle a conference that has no release cause set.
     */
    @Nullable
    ReleaseCause getReleaseCause();
    @NonNull
    long[] getLayoutControlFilters();
    List<ConfChildrenChangeBean.ConfChildren> getConfChildrenList();

    @Nullable
    IMHParticipant getLayoutController();
    long getLayoutControllerUid();

    String getHangupInfo();
    String getLivebox();
    String getRequireLiveQRInfoFromUid();
    String getLocalRecordBox();
    boolean isDealAllControlEvent();
    void setISDealAllControlEvent(boolean isDealAllControlEvent);
    void reSetControl();
    boolean isLocalControl();
    void setLocalControl(boolean isLocalControl);
    boolean isAllowToLocalControl();

    long getX2SMasterUid();
    void setX2SMasterUid(long x2SMasterUid);
    long getX2SPPTUid();
    void setX2SPPTUid(long x2SPPTUid);
    boolean isX2SPPTInsert();
    void setX2SPPTInsert(boolean x2SPPTInsert);

    /**
     *
     * @param includeSelf 是否包含在本端讲话的参会人（“自己”）
     * @return 讲师 (当前发言人)，可能返回 null
     */
    @Nullable
    IMHParticipant getLecturer(boolean includeSelf);

    // ---------- MHISession

    @Nullable
    MHISession getSession();

    // ---------- status

    boolean isStarted();

    boolean isEnded();

    String getVideoSource();
    String getDefaultMainScreen();

    boolean isPhonePPTShared();
    boolean isLessonClass();
    void setLessonClass(boolean isLessonClass);

    void setShouldShow(boolean shouldShow);
    boolean isShouldShow();
    boolean isIgnoreChatLog();
    void setIgnoreChatLog(boolean ignoreChatLog);

    boolean isEGov();
    boolean isCourseConf();


    // allstrictsync
    boolean isAllStrictSync();
    void    setIsAllStrictSync(boolean isAllStrictSync,boolean isInvite);
    void setIsInspecting(boolean val);

    // strictsync
    boolean isStrictSyncLocal();
    void    setIsStrictSyncLocal(boolean isStrictSyncLocal);

    void    setIsPolling(boolean val);

    // ---------- apply floor

    void setLastApplayFloorAndAllowSpeak(IMHParticipant lastApplayFloorAndAllowSpeak);

    IMHParticipant getLastApplayFloorAndAllowSpeak();

    int getApplyFloorCount();

    /**
     * Holds Integer member ids, the key type taken by getMemberByMemberId, not the long user ids
     * used by getMemberByUserId.
     */
    @NonNull
    Set<Integer> getApplyFloorMemberIds();

    boolean isAppliedFloor(IMHParticipant participant);


    /**
     * Its entries are Integer, the same type as getMemberByMemberId's key.
     */
    @NonNull Set<Integer> getSpeakingMembers();

    void updateLabMasterExtend();

    void updateLabMasterBroadcast();

    void updateLabExamDeviceNotify();

    boolean isRecording();

    void    setRecording(boolean isRecording);

    boolean isStartRecord();

    boolean isLabRecord();

    boolean isInvited();

    int     getMemberCount();

    /**
     * Elements are Long, the same type as the user id taken by getMemberByUserId, unlike the
     * Integer sets used for floor requests.
     */
    @NonNull
    List<Long> getLayoutControlMemberList();
    @NonNull
    List<Long> getLayoutControlLockedList();

    // callService videoBlur ----------------------------------------------------
    void updateVideoSelectState();

    int     getMemberCountOfControlTotal();


    // user layout ----------------------------------------------------

    void    setMemberViewLayoutRect(ConfLayoutControl.MemberViewLayoutRect memberViewLayoutRect);
    void    refreshMemberViewLayoutRect(ConfLayoutControl.MemberViewLayoutRect memberViewLayoutRect);

    ConfLayoutControl.MemberViewLayoutRect getMemberViewLayoutRect();

    void setUserChangeLayout(boolean userChangeLayout);
    void setUserChangeLayoutInTakeAttend(boolean userChangeLayoutInTakeAttend);
    boolean isUserChangeLayoutInTakeAttend();
    boolean isOnlyLiveLayout();
    void setTakeFoorEdu(boolean b);
    @NonNull
    Set<Integer> getApplyFloorForEduMemberIds() ;
    boolean isAppliedFloorForEdu(IMHParticipant participant) ;

    // -------------------------------------------------------------------------------------------
    //  Build Properties
    // -------------------------------------------------------------------------------------------

    // status

    boolean isPPTShared();
    boolean isChairControl();
    boolean isVideoConference();
    boolean isVideoCall();
    void    setVideoCall(boolean isVideoCall);
    boolean isAudioConf();
    boolean isAutoLive();
    boolean isTypeP2p();

    void setFocusedMembers(Set<IMHParticipant> focusedMembers);



    long getApplyFloorTime(IMHParticipant participant);

    @Nullable
    IMHParticipant getTakeAttendance();

    List<IMHParticipant> getUnmutedIMHParticipants();
    Collection<MHConfMember> getUnmutedMembersCopy();

    /**
     * 获取主持人（主会场）
     * @return 主持人，可能返回 null
     */
    @Nullable
    IMHParticipant getChairman();

    boolean isChairman(IMHParticipant participant);


    // ---------- member count / participants

    int getMemberCountOfInConf();


    /**
     * Annotated NonNull, so a conference with no participants should yield an empty set rather
     * than null.
     */
    @NonNull
    Set<IMHParticipant> getParticipants();

    /**
     * Two lookups with different key types: a long user id here and an int member id below. Both
     * are Nullable, so callers must handle a miss.
     */
    @Nullable
    IMHParticipant getMemberByUserId(long muid);

    @Nullable
    IMHParticipant getMemberByMemberId(int memberId);



    // ---------- p2p

    @Nullable
    IMHParticipant getP2pPeer();

    // ---------- actions

    @NonNull
    String getAssCode();

    String getControlBoxId();

    boolean  isPCPPTShared();



    void receiveStudentConfirmBroadcast();
    void  receiveStudentErrorBroadcast();
    void  receiveRestoreBroadcast();


}
