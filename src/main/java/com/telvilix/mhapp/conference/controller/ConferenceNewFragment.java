/*
 * Drives the in-call conference screen: a pager of screen fragments (a main layout and a member
 * grid) under a control bar for mic, camera, video, screen sharing, hand raising, speak mode,
 * members and hang-up. onCreate builds the phone conference model and control model for the
 * conference id in the arguments. It then registers with EventBus, the conference watcher and a
 * network broadcast receiver, and onDestroy undoes those registrations; an invalid model makes
 * onCreate stop after posting a hide event. Most conference events end in refreshUi, which redraws
 * the bar from the model's mic, video, sharing and floor state. The bar hides itself five seconds
 * after it is shown or tapped, the signal icon is polled every ten seconds, and screen-capture
 * consent, contact picks and control settings come back through onActivityResult.
 */
package com.telvilix.mhapp.conference.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.homedoor.PhoneCallApplication;
import cn.com.homedoor.conference.fragment.ConferenceScreenFragment;
import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.model.MHConferenceControlModel;
import cn.com.homedoor.model.MHConferenceControlModelFactory;
import cn.com.homedoor.model.MHConferenceMainModel;
import cn.com.homedoor.model.MHConferenceModel;
import cn.com.homedoor.msg.ConferenceMsg;
import cn.com.homedoor.msg.MessageEventFullScreenInfo;
import cn.com.homedoor.others.ConferenceScreen;
import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.ui.activity.BaseActivity;
import cn.com.homedoor.ui.activity.SessionActivity;
import cn.com.homedoor.ui.adapter.ConfControlBoxAdapter;
import cn.com.homedoor.ui.fragment.BaseFragment;
import cn.com.homedoor.ui.layout.MxConfFrameLayout;
import cn.com.homedoor.ui.layout.MxViewPager;
import cn.com.homedoor.ui.layout.SelectControlBoxDialog;
import cn.com.homedoor.util.AppPreference;
import cn.com.homedoor.util.Constants;
import cn.com.homedoor.util.DensityUtil;
import cn.com.homedoor.util.MHNetworkUtil;
import cn.com.homedoor.util.MediaTimeoutUtil;
import cn.com.homedoor.util.PopMeetingTipDialogUtil;
import cn.com.homedoor.util.SystemInfo;
import cn.com.homedoor.util.UserPermissionUtil;
import cn.com.homedoor.util.WidgetUtil;
import cn.com.homedoor.widget.confMemberView.box.MHMemberGridView;

import com.google.gson.JsonObject;
import com.telvilix.mhapp.conference.controller.layouts.ConfDetailInfoDialog;
import com.telvilix.mhapp.conference.controller.layouts.ConfMemberControlMoreDialog;
import com.telvilix.mhapp.conference.controller.layouts.ConfMemberDialog;
import com.telvilix.mhapp.conference.controller.layouts.ExitConfDialog;
import com.telvilix.mhapp.conference.model.MHPhoneConferenceModel;
import com.telvilix.mhapp.conference.others.ConferenceNewFragmentAdapter;
import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.ConfUtil;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;
import com.telvilix.mhsdk.conf.MHWatch4Conf;
import com.telvilix.mhsdk.config.IMHVideoDevice;
import com.telvilix.mhsdk.config.MHAppRuntimeInfo;
import com.telvilix.mhsdk.contact.ContactUtil;
import com.telvilix.mhsdk.contact.MHIContact;
import com.telvilix.mhsdk.group.GroupUtil;
import com.telvilix.mhsdk.group.MHIGroup;
import com.telvilix.mhsdk.session.MHISession;
import com.telvilix.mhsdk.util.MHOperationCallback;
import com.telvilix.mhsdk.util.MxLog;
import com.telvilix.mhsdk.util.StringUtil;
import com.telvilix.mhsdk.util.ThreadUtil;
import com.telvilix.mhsdk.util.Types;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.LinphoneManager;
import org.linphone.VideoDeviceAndroid;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.video.screenRecord.VideoEncoderUtil;

public class ConferenceNewFragment extends BaseFragment {
    @BindView(R.id.checkbox_change_gravity)
    CheckBox ivChangeGravity;//改变布局方向
    @BindView(R.id.btn_hangup_conf)
    Button btnHangupConf;//关闭会议
    @BindView(R.id.iv_switch_speak_mode)
    ImageView ivIsControlSpeakMode;//发言模式的切换
    @BindView(R.id.conf_screen_fragment_pager)
    MxViewPager confFragmentPager;//主会场，多分屏在布局上移动
    @BindView(R.id.checkbox_speakOn)
    CheckBox checkBoxSpeakOn;//会议中发言控制
    @BindView(R.id.operation_filter_panel)
    LinearLayout operationFilterPanel;
    @BindView(R.id.iv_switch_hand)
    ImageView ivSwitchHand; // 切换发言
    @BindView(R.id.layoutConfControl)
    ConstraintLayout layoutConfControl;//控制栏
    @BindView(R.id.lay_apply_nums_tips)
    LinearLayout layApplyNumsTips; // 申请人数提示
    @BindView(R.id.iv_share_screen)
    ImageView ivShareScreen; // 屏幕分享
    @BindView(R.id.iv_mute_video)
    ImageView ivMuteVideo; // 禁用视频
    @BindView(R.id.iv_change_camera)
    ImageView ivChangeCamera; // 切换摄像头
    @BindView(R.id.iv_change_mic)
    ImageView ivMuteMic; // 语音麦克风
    @BindView(R.id.iv_conf_member)
    ImageView checkBoxConfMember; // 会议成员
    @BindView(R.id.iv_more)
    ImageView checkBoxMore; //更多
    @BindView(R.id.iv_net_status)
    ImageView ivNetStatus; // 网络连接状态
    @BindView(R.id.iv_handup_tips)
    ImageView ivHandupTips;//举手提示
    @BindView(com.telvilix.mhalarm.R.id.defaultPreviewWindow)
    SurfaceView defaultPreviewWindow; // 默认的预览窗口
    @BindView(R.id.lay_share_screen)
    RelativeLayout layShareScreen; // 屏幕共享
    @BindView(R.id.lay_change_mic)
    RelativeLayout layChangeMic; // 禁用语音
    @BindView(R.id.lay_mute_video)
    RelativeLayout layMuteVideo; // 禁用视频
    @BindView(R.id.lay_conf_member)
    RelativeLayout layConfMember; // 会议成员
    @BindView(R.id.lay_more)
    RelativeLayout layMore; //更多
    @BindView(R.id.lay_switch_hand)
    RelativeLayout laySwitchHand; // 切换发言
    @BindView(R.id.lay_switch_speak_mode)
    RelativeLayout laySwitchSpeakMode; // 切换发言模式
    @BindView(R.id.txt_more)
    TextView txtMore;
    @BindView(R.id.txt_share_screen)
    TextView txtShareScreen; // 屏幕分享
    @BindView(R.id.txt_handup_count_tips)
    TextView txtHandupCountTips;//举手申请人数提示
    @BindView(R.id.txt_conf_filter_title)
    TextView txtConfFilterTitle;//已经过滤的人数
    @BindView(R.id.txt_mute_video)
    TextView txtMuteVideo; // 禁用视频
    @BindView(R.id.txt_change_mic)
    TextView txtChangeMic; // 禁用语音
    @BindView(R.id.txt_switch_hand)
    TextView txtSwitchHand; // 切换发言
    @BindView(R.id.txt_switch_speak_mode)
    TextView txtSwitchSpeakMode; // 切换发言模式
    @BindView(R.id.txt_conf_member)
    TextView txtConfMember;//会议成员
    @BindView(R.id.txt_conf_title)
    TextView txtConfTitle;//会议的名称
    @BindView(R.id.txt_current_speak_mode)
    TextView txtCurrentSpeakMode;//发言模式
    /**
     * Returned by the bind call in onCreateView and used in onDestroyView to release the view
     * references.
     */
    Unbinder unbinder;
    private ConferenceNewFragmentAdapter pagerAdapter;
    MxConfFrameLayout confFrameLayout;
    /**
     * Pending five-second auto-hide of the control bar; startRefreshTimer disposes the old one
     * before creating a new one, so only the latest countdown can fire.
     */
    Disposable refreshDisposable;
    Disposable statusDisposable;
    private IConfConfigStatus configStatus;
    private ConfMemberDialog memberDialog;
    private ConfDetailInfoDialog detailInfoDialog;
    /**
     * Whether the pager starts visible; onCreate reads it from the arguments but forces it to
     * false when the confLandscape preference is off, and applyOrientationLayout reads it to show
     * or hide the pager.
     */
    private boolean showLandscape = false;
    private OnClickLawAdvice lawAdviceListener;
    private Dialog meetingTimeOutDialog;//会议超时提示弹框
    /**
     * Overlay inflated by addWatermark over the content; page changes raise it again so the screen
     * fragments do not cover it.
     */
    private ConstraintLayout watermarkLayout;

    /**
     * Registered on the conference in onCreate and removed in onDestroy; its handlers run on the
     * main thread and mostly redraw the control bar through refreshUi.
     */
    private MHWatch4Conf.ConfWatcher confWatcher = new MHWatch4Conf.ConfWatcher() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onLayoutTypeChanged(IMHConference.MessageEventLayoutTypeChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFloorChange(IMHConference.MessageEventFloorControlChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFloorOccupierChange(IMHConference.MessageEventFloorOccupierChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onApplyFloorCountChange(IMHConference.MessageEventApplyFloorCntChange change) {
            MxLog.d(change.getNewApplyFloorCnt());

            // The stored count is reset and then replaced with the event's value, which
            // updateApplyFloorTimer later reads.
            conferenceModel.getConference().resetApplyFloorCount();
            conferenceModel.getConference().setApplyFloorCount(change.getNewApplyFloorCnt());

            int selfApply = change.getNewApplyFloorCnt();

            // For example a count of 3 shows the hand icon with the text "3"; a count of 0 or less
            // hides both views.
            if (selfApply > 0) {
                ivHandupTips.setVisibility(View.VISIBLE);
                txtHandupCountTips.setVisibility(View.VISIBLE);
                txtHandupCountTips.setText(String.valueOf(selfApply));
            } else {
                ivHandupTips.setVisibility(View.GONE);
                txtHandupCountTips.setVisibility(View.GONE);
            }

        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVideoModeChange(IMHConference.MessageEventVideoModeChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onChairControlChange(IMHConference.MessageEventChairControlChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSpeakingMemberChanged(MHConferenceModel.SpeakingMemberChangedEvent event) {
            // Only the floor timer is adjusted for this event; the buttons are not redrawn.
            updateApplyFloorTimer();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onInConfMemberChanged(IMHConference.MessageEventInConfMemberChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMuteMemberChanged(IMHConference.MessageEventMuteMemberChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onVideoDeviceApplyChange(IMHConference.MessageEventVideoDeviceApplyChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onAudioDeviceApplyChange(IMHConference.MessageEventAudioDeviceApplyChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPptChange(IMHConference.MessageEventPPTChange change) {
            refreshUi();
        }

        @Override
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSoundMixForRecodeChanged(IMHConference.MessageEventSoundMixForRecodeChange change) {
            refreshUi();
        }
    };
    /**
     * True between onStart and onStop; several EventBus handlers return early while it is false,
     * so events that arrive while the fragment is stopped are dropped, not queued.
     */
    public boolean started;
    private MHConferenceControlModel controlModel;

    /**
     * Taken from conferenceModel in onCreate; most handlers use it without a null check.
     */
    private IMHConference conference; // 每一个Fragment有一个conferenceID
    private MHPhoneConferenceModel conferenceModel;

    /**
     * Packs the frame layout view id, conference id and landscape flag into the arguments that
     * onCreate reads back under the same keys.
     */
    public static ConferenceNewFragment newInstance(int viewId, String conferenceID, boolean mIsShowLandscape) {
        Bundle args = new Bundle();
        args.putString("conferenceId", conferenceID);
        args.putInt("viewId", viewId);
        args.putBoolean("mIsShowLandscape", mIsShowLandscape);
        ConferenceNewFragment fragment = new ConferenceNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MxLog.info(this.getClass().getSimpleName(), "onCreate------");
        // EventBus registration comes before the validity check so that onDestroy can always
        // unregister, even when setup stops early.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        String conferenceID = args.getString("conferenceId");
        showLandscape = args.getBoolean("mIsShowLandscape");
        // The landscape argument only counts when the confLandscape preference is on.
        if (!AppPreference.getInstance().confLandscape.get()) {
            showLandscape = false;
        }
        conferenceModel = new MHPhoneConferenceModel(conferenceID);
        controlModel = MHConferenceControlModelFactory.get(conferenceID);
        conference = conferenceModel.getConference();
        // With an invalid model nothing else is set up; the hide event asks the host to remove
        // this fragment, and onResume and onDestroy both check isValid to skip the rest.
        if (!conferenceModel.isValid()) {
            MxLog.trace();

            EventBus.getDefault().post(new IMHConferenceInfoModel.MessageEventFragmentHide());
            return;
        }

        // Unregistered two seconds after onDestroy.
        MediaTimeoutUtil.register(conferenceModel.getConference());

        int viewId = getArguments().getInt("viewId");
        // The frame layout belongs to the host activity, not this fragment's view, so the id must
        // refer to a view already in the activity; initListener exits the conference when it is
        // missing.
        confFrameLayout = getActivity().findViewById(viewId);
        // Audio-only calls start with local video disabled.
        if (!conference.isVideoCall()) {
            controlModel.setVideoEnabled(false);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.homedoor.network.status");
        // Paired with unregisterReceiver in onDestroy; the receiver shows a toast when the
        // application reports the network as unavailable.
        getActivity().registerReceiver(networkReceiver, intentFilter);
        // 当前正处于刚进入会议时，默认打开前置摄像头
        selectFrontCamera();
        // initLayout repeats this call after the views are bound.
        MHCore.getInstance().getConfService().setDefaultPreviewWindow(defaultPreviewWindow);
        if (LinphoneManager.getLc2() != null) {
            LinphoneManager.getLc2().setPreviewWindow(defaultPreviewWindow);
        }
        // From here on the watcher's handlers can call refreshUi, which touches bound views.
        conference.addConfWatcher(confWatcher);

        // Every new conference starts with the mic unmuted, and an audio conference turns video
        // off if it is on.
        resetMediaState();

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void initLayout(View barView) {

        ButterKnife.bind(this, barView);
        MHCore.getInstance().getConfService().setDefaultPreviewWindow(defaultPreviewWindow);

        // When splitting is not allowed, switchScreen also refuses the GRID screen, so the pager
        // stays on the main screen.
        confFragmentPager.setSplitEnabled(UserPermissionUtil.isSplitScreenAllowed(conference));

        // Keeps two pages on either side of the current one alive so switching screens does not
        // recreate their fragments.
        confFragmentPager.setOffscreenPageLimit(2);
        // The control bar starts hidden; a screen click event shows it.
        setControlsVisible(false);

        // Both screen fragments are created here and share conferenceModel; getFragmentFor maps
        // MAIN and GRID to them, and setControlsVisible and the filter handlers use
        // detailFragment, so those must not run before this point.
        mainFragment = ConferencePhoneMainFragment.newInstance(conference.getId(), conferenceModel);
        detailFragment = ConferencePhoneDetailFragment.newInstance(conference.getId(), conferenceModel);
        // setLawAdviceListener must have been called before the view is created, because the
        // listener is called here without a check.
        mainFragment.lawAdviceEnabled = lawAdviceListener.onClickLawAdvice();
        MxLog.info(this.getClass().getSimpleName(), "initLayout------");

        if (showLandscape) {
            applyOrientationLayout();
        } else {
            showLandscape = false;
        }
        // The speak mode is reset unless this device is in a class other than the main one, in a
        // course conference, or in live, teaching or sub-class mode.
        if (!ConfUtil.imOtherThanMainClass(conference) && !conference.isCourseConf()
                && !MHAppRuntimeInfo.isLiveMode() && !MHAppRuntimeInfo.isTeachingMode()
                && !MHAppRuntimeInfo.isSubClassMode()
                )
            MHAppRuntimeInfo.resetSpeakMode();


        MHAppRuntimeInfo.checkAudioCodec();
        WidgetUtil.setVisible(layMuteVideo, conference.isVideoCall());

        // When the host activity was opened with video or mic off, the matching control is clicked
        // after a delay (200 ms for video, 1000 ms for mic), so the same onClick path a user tap
        // takes turns them off.
        if (!((SessionActivity) getActivity()).isOpenVideo()) {
            ThreadUtil.runDelayed(200, this::clickMuteVideo);
        }

        if (!((SessionActivity) getActivity()).isOpenMic()) {
            ThreadUtil.runDelayed(1000, this::clickChangeMic);
        }
        addWatermark((ViewGroup) barView);
    }

    final void clickMuteVideo() {
        layMuteVideo.callOnClick();
    }

    final void clickChangeMic() {
        layChangeMic.callOnClick();
    }

    /**
     * Each toggle uses state_checked with red text for its off or active look: the mic is checked
     * when muted, video when disabled, and sharing while it runs.
     */
    private void updateControlButtons() {
        boolean micMuted = this.conferenceModel.isMicMuted();
        ivMuteMic.setImageState(micMuted
                        ? new int[]{android.R.attr.state_checked}
                        : new int[]{}
                , false);
        txtChangeMic.setText(micMuted ? "取消静音" : "静音");
        txtChangeMic.setTextColor(micMuted ?
                getResources().getColor(com.telvilix.mhapp.R.color.red) :
                getResources().getColor(com.telvilix.mhapp.R.color.white)
        );

        // Video state is left as it is while the conference has no participant for this device.
        if (this.conference.getMyself() != null) {
            boolean videoEnabled = this.conference.getMyself().isVideoEnabled();
            ivMuteVideo.setImageState(videoEnabled
                            ? new int[]{}
                            : new int[]{android.R.attr.state_checked}
                    , false);
            txtMuteVideo.setText(videoEnabled ? "关闭视频" : "打开视频");
            txtMuteVideo.setTextColor(videoEnabled
                    ? getResources().getColor(com.telvilix.mhapp.R.color.white)
                    : getResources().getColor(com.telvilix.mhapp.R.color.red));
        }

        // Sharing state comes from the local encoder, not the conference, so it turns on only
        // after startScreenShare has created the encoder.
        boolean isShare = isScreenSharing();
        MxLog.d("isShare:", isShare);

        ivShareScreen.setImageState(isShare
                ? new int[]{android.R.attr.state_checked}
                : new int[]{}, false);
        txtShareScreen.setText(isShare ? "结束共享" : "共享");
        txtShareScreen.setTextColor(isShare ?
                getResources().getColor(com.telvilix.mhapp.R.color.red) :
                getResources().getColor(com.telvilix.mhapp.R.color.white));

        int configurationOrientation = getResources().getConfiguration().orientation;
        // The gravity checkbox only mirrors the current orientation here; a tap on it is handled
        // in onClick.
        ivChangeGravity.setChecked(configurationOrientation == Configuration.ORIENTATION_LANDSCAPE);

        if (mainFragment != null) {
            IMHConferenceInfoModel mainModel = mainFragment.getInfoModel();
            if (mainModel != null) {
                // For example 3 filtered members in a 20-member group show "已过滤成员（3/20)"; a count
                // of 0 hides the label.
                int filterInConfCount = mainModel.getFilterInConfCount();
                if (filterInConfCount > 0) {
                    MHIGroup group = conference.getGroup();
                    if (group != null) {
                        int memberCount = group.getMemberCount();
                        txtConfFilterTitle.setText("已过滤成员（" + filterInConfCount + "/" + memberCount + ")");
                    }
                } else {
                    txtConfFilterTitle.setVisibility(View.GONE);
                }
            }
        }

        // When the grid exists, its mode overrides the visibility set above: the label shows only
        // in FilterSelect mode.
        if (detailFragment != null && detailFragment.getGridView() != null) {
            txtConfFilterTitle.setVisibility(detailFragment.getGridView().getMode() == MHMemberGridView.Mode.FilterSelect
                    ? View.VISIBLE : View.GONE);
        }
    }

    private void updateSpeakModeUi() {
        // The current-mode label shows the active mode, while the switch button shows the mode a
        // tap will change to, in red when chair control is on.
        boolean chairControl = this.conference.isChairControl();
        this.ivIsControlSpeakMode.setImageState(
                chairControl
                        ? new int[]{android.R.attr.state_checked}
                        : new int[]{}, false
        );

        this.txtCurrentSpeakMode.setText(chairControl
                ? "控制发言" : "自由发言"
        );

        this.txtSwitchSpeakMode.setText(chairControl
                ? "自由发言" : "控制发言"
        );

        this.txtSwitchSpeakMode.setTextColor(chairControl ?
                getResources().getColor(com.telvilix.mhapp.R.color.red) :
                getResources().getColor(com.telvilix.mhapp.R.color.white)
        );

        //visible for chair
        if (this.conference != null) {
            // Hand raising only applies under chair control; in free speaking the button is
            // disabled and its label grayed.
            if (this.conference.isChairControl()) {
                ivSwitchHand.setEnabled(true);
                if (this.conference.getMyself() != null) {
                    boolean appliedFloor = this.conference.getMyself().isAppliedFloor();
                    ivSwitchHand.setImageState(
                            appliedFloor
                                    ? new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}
                                    : new int[]{android.R.attr.state_enabled}
                            , false);
                    txtSwitchHand.setText(appliedFloor ? "取消举手" : "举手");
                    txtSwitchHand.setTextColor(appliedFloor ?
                            getResources().getColor(com.telvilix.mhapp.R.color.red) :
                            getResources().getColor(com.telvilix.mhapp.R.color.white)
                    );
                }
            } else {
                ivSwitchHand.setEnabled(false);
                txtSwitchHand.setText("举手");
                txtSwitchHand.setTextColor(getResources().getColor(com.telvilix.mhapp.R.color.gray));
            }

        }

        updateApplyFloorTimer();

        // Treated as not P2P while the main fragment or its info model is missing.
        boolean isP2PGroup = getMainFragment() != null
                && getMainFragment().getInfoModel() != null
                ? getMainFragment().getInfoModel().isP2pGroup() : false;
        // This only ever hides the member button; nothing in this method shows it again.
        if (!AppPreference.getInstance().showConfMember.get() || (isP2PGroup && !conference.imChairman())) {
            WidgetUtil.setVisible(layConfMember, false);
        }
        //controlled speak
        WidgetUtil.setShown(laySwitchHand, !conference.imChairman());
        //chair control
        WidgetUtil.setShown(laySwitchSpeakMode, conference.imChairman());
    }

    /**
     * Shared redraw entry point for the watcher, EventBus handlers and click handlers; it only
     * reads state and sends nothing to the conference.
     */
    final void refreshUi() {
        MxLog.d();
        updateControlButtons();
        updateSpeakModeUi();
    }

    /**
     * Each call restarts a five-second countdown that hides the control bar, so every tap through
     * onClick keeps the bar up five more seconds; the subscription is also bound to the host
     * activity's lifecycle through AutoDispose.
     */
    private void startRefreshTimer() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed())
            refreshDisposable.dispose();
        refreshDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((BaseActivity) getActivity())
                ))
                .subscribe(this::onRefreshTick, ConferenceNewFragment::logObject);
    }

    /**
     * Error handler for the auto-hide timer; the error is only logged.
     */
    private static void logObject(Object e) throws Exception {
        MxLog.d(e);
    }

    private void onRefreshTick(Long tick) throws Exception {
        setControlsVisible(false);
    }

    /**
     * Called from onCreate once the conference is known to be valid.
     */
    private void resetMediaState() {
        // 新会议初始化默认状态
        conferenceModel.setMicMuted(false, "BY_USER");
        // Video is switched off only when it is currently on, so an audio conference whose video
        // is already off sends nothing.
        if (conference.isAudioConf() && conference.getMyself() != null
                && conference.getMyself().isVideoEnabled()
                ) {
            controlModel.setVideoEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MxLog.info("onresume");
        // Nothing is set up for an invalid conference, so onResume stops here.
        if (!conferenceModel.isValid()) {
            return;
        }
        this.refreshUi();
        // The adapter is created once; later resumes keep it and only reselect the current screen.
        if (pagerAdapter == null) {
            pagerAdapter = new ConferenceNewFragmentAdapter(this, getPagerFragmentManager());
            confFragmentPager.setAdapter(pagerAdapter);

            switchScreen(ConferenceScreen.ConferenceScreenEnum.MAIN);//显示主会场
            // Calling the listener directly sets currentScreen to the first entry of
            // ConferenceScreen.getScreens() and selects its fragment without waiting for a page
            // change from the pager.
            pageChangeListener.onPageSelected(0);
        }

        // currentScreen is null only if no page has been selected yet; otherwise the current
        // fragment is told it is visible again.
        if (getCurrentScreen() == null) {
            switchScreen(ConferenceScreen.ConferenceScreenEnum.MAIN);
        } else {
            if (getCurrentFragment() != null) {
                getCurrentFragment().onScreenSelected();
            }
        }
        updateConfTitle();

        // Started on every resume; each subscription ends with the host activity's lifecycle
        // through AutoDispose.
        startNetworkPolling();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshUi();
        // Open dialogs are dismissed and shown again so they are laid out again for the new
        // configuration.
        if (memberDialog != null && memberDialog.isShowing()) {
            memberDialog.dismiss();
            memberDialog.show();
        }
        if (detailInfoDialog != null && detailInfoDialog.isShowing()) {
            detailInfoDialog.dismiss();
            detailInfoDialog.show();
        }
    }

    private void startNetworkPolling() {
        // The first tick fires at once and then every ten seconds; ticks are dropped while the
        // fragment is not visible, the level is fetched on the io scheduler and the icon is set on
        // the main thread.
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .filter(this::isFragmentVisible)
                .flatMap(this::fetchNetworkLevel)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from((BaseActivity) getActivity())
                ))
                .subscribe(this::updateNetworkIcon, ConferenceNewFragment::handleError);

    }

    private boolean isFragmentVisible(Long tick) throws Exception {
        return this.isVisible();
    }

    private ObservableSource<Integer> fetchNetworkLevel(Long tick) throws Exception {
        return MHNetworkUtil.getNetworkLevel(getActivity().getApplicationContext())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Level 0 shows the bad icon, 1 the middling one, and 2 or any other value the good one.
     */
    private void updateNetworkIcon(Integer level) throws Exception {
        // Visibility is checked again because it can change between the filter and this delivery.
        if (!this.isVisible()) {
            //如果是不可视，不刷新网络状态
            return;
        }
        switch (level) {
            case 0:
                ivNetStatus.setImageResource(R.drawable.ic_network_bad);
                break;
            case 1:
                ivNetStatus.setImageResource(R.drawable.ic_network_soso);
                break;
            case 2:
                ivNetStatus.setImageResource(R.drawable.ic_network_good);
                break;
            default:
                ivNetStatus.setImageResource(R.drawable.ic_network_good);
                break;
        }
        MxLog.d("network level :", level);
    }

    /**
     * Applies the first device that reports itself as a front camera; if none does, no device is
     * applied.
     */
    private void selectFrontCamera() {
        for (IMHVideoDevice videoDevice : MHAppRuntimeInfo.getVideoDeviceManager().getVideoDevices()) {
            if (((VideoDeviceAndroid) videoDevice).isFrontCamera()) {
                videoDevice.apply();
                break;
            }
        }
    }

    /**
     * A new dialog is built on each call from the main fragment's models; onConfigurationChanged
     * re-shows the latest one.
     */
    private void showMemberDialog() {
        memberDialog = new ConfMemberDialog(getActivity(), conference, mainFragment.getInfoModel(),
                mainFragment.getMemberModel(), mainFragment, ConferenceNewFragment.this,
                ((BaseActivity) getActivity()).getProgressHandler());
        memberDialog.show();
    }

    /**
     * Also false when the views are not bound.
     */
    boolean isControlsVisible() {
        return this.layoutConfControl != null
                && this.layoutConfControl.getVisibility() == View.VISIBLE;
    }

    /**
     * Showing the bar starts the auto-hide countdown and hiding it cancels any pending one; the
     * state is also stored in the model and announced with MessageEventShowedConfControls.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            startRefreshTimer();
        } else {
            if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
                refreshDisposable.dispose();
            }
        }
        WidgetUtil.setVisible(this.layoutConfControl, visible);

        conferenceModel.setControlsShown(visible);

        // 是否显示成员过滤界面
        if (visible && detailFragment.getGridView() != null &&
                (detailFragment.getGridView().getMode() == MHMemberGridView.Mode.FilterSelect)
                && getCurrentScreen() == ConferenceScreen.ConferenceScreenEnum.GRID
                ) {
            // The filter panel appears only when the bar is shown, the grid is in FilterSelect
            // mode and GRID is the current screen; detailFragment must already exist.
            this.operationFilterPanel.setVisibility(View.VISIBLE);
        } else {
            this.operationFilterPanel.setVisibility(View.GONE);
        }
        // Posted on every call, whether the visibility changed or not.
        EventBus.getDefault().post(new MessageEventShowedConfControls(visible));

        // 仅展示直播视频，去掉会议中不必要的控制按钮
        hideLiveLayoutControls();
    }

    /**
     * Runs after every visibility change so a live-only layout keeps its media and member controls
     * hidden even if other code made them visible; nothing here shows them again.
     */
    private void hideLiveLayoutControls() {
        if (conference != null && conference.isOnlyLiveLayout()) {
            WidgetUtil.setVisible(layChangeMic, false);
            WidgetUtil.setVisible(ivChangeCamera, false);
            WidgetUtil.setVisible(layMuteVideo, false);
            WidgetUtil.setVisible(layConfMember, false);
            WidgetUtil.setVisible(layShareScreen, false);
            WidgetUtil.setVisible(laySwitchSpeakMode, false);
            WidgetUtil.setVisible(laySwitchHand, false);
            WidgetUtil.setVisible(layMore, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View barView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here gives the unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, barView);
        return barView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each filter button posts a MessageEventMemberFilterOperation; confirm, cancel and stop also
     * hide the control bar, while pick and select-all leave it up.
     */
    @OnClick({R.id.all_select_for_filter, R.id.cancel_for_filter, R.id.confirm_for_filter,
            R.id.operation_filter_panel, R.id.pick_from_contact_for_filter, R.id.stop_for_filter})
    public void onClickFilter(View v) {
        switch (v.getId()) {
            case R.id.pick_from_contact_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.PICK_FROM_CONTACT));
                break;
            case R.id.all_select_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.ALL_SELECT));
                break;
            case R.id.confirm_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.CONFIRM));
                setControlsVisible(false);
                break;
            case R.id.cancel_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.CANCEL));
                setControlsVisible(false);
                break;
            case R.id.stop_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.STOP));
                setControlsVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * 更新会议标题
     */
    private void updateConfTitle() {
        // The title is left unchanged when the conference has no session.
        MHISession session = conference.getSession();
        if (session != null) {
            String sender = session.getTitle();
            txtConfTitle.setText(sender);
        }
    }

    /**
     * The timer runs only while the stored apply count is non-zero.
     */
    private void updateApplyFloorTimer() {
        if (conferenceModel.getConference().getApplyFloorCount() == 0) {
            cancelApplyFloorTimer();
        } else {
            startApplyFloorTimer();
        }
    }

    /**
     * Any earlier timer is cancelled first so at most one runs; it ticks every second after a
     * one-second delay and hands each tick to the UI thread.
     */
    private void startApplyFloorTimer() {
        cancelApplyFloorTimer();
        applyFloorTimer = new Timer();
        applyFloorTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ConferenceNewFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Does nothing when no timer exists, so it can be called repeatedly.
     */
    private void cancelApplyFloorTimer() {
        if (applyFloorTimer != null) {
            applyFloorTimer.cancel();
            applyFloorTimer = null;
        }
    }

    Timer applyFloorTimer = null;

    /**
     * Nothing is sent while the conference has no participant for this device, or when the
     * requested state already matches.
     */
    private void applyFloor(boolean isFloorApplied) {
        IMHParticipant myself = conference.getMyself();
        if (myself == null) return;
        if (myself.isAppliedFloor() != isFloorApplied)
            controlModel.setApplyFloor(isFloorApplied);
    }

    @OnCheckedChanged(R.id.checkbox_speakOn)
    void onViewCheckChange(CompoundButton btn, boolean isChecked) {
        switch (btn.getId()) {
            case R.id.checkbox_speakOn: {
                //控制听和说
                conferenceModel.setSpeakerMuted(!isChecked);
                break;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.btn_hangup_conf, R.id.checkbox_change_gravity, R.id.layoutConfControl
            , R.id.iv_change_camera, R.id.conf_screen_fragment_pager,
            R.id.lay_share_screen, R.id.lay_switch_hand, R.id.lay_switch_speak_mode,
            R.id.lay_change_mic, R.id.lay_mute_video, R.id.lay_conf_member, R.id.txt_conf_title
            , R.id.lay_more
    })
    public void onClick(View v) {
        // Any tap on a bound control restarts the auto-hide countdown, including taps that then
        // hide the bar.
        startRefreshTimer();
        switch (v.getId()) {
            case R.id.stop_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.STOP));
                setControlsVisible(false);
                break;
            case R.id.pick_from_contact_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.PICK_FROM_CONTACT));
                setControlsVisible(false);
                break;
            case R.id.cancel_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.CANCEL));
                setControlsVisible(false);
                break;
            case R.id.confirm_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.CONFIRM));
                setControlsVisible(false);
                break;
            case R.id.all_select_for_filter:
                EventBus.getDefault().post(new MessageEventMemberFilterOperation(FilterOperationType.ALL_SELECT));
                break;
            case R.id.lay_switch_speak_mode: {
                // The new mode is the opposite of the current one; the labels change when the
                // watcher's chair-control event calls refreshUi.
                boolean chairControl = !conference.isChairControl();
                MxLog.d("ivIsControlSpeakMode.isChecked() : ", chairControl);
                controlModel.setChairControl(chairControl);
                break;
            }
            case R.id.iv_change_camera: {
                // The toast appears only when this fragment's preview window is the service's
                // default; it names the front camera only for a legal Android front device,
                // otherwise the rear one.
                IMHVideoDevice targetDevice = conferenceModel.selectVideoDevice();
                if (targetDevice != null) {
                    if (MHCore.getInstance().getConfService().getDefaultPreviewWindow() == defaultPreviewWindow) {
                        String value = (targetDevice.isLegal() && ((VideoDeviceAndroid) targetDevice).isFrontCamera())
                                ? "前" : "后";
                        WidgetUtil.showToast("已切为" + value + "置摄像头");
                    }
                }
                // TV and box devices also get their rotation handled by the host SessionActivity
                // after a camera switch.
                if (MHAppRuntimeInfo.isTvDevice()
                        || MHAppRuntimeInfo.isBoxDevice()) {
                    Activity activity = getActivity();
                    if (activity != null && activity instanceof SessionActivity) {
                        ((SessionActivity) getActivity()).handleRotationForDSJ();
                    }
                }
                break;
            }
            case R.id.lay_change_mic: {
                // Mute toggles from the model's state, and the buttons are redrawn at once instead
                // of waiting for an event.
                boolean muted = !conferenceModel.isMicMuted();
                conferenceModel.setMicMuted(muted, "BY_USER");
                MxLog.d("---20201009 mic ", muted);
                this.refreshUi();
                break;
            }
            case R.id.btn_hangup_conf: //挂断按钮
                hangUp();
                break;
            case R.id.lay_more: {
                // The More dialog is sized from the More button.
                int width = this.layMore.getWidth();
                int height = this.layMore.getHeight();
                this.layMore.getY();
                //弹出更多框
                new ConfMemberControlMoreDialog(getHostActivity(), width, height,
                        conference, getMainFragment().getInfoModel(), mainFragment)
                        .show();
                break;
            }
            case R.id.lay_share_screen: //屏幕分享按钮
            {
                // The toggle asks the conference first; capture starts only after that call
                // succeeds and the user grants consent, see toggleScreenShare.
                boolean newState = !isScreenSharing();
                this.toggleScreenShare(newState);
                break;
            }
            case R.id.txt_conf_title: {
                showConfDetail();
                break;
            }
            //打开视频按钮
            case R.id.lay_mute_video: {
                // Video toggles from this participant's current flag; with no participant nothing
                // is sent, but the UI still refreshes.
                if (conference.getMyself() != null) {
                    boolean videoEnabled = conference.getMyself().isVideoEnabled();
                    boolean isCurrentEnableVideo = !videoEnabled;
                    MxLog.d(" isCurrentEnableVideo: ", isCurrentEnableVideo);
                    controlModel.setVideoEnabled(isCurrentEnableVideo);
                }
                this.refreshUi();
                break;
            }
            case R.id.checkbox_change_gravity: //竖屏/横屏按钮
            {
                // The bar is hidden before its constraints change.
                setControlsVisible(false);//隐藏控制栏
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(layoutConfControl);
                // The speak-on checkbox keeps a 40 dp square and a 10 dp margin; in portrait it
                // goes below the gravity checkbox at the left edge, in landscape below the top
                // container at the right edge.
                constraints.clear(R.id.checkbox_speakOn);

                int orientation = getResources().getConfiguration().orientation;
                boolean showLandscapeLayout = orientation == Configuration.ORIENTATION_LANDSCAPE;
                constraints.constrainWidth(R.id.checkbox_speakOn, DensityUtil.dp2px(40));
                constraints.constrainHeight(R.id.checkbox_speakOn, DensityUtil.dp2px(40));

                int margin = DensityUtil.dp2px(10);

                if (!showLandscapeLayout) {
                    constraints.connect(R.id.checkbox_speakOn, ConstraintSet.TOP,
                            R.id.checkbox_change_gravity, ConstraintSet.BOTTOM, margin);
                    constraints.connect(R.id.checkbox_speakOn, ConstraintSet.LEFT,
                            ConstraintSet.PARENT_ID, ConstraintSet.LEFT, margin);
                } else {
                    constraints.connect(R.id.checkbox_speakOn, ConstraintSet.TOP,
                            R.id.bg_top_container, ConstraintSet.BOTTOM, margin);

                    constraints.connect(R.id.checkbox_speakOn, ConstraintSet.RIGHT,
                            ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, margin);
                }

                constraints.applyTo(layoutConfControl);
                // The layout then switches for the new orientation, see applyOrientationLayout.
                applyOrientationLayout();
                break;
            }
            case R.id.layoutConfControl:
                // A tap on the bar's background hides it without going through setControlsVisible,
                // so no visibility event is posted; the countdown started above later calls
                // setControlsVisible(false).
                WidgetUtil.setVisible(layoutConfControl, false);
                break;
            case R.id.lay_switch_hand: //切换发言按钮
            {
                if (conference.getMyself() != null) {
                    // A participant who is not muted can already speak, so the request is refused
                    // with a toast; otherwise the applied flag is flipped through applyFloor.
                    boolean isAppliedFloor = !conference.getMyself().isAppliedFloor();
                    MxLog.d("ivSwitchHand.isChecked() : ", isAppliedFloor);
                    IMHParticipant currentParticipant = conference.getMyself();
                    if (currentParticipant == null) return;

                    if (!currentParticipant.isMute()) {
                        WidgetUtil.showToast("您未被静音，可直接发言，无需申请");
                        return;
                    }
                    applyFloor(isAppliedFloor);
                }
                break;
            }

            case R.id.lay_conf_member:
                showMemberDialog();
                break;
        }
    }

    private void showConfDetail() {
        // The dialog gets the title currently shown, which updateConfTitle took from the session.
        String confTitle = txtConfTitle.getText().toString();
        MxLog.d("confTitle", confTitle);
        detailInfoDialog = new ConfDetailInfoDialog(getActivity(), conference, confTitle);
        detailInfoDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request is ignored unless the result is RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 100 is the request code requestScreenCapture uses, so this is the user's consent to
        // capture the screen.
        if (requestCode == 100) {
            startScreenShare(resultCode, data);
        } else if (requestCode == 0) // 在成员界面点击添加按钮
        {
            if (conference == null) return;

            // Picked contacts are split: extraContactSet keeps every picked contact, while
            // extraContactIdSet drops ids that already belong to a participant; for example
            // picking ids 5 and 7 when 7 is in the conference leaves {5} to invite.
            long[] contactIds = data.getLongArrayExtra(Constants.EXTRA_CONTACT_IDS);

            HashSet<Long> extraContactIdSet = new HashSet<>();
            HashSet<MHIContact> extraContactSet = new HashSet<>();
            // 会议组中已有的成员
            Set<IMHParticipant> participants = conference.getParticipants();

            //check selects
            for (long id : contactIds) {
                extraContactIdSet.add(id);
                extraContactSet.add(ContactUtil.getContact(id));

                //exist contact
                for (IMHParticipant p : participants) {
                    if (p.getContactId() == id) {
                        extraContactIdSet.remove(id);
                        break;
                    }
                }
            }

            // A pick with nothing new, including an empty pick, ends with a tip.
            if (extraContactIdSet.size() == 0) {
                String fetchMemNum = getResources().getString(R.string.conference_group);

                showTip("未选择新的" + fetchMemNum + "成员");
                return;
            }
            //inviting
            if (conference.isTypeP2p()) {
                //p2p
                getFragmentProgressHandler().showProgress("正在添加与会人...");
                // A P2P call shows progress and closes it with a success or failure message from
                // the invite callback.
                conferenceModel.inviteMembers(extraContactIdSet,
                        new MHOperationCallback.JsonCallback() {
                            @Override
                            public void onSuccess(@Nullable JsonObject ret) {
                                getFragmentProgressHandler().hideProgress("已发送邀请");
                            }

                            @Override
                            public void onFailure(int code
                                    , @Nullable JsonObject ret) {
                                getFragmentProgressHandler().hideProgress("添加失败，请重试");
                            }
                        });
            } else {
                //p2m
                if (conferenceModel.getConference().getMyself() != null
                        && conferenceModel.getConference().getMyself().isObservedType()) {
                    // A participant of observed type cannot invite and gets a toast instead.
                    WidgetUtil.showToast("巡课模式无法操作");
                    return;
                }
                // In a multi-party conference all picked contacts, existing ones included, are
                // added to a non-temporary group; then only the new ids are invited, with no
                // callback.
                MHIGroup group = GroupUtil.getGroup(conference.getGroupId());
                if (group != null) {
                    if (!group.isTemporary())
                        MHCore.getInstance().getGroupService().addMembers(group, extraContactSet, null);
                }

                conferenceModel.inviteMembers(extraContactIdSet, null);
            }

            // The member dialog is refreshed after 500 ms on the main thread so it can pick up the
            // invited members.
            if (memberDialog != null) {
                ThreadUtil.runDelayedIn(500, Types.ThreadMode.MAIN_THREAD, new Runnable() {
                    @Override
                    public void run() {
                        memberDialog.refreshMembers(false);//参会人变动
                        memberDialog.notifyChanged();
                    }
                });

            }
        } else if (requestCode == 1) {
            // Request 1 returns one contact id under ContactIdKey; a missing extra gives 0, and
            // the matching member is shown in the grid fragment.
            setControlsVisible(false);
            long mExtraContactId = data.getLongExtra(ContactIdKey, 0);
            IMHParticipant member = conference.getMemberByUserId(mExtraContactId);
            detailFragment.showMember(member);
        } else if (requestCode == 111) {
            MHConferenceControlModel controlModel = MHConferenceControlModelFactory.get(conference.getId());

            // resultType defaults to 1 and isControl to false. Type 1 starts or stops local camera
            // control and opens the selection dialog when starting; type 2 moves control between
            // mic and local; type 3 switches layout, with PIP as the default; type 4 toggles self
            // control together with mic and local control.
            int resultType = data.getIntExtra("resultType", 1);
            boolean isControl = data.getBooleanExtra("isControl", false);
            if (resultType == 1) {
                if (isControl) {
                    //控制摄像头
                    controlModel.startLocalControl();
                    showControlBoxDialog();
                } else {
                    controlModel.stopLocalControl();
                    releaseLocalControl();
                }
            } else if (resultType == 2) {
                //控制麦克风
                if (isControl) {
                    controlModel.startMicControl();
                    controlModel.stopLocalControl();
                } else {
                    controlModel.startLocalControl();
                    controlModel.stopMicControl();
                }
            } else if (resultType == 3) {
                // 切换布局
                if (conference != null && conference.isAllStrictSync()) {
                    // All-strict sync is left and control reset before the layout changes.
                    conference.setIsAllStrictSync(false, true);
                    conference.reSetControl();
                }
                switchLayout(data.getIntExtra("layout",
                        IMHConference.LayoutType.PIP.getValue()));
            } else if (resultType == 4) {
                if (isControl) {
                    controlModel.startSelfControl();
                    controlModel.startMicControl();
                    controlModel.stopLocalControl();
                } else {
                    controlModel.stopSelfControl();
                    controlModel.startLocalControl();
                    controlModel.stopMicControl();
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MHConferenceModel.MessageEventReservationConfTimeOut timeOut) {
        MxLog.d("MessageEventReservationConfTimeOut");
        // The timeout dialog needs both the activity and the progress handler, and is shown only
        // if it is not already showing.
        if (getActivity() != null && getFragmentProgressHandler() != null) {
            meetingTimeOutDialog = PopMeetingTipDialogUtil.createTimeOutDialog(getFragmentProgressHandler(),
                    getActivity(), conference.getId());
            MxLog.d("meetingTimeOutDialog", meetingTimeOutDialog);
            if (meetingTimeOutDialog != null && !meetingTimeOutDialog.isShowing()) {
                meetingTimeOutDialog.show();
            }
        } else {
            MxLog.d("getActivity() == null || getProgressHandler() != null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferencePhoneDetailFragment.StopLocalControl event) {
        // Ignored while the fragment is stopped.
        if (!started)
            return;
        MHConferenceControlModelFactory.get(conference.getId()).stopLocalControl();
        releaseLocalControl();

    }

    private void switchLayout(int layout) {
        // The layout is set on the main fragment, then the pager moves to MAIN so the change is
        // visible.
        mainFragment.setLayoutType(IMHConference.LayoutType.valueOf(layout), true);
        switchScreen(ConferenceScreen.ConferenceScreenEnum.MAIN);
    }

    public ConferencePhoneMainFragment getMainFragment() {
        return mainFragment;
    }

    ConferencePhoneMainFragment mainFragment;
    ConferencePhoneDetailFragment detailFragment;

    /**
     * Shared between applyOrientationLayout, which marks it pending, and layoutListener, which
     * posts it once.
     */
    MessageEventFullScreenInfo fullScreenInfo = new MessageEventFullScreenInfo();
    WidgetUtil.OnLayoutListener layoutListener = new WidgetUtil.OnLayoutListener() {
        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // While pending, each layout pass reads the frame's top position on screen: a
            // landscape request waits for y equal to 0 and a portrait request for a non-zero y. On
            // a match the pager is shown again, the info is posted once with the current fragment,
            // and pending is cleared so later layouts do nothing.
            if (fullScreenInfo.pending) {
                int[] location = new int[2];
                confFrameLayout.getLocationOnScreen(location);
                MxLog.trace(true, left, top, right, bottom,
                        fullScreenInfo.landscape,
                        location[0], location[1]);

                MxLog.d("ConferenceFragment", " changed=" + changed
                        + " notifyFullScreenInfo.landscape==="
                        + fullScreenInfo.landscape + " location[0]=" + location[0]
                        + " location[1]=" + location[1]);
                if ((fullScreenInfo.landscape && location[1] == 0)
                        || (!fullScreenInfo.landscape && location[1] != 0)) {
                    confFragmentPager.setVisibility(View.VISIBLE);
                    fullScreenInfo.fragment = getCurrentFragment();
                    EventBus.getDefault().post(fullScreenInfo);
                    fullScreenInfo.pending = false;
                }
            }
        }
    };

    private void applyOrientationLayout() {
        int configurationOrientation = getResources().getConfiguration().orientation;
        boolean showLandscapeLayout = configurationOrientation == Configuration.ORIENTATION_LANDSCAPE;

        fullScreenInfo.pending = true;
        // landscape is the inverse of the current configuration; for example a portrait
        // configuration sets it to true, so layoutListener then waits for the frame to sit at y 0.
        fullScreenInfo.landscape = !showLandscapeLayout;

        // The pager stays hidden unless showLandscape is set; layoutListener shows it again once
        // the frame reaches the expected position.
        if (showLandscape) {
            confFragmentPager.setVisibility(View.VISIBLE);
        } else {
            confFragmentPager.setVisibility(View.GONE);
        }

        for (ConferenceScreen.ConferenceScreenEnum cse : ConferenceScreen.getScreens()) {
            // getFragmentFor returns null for screens other than MAIN and GRID, so every listed
            // screen must be one of those two.
            getFragmentFor(cse).onOrientationChanged();
        }

        //适配手机横竖屏
        getHostActivity().changeOrientation();
        // With system auto-rotate on, the host activity also starts listening for orientation
        // changes.
        if (SystemInfo.isAutoRotate(getActivity())) {
            ((SessionActivity) getActivity()).startOrientationListener();
        }
    }

    /**
     * Leaves directly when conference is null, for a P2P call or a conference without a group.
     * Otherwise the exit dialog appears only when this device is in the conference, not observing,
     * in an active group, not in a non-main class, and either chairman or in a conference whose
     * chairman is absent or not in it.
     */
    public void hangUp() {
        if (conference == null) {
            conferenceModel.leaveConference(null, "主动挂断");
            return;
        }
        MHIGroup group = conferenceModel.getGroup();

        if (conference.isTypeP2p() || group == null) {
            conferenceModel.leaveConference(null, "主动挂断");
            return;
        }
        //属于群的会议

        boolean isNoActiveGroup = group.isInactive();
        IMHParticipant chairman = conference.getChairman();
        IMHParticipant myself = conference.getMyself();

        boolean isNeedShowDialog = (myself != null
                && myself.isInConf() && !myself.isObservedType()
                && !isNoActiveGroup && !ConfUtil.imOtherThanMainClass(conference)
                && (conference.imChairman() || (chairman != null && !chairman.isInConf()) || chairman == null));
        if (isNeedShowDialog) {
            ExitConfDialog exitConfDialog = new ExitConfDialog(getHostActivity(), conferenceModel,
                    isNeedShowDialog);
            exitConfDialog.show();
        } else {
            conferenceModel.leaveConference(null, "主动挂断");
        }


    }

    /**
     * Same rules as hangUp, but for a group conference the dialog is always shown and gets the
     * computed flag; the back key uses this in course conferences.
     */
    private void showExitDialog() {

        if (conference == null) {
            conferenceModel.leaveConference(null, "主动挂断");
            return;
        }
        MHIGroup group = conferenceModel.getGroup();

        if (conference.isTypeP2p() || group == null) {
            conferenceModel.leaveConference(null, "主动挂断");
            return;
        }
        //属于群的会议

        boolean isNoActiveGroup = group.isInactive();
        IMHParticipant chairman = conference.getChairman();
        IMHParticipant myself = conference.getMyself();
        boolean isNeedShowDialog = (myself != null
                && myself.isInConf() && !myself.isObservedType()
                && !isNoActiveGroup && !ConfUtil.imOtherThanMainClass(conference)
                && (conference.imChairman() || (chairman != null && !chairman.isInConf()) || chairman == null)
        );
        ExitConfDialog backDialog = new ExitConfDialog(getHostActivity(), conferenceModel, isNeedShowDialog);
        backDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MHConferenceModel.MessageEventConferenceEnd end) {
        MxLog.trace(end.getConferenceId());
        IMHConference model = conferenceModel.getConference();
        // End events for other conferences are ignored.
        if (model == null || !(model.getId().equals(end.getConferenceId()))
                ) {
            return;
        }

        // When this conference ends the mic is unmuted, the host is asked to hide the fragment,
        // and SIP registration stops.
        conferenceModel.setMicMuted(false, "BY_USER");
        EventBus.getDefault().post(new IMHConferenceInfoModel.MessageEventFragmentHide());

        // 会议结束，关闭注册
        LinphoneManager.stopRegisterSip();

    }

    @Override
    public void initListener(Activity activity, View parent) {
        // Without the pager or the activity's frame layout the screen cannot work, so the
        // conference is exited with cause OTHER.
        if (confFragmentPager == null || confFrameLayout == null) {
            MHCore.getInstance().getConfService().exitConf(conference,
                    IMHConference.ReleaseCause.OTHER, null);
            return;
        }
        // Removing first keeps the listener from being added twice when initListener runs again.
        confFragmentPager.removeOnPageChangeListener(pageChangeListener);
        confFragmentPager.addOnPageChangeListener(pageChangeListener);
        confFragmentPager.setOnTouchListener(touchListener);

        // Lets orientation switches finish once the frame has moved, see layoutListener.
        confFrameLayout.setOnLayoutListener(layoutListener);
    }

    /**
     * Must be set before initLayout, which calls the listener.
     */
    public void setLawAdviceListener(OnClickLawAdvice lawAdviceListener) {
        this.lawAdviceListener = lawAdviceListener;
    }

    public MHPhoneConferenceModel getConferenceModel() {
        return conferenceModel;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A drag marks the pointer inactive, and lifting or cancelling marks it active again;
            // returning false leaves the event to the pager.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    setPointerActive(false);
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    setPointerActive(true);
                    break;

            }
            return false;
        }
    };

    /**
     * Only changed through setPointerActive, which skips writes that would not change it.
     */
    private boolean controlsShown = true;

    private void setPointerActive(boolean active) {
        if (controlsShown == active)
            return;
        controlsShown = active;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate set up nothing but EventBus for an invalid conference.
        if (!conferenceModel.isValid()) {
            EventBus.getDefault().unregister(this);
            return;
        }

        MHAppRuntimeInfo.setConfFinished(true);
        MxLog.trace();

        // Teardown releases the watcher, open dialogs, screen capture, the cached control model,
        // the network receiver and the EventBus registration before the model itself.
        conference.removeWatcher(confWatcher);
        if (controlBoxDialog != null && controlBoxDialog.isShowing()) {
            controlBoxDialog.dismiss();
        }
        if (meetingTimeOutDialog != null && meetingTimeOutDialog.isShowing()) {
            meetingTimeOutDialog.dismiss();
        }
        stopScreenCapture();
        MHConferenceControlModelFactory.remove(conference.getId());
        getActivity().unregisterReceiver(networkReceiver);
        EventBus.getDefault().unregister(this);
        conferenceModel.release();

        // 取消举手计时器
        cancelApplyFloorTimer();
        if (conferenceModel.getCallbackHolder() != null) {
            conferenceModel.getCallbackHolder().setCallbacks(null, null, null);
        }

        // The media timeout registration outlives the fragment by two seconds.
        ThreadUtil.runDelayed(2000, new Runnable() {

            @Override
            public void run() {
                MediaTimeoutUtil.unregister(conferenceModel.getConference());
            }
        });

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            MxLog.trace(position);
            ConferenceScreenFragment fragmentOld = getCurrentFragment();
            // The old fragment is told it is hidden before currentScreen changes, since
            // getCurrentFragment reads currentScreen.
            if (fragmentOld != null) fragmentOld.onScreenUnselected();

            currentScreen = (ConferenceScreen.ConferenceScreenEnum) ConferenceScreen.getScreens().get(position);
            ConferenceScreenFragment fragmentNew = getFragmentAt(position);
            if (fragmentNew != null) {
                fragmentNew.onScreenSelected();
            }
            onScreenChanged(currentScreen);
            // Page changes can draw over the watermark, so it is raised again.
            if (watermarkLayout != null) watermarkLayout.bringToFront();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    void onScreenChanged(ConferenceScreen.ConferenceScreenEnum screen) {
        this.refreshCurrentScreen();
    }

    private void refreshCurrentScreen() {
        ConferenceScreenFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.refreshScreen();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferencePhoneMainFragment.MessageEventMainLayoutChanged e) {
        //通知界面重新渲染
        this.refreshCurrentScreen();
    }

    /**
     * Null until the first page selection; only pageChangeListener sets it.
     */
    private ConferenceScreen.ConferenceScreenEnum currentScreen = null;

    /**
     * Same list that positions index into in getFragmentAt and switchScreen.
     */
    public int getScreenCount() {
        return ConferenceScreen.getScreens().size();
    }

    public ConferenceScreen.ConferenceScreenEnum getCurrentScreen() {
        return currentScreen;
    }

    /**
     * MAIN maps to mainFragment and GRID to detailFragment; any other screen or null gives null.
     */
    public ConferenceScreenFragment getFragmentFor(ConferenceScreen.ConferenceScreenEnum screen) {
        if (screen == null) return null;
        switch (screen) {
            case MAIN:
                return this.mainFragment;
            case GRID:
                return this.detailFragment;
            default:
                break;
        }
        return null;
    }

    public ConferenceScreenFragment getCurrentFragment() {
        return getFragmentFor(this.currentScreen);
    }

    public void switchScreen(final ConferenceScreen.ConferenceScreenEnum screen) {
        //判断统一屏幕显示禁止显示分屏fragment
        if (!UserPermissionUtil.isSplitScreenAllowed(conference) && ConferenceScreen.ConferenceScreenEnum.GRID == screen) {
            MxLog.d("IS_ENABLE_UNIFORM_SCREEN is true for retrun");
            return;
        }
        // Repeating the current screen or passing null does nothing; currentScreen itself changes
        // later, when the pager reports the new page.
        if (screen == this.currentScreen || screen == null) {
            return;
        }
        MxLog.d(screen);

        // The item change is posted to the main thread, so callers on other threads can use this
        // method.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                confFragmentPager.setCurrentItem(ConferenceScreen.getScreens().indexOf(screen));
                if (watermarkLayout != null) watermarkLayout.bringToFront();
            }
        });
    }

    public ConferenceScreenFragment getFragmentAt(int pos) {
        MxLog.trace(pos);
        // The position indexes ConferenceScreen.getScreens().
        return getFragmentFor((ConferenceScreen.ConferenceScreenEnum) ConferenceScreen.getScreens().get(pos));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMHConferenceInfoModel.MessageEventScreenClick click) {
        MxLog.trace();
        if (!started)
            return;
        // A click hides a visible bar; a hidden bar is shown only if the event asks for it.
        setControlsVisible(!isControlsVisible()
                && click.isShowControls());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final IMHConferenceInfoModel.MessageEventLocalControl msg) {
        // A target contact is set only for a control request; local control is started in both
        // cases.
        if (msg.isControl()) {
            MHIContact contact = ContactUtil.getContact(msg.getContactId());
            controlModel.setLocalControlTarget(contact);
        }
        controlModel.startLocalControl();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final IMHConferenceInfoModel.MessageEventFullScreenClick msg) {
        applyOrientationLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferenceMsg.MessageEventMemberFilter msg) {

        // Starting a filter twice is refused; otherwise the grid screen is selected, the filter
        // starts and the filter panel shows.
        if ((detailFragment.getGridView() != null)
                && (detailFragment.getGridView().getMode() == MHMemberGridView.Mode.FilterSelect)) {
            WidgetUtil.showToast("当前已经是成员过滤模式");
            return;
        }

        // 开启成员过滤模式
        switchScreen(ConferenceScreen.ConferenceScreenEnum.GRID);

        detailFragment.startFilter();

        this.operationFilterPanel.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferenceMsg.MessageEventPPTChanged msg) {
        MxLog.trace(conference.getPptShower());
        if (!started) {
            return;
        }
        // When someone starts sharing and the user is on another screen, a toast names the sharer
        // and the pager moves to MAIN.
        if (conference.isPPTShared()
                && conference.getPptShower() != null) {
            final ConferenceScreen.ConferenceScreenEnum screen = ConferenceScreen.ConferenceScreenEnum.MAIN;

            if (getCurrentScreen() != ConferenceScreen.ConferenceScreenEnum.MAIN) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IMHParticipant pptShower = conferenceModel.getConference().getPptShower();
                        if (pptShower != null) {
                            WidgetUtil.showToast(pptShower.getName() + " " + "已开始共享屏幕,为您自动切换");
                        }

                        switchScreen(screen);
                    }
                });
            }

        } else if (getCurrentScreen() == ConferenceScreen.ConferenceScreenEnum.MAIN) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WidgetUtil.showToast("共享屏幕结束");
                    switchScreen(ConferenceScreen.ConferenceScreenEnum.MAIN);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MHConferenceModel.MessageEventRefreshUI msg) {
        if (!started) {//未启动时
            return;
        }
        this.refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMHConferenceInfoModel.MessageEventFilterInConfOfCountChanged msg) {
        if (!started) {//未启动时
            return;
        }
        this.refreshUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MHConferenceMainModel.MessageEventSpeakers event) {
        if (!started) {//未启动时
            return;
        }
        this.refreshUi();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Read by the EventBus handlers that skip work while stopped.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 passes null to showToast, which shows nothing; 1 to 3 show the unavailable
            // message unless Constants.hideNetworkTip is set; any other value is ignored.
            int netStatus = PhoneCallApplication.getInstance().getNetStatus();
            switch (netStatus) {
                case 0:
                    showToast(null);
                    break;

                case 1:
                case 2:
                case 3:
                    if (!Constants.hideNetworkTip) {
                        showToast("网络不可用，请检查网络连接是否正常");
                    }
                    break;
            }
        }
    };

    private void releaseLocalControl() {
        final int orientation = getResources().getConfiguration().orientation;
        // Restores the local video after local camera control stops.
        controlModel.restoreLocalVideo();
    }


    SelectControlBoxDialog controlBoxDialog;

    /**
     * 本地控制
     */
    private void showControlBoxDialog() {
        int orientation = getResources().getConfiguration().orientation;
        boolean isHorizontal = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The list starts with the model's local control participants, then adds every other
        // participant whose contact exists and is controllable; this device is skipped.
        MHConferenceControlModel controlModel = MHConferenceControlModelFactory.get(conference.getId());
        List<IMHParticipant> localControlParticipants = controlModel.getLocalControlParticipants();
        int localControlParticipantsListSize = localControlParticipants.size();
        ArrayList<MHIContact> allParticipants = new ArrayList<>();
        for (int x = 0; x < localControlParticipantsListSize; x++) {
            allParticipants.add(ContactUtil.getContact(localControlParticipants.get(x).getContactId()));
        }

        Set<IMHParticipant> participants = conference.getParticipants();
        for (IMHParticipant participant : participants) {
            if (participant.isMyself()) continue;

            MHIContact imhContact = ContactUtil.getContact(participant.getContactId());
            if (imhContact != null) {
                if (imhContact.isControllable())
                    allParticipants.add(ContactUtil.getContact(participant.getContactId()));
            }
        }
        ConfControlBoxAdapter adapter = new ConfControlBoxAdapter(getActivity(),
                R.layout.control_mode_select_layout, allParticipants);
        ConfControlBoxAdapter horizon_adapter = new ConfControlBoxAdapter(getActivity(),
                R.layout.control_mode_select_layout_horizontal, allParticipants);

        // Only a portrait orientation opens a dialog; choosing an entry sets that contact as the
        // local control target.
        if (!isHorizontal) {
            SelectControlBoxDialog.ISelectControlBoxEventListener listener =
                    new SelectControlBoxDialog.ISelectControlBoxEventListener() {
                        @Override
                        public void onSelect(long participantContactId) {
                            controlModel.setLocalControlTarget(ContactUtil.getContact(participantContactId));
                        }
                    };
            controlBoxDialog = new SelectControlBoxDialog(getActivity(), adapter, listener);
            WindowManager m = getActivity().getWindowManager();
            Window window = controlBoxDialog.getWindow();

            Display d = m.getDefaultDisplay();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams p = window.getAttributes();
            Point size = new Point();
            d.getSize(size);
            // The dialog spans the display width and 60% of its height, for example 1152 px on a
            // 1920 px tall display.
            p.height = (int) (size.y * 0.6);
            p.width = size.x;
            window.setAttributes(p);
            controlBoxDialog.show();

        }

    }

    private static final String ContactIdKey = "contact_id";


    /**
     * Null content is dropped by displayMessage.
     */
    private void showToast(String content) {
        displayMessage(content);
    }

    public void displayMessage(@Nullable String s) {
        if (s != null) {
            WidgetUtil.showToast(s);
        }
    }


    /**
     * Carried by MessageEventMemberFilterOperation from the filter buttons.
     */
    public enum FilterOperationType {
        PICK_FROM_CONTACT,
        ALL_SELECT,
        CONFIRM,
        CANCEL,
        STOP
    }

    /**
     * Carries one filter operation; receivers act on its operation field.
     */
    public static class MessageEventMemberFilterOperation {
        public FilterOperationType operation;

        public MessageEventMemberFilterOperation(FilterOperationType operation) {
            this.operation = operation;
        }
    }

    static boolean sFlag = false;

    /**
     * Its answer decides whether the main fragment has law advice enabled.
     */
    public interface OnClickLawAdvice {
        boolean onClickLawAdvice();
    }

    public void setConfigStatus(IConfConfigStatus configStatus) {
        this.configStatus = configStatus;
    }

    public interface IConfConfigStatus {

    }

    private static void handleError(Throwable throwable) throws Exception {

    }

    /**
     * Posted by setControlsVisible on every call with the new visibility.
     */
    static class MessageEventShowedConfControls {
        final boolean visible;

        MessageEventShowedConfControls(boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * 处理返回键与音量键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // May be null; the volume cases check it before use.
        LinphoneCore lc = LinphoneManager.getLc();

        switch (keyCode) {
            default:
                break;
            // In a course conference back opens the exit dialog and consumes the key; in other
            // cases keys fall through to the base class.
            case KeyEvent.KEYCODE_BACK:
                if (conference.isCourseConf()) {
                    showExitDialog();
                    return true;
                }
                break;
            // Volume up unmutes the current call's player.
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (lc != null) {
                    LinphoneCall currentCall = lc.getCurrentCall();
                    if (currentCall != null) {
                        currentCall.mutePlayer(false);
                    }
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioManager mAudioManager = (AudioManager) MHAppRuntimeInfo.getContext().
                        getSystemService(Context.AUDIO_SERVICE);
                if (mAudioManager != null) {
                    int volumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    // At stream volume 0 or 1 the user is told the volume is zero and the call's
                    // player is muted; at 2 or more nothing extra happens, and the key still
                    // reaches the base class.
                    if (volumeValue < 2) {
                        WidgetUtil.showToast("当前音量已经减为0");
                        if (lc != null) {
                            LinphoneCall currentCall = lc.getCurrentCall();
                            if (currentCall != null) {
                                currentCall.mutePlayer(true);
                            }
                        }
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //控制投屏
    private VideoEncoderUtil videoEncoder;

    /**
     * Sharing is local state: it depends on the encoder that startScreenShare creates.
     */
    private boolean isScreenSharing() {
        return videoEncoder != null && videoEncoder.isShareing();
    }

    /**
     * 打开或者关闭共享按钮
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void toggleScreenShare(final boolean isWantShare) {
        // The conference PPT mode changes first. On success a start asks for capture consent,
        // whose result arrives in onActivityResult with code 100, and a stop ends capture; on
        // failure only a start request shows an error.
        conferenceModel.setPptMode(isWantShare, new MHOperationCallback.SimpleCallback() {
            @Override
            protected void onSuccess() {
                super.onSuccess();
                if (isWantShare) {
                    WidgetUtil.showToast("开始共享");
                    // 请求开启分享
                    requestScreenCapture();
                    // The encoder does not exist yet here, so the share button changes only on a
                    // later refresh after startScreenShare.
                    refreshUi();

                } else {
                    stopScreenCapture();
                    WidgetUtil.showToast("结束共享");
                    refreshUi();
                }

            }

            @Override
            protected void onFailure(int code) {
                super.onFailure(code);
                if (isWantShare) {
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            WidgetUtil.showToast("共享失败");
                        }
                    });
                    refreshUi();
                }

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestScreenCapture() {
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        // 启动获取位图的Intent
        startActivityForResult(
                mediaProjectionManager.createScreenCaptureIntent(), 100);

    }

    /**
     * 启动共享
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void startScreenShare(int mResultCode, Intent mResultData) {
        MediaProjectionManager mMediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The projection comes from the consent result code and intent, and the encoder built on
        // it is what isScreenSharing checks.
        MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(mResultCode, mResultData);
        videoEncoder = new VideoEncoderUtil(mediaProjection);
        videoEncoder.start();
    }

    /**
     * The encoder reference is kept after stopping; isScreenSharing then relies on its own sharing
     * flag.
     */
    protected void stopScreenCapture() {
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
    }

    private void addWatermark(ViewGroup parent) {
        MxLog.d();
        String watermark = getString(R.string.conference_watermark);
        // An empty watermark string means no overlay and no movement timer.
        if (StringUtil.isEmpty(watermark)) {
            return;
        }
        // The {{TEL}} placeholder becomes this user's phone number with a leading "0086" removed,
        // so a number starting with "0086" keeps only the digits after those four characters.
        if (watermark.contains("{{TEL}}")
                && ContactUtil.getMyContact() != null) {
            String user = ContactUtil.getMyContact().getPhone();
            if (user.startsWith("0086")) {
                user = user.substring(4);
            }
            user = watermark.replace("{{TEL}}", user);
            watermark = user;
        }

        watermarkLayout = (ConstraintLayout) getActivity().getLayoutInflater().inflate(R.layout.watermark3, parent, false);
        // The overlay fills the parent, and every TextView child gets the same text before
        // moveWatermark starts its 30-second cycle.
        parent.addView(watermarkLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < watermarkLayout.getChildCount(); i++) {
            View v = watermarkLayout.getChildAt(i);
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setText(watermark);
            }
        }
        moveWatermark();
    }

    /**
     * Reschedules itself every 30 seconds until the layout is missing or the fragment is removed.
     * Each run gives horizontalBias a random value in 0.15 to 0.85 and verticalBias one in 0.10 to
     * 0.90.
     */
    final void moveWatermark() {
        MxLog.trace();
        if (watermarkLayout == null || !isAdded()) {
            return;
        }
        for (int i = 0; i < watermarkLayout.getChildCount(); i++) {
            View v = watermarkLayout.getChildAt(i);
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setTextColor(0x40444444);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
                params.horizontalBias = (float) (0.15 + Math.random() * 0.7);
                params.verticalBias = (float) (0.10 + Math.random() * 0.8);
                // Setting the params back makes the view lay out again with the new biases.
                textView.setLayoutParams(params);
            }
        }
        // 每30秒随机移动一次水印位置
        ThreadUtil.runDelayed(1000 * 30, () -> moveWatermark());
    }

    @Override
    public int getLayoutId() {
        // The layout that createContentView inflates.
        return R.layout.fragment_new_conference;
    }
}
