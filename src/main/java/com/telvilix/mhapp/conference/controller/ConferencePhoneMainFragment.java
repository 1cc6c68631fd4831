/*
 * Shows the main layout's name and, from the speaker-ordered member model, one member name per
 * window of the current layout type. The layout type is cached here: newInstance seeds it from the
 * conference, and a layout-change event for this conference re-reads it through setLayoutType,
 * which redraws and announces the change. Member and speaker events only redraw. The member model
 * is created in newInstance and released in onDestroy.
 */
package com.telvilix.mhapp.conference.controller;

import android.view.View;
import android.widget.TextView;

import cn.com.homedoor.conference.fragment.ConferenceScreenFragment;
import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.model.MHConferenceMainModel;
import cn.com.homedoor.phonecall.R;

import com.telvilix.mhapp.conference.model.MHPhoneConferenceModel;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The MAIN page: the conference's layout type, and as many members (speakers first) as it has
 * windows. A long press asks for full screen.
 */
public class ConferencePhoneMainFragment extends ConferenceScreenFragment {
    /**
     * Read once in initLayout, so it must be set before the view is built; later changes don't
     * affect the advice text.
     */
    boolean lawAdviceEnabled;
    private MHPhoneConferenceModel model;
    /**
     * Owned by this fragment: made in newInstance, released in onDestroy.
     */
    private MHConferenceMainModel memberModel;
    /**
     * Null leaves the layout name blank and lists every member.
     */
    private IMHConference.LayoutType layoutType;
    private TextView txtLayout;
    private TextView txtMembers;

    public static ConferencePhoneMainFragment newInstance(String conferenceId, MHPhoneConferenceModel model) {
        ConferencePhoneMainFragment fragment = create(new ConferencePhoneMainFragment(), conferenceId);
        fragment.model = model;
        fragment.memberModel = new MHConferenceMainModel(model.getConference());
        fragment.layoutType = model.getConference().getLayoutControlType();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_main;
    }

    @Override
    public void initLayout(View view) {
        txtLayout = view.findViewById(R.id.txt_main_layout);
        txtMembers = view.findViewById(R.id.txt_main_members);
        view.findViewById(R.id.txt_law_advice).setVisibility(lawAdviceEnabled ? View.VISIBLE : View.GONE);
        view.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click follows it.
            EventBus.getDefault().post(new IMHConferenceInfoModel.MessageEventFullScreenClick());
            return true;
        });
        refreshScreen();
    }

    @Override
    public void refreshScreen() {
        // Before initLayout there are no views; the first refresh happens there.
        if (txtLayout == null) return;
        txtLayout.setText(layoutType == null ? "" : layoutType.name());
        List<IMHParticipant> members = memberModel.getMembers();
        // Clamped to the member count so that subList stays in range. Example: four windows with
        // two members show two names, and four windows with six members show the first four.
        int windows = layoutType == null ? members.size() : Math.min(layoutType.getWinCount(), members.size());
        StringBuilder names = new StringBuilder();
        for (IMHParticipant p : members.subList(0, windows)) names.append(p.getName()).append('\n');
        // trim removes the trailing newline; no members give an empty text.
        txtMembers.setText(names.toString().trim());
    }

    public IMHConferenceInfoModel getInfoModel() {
        return model.getConferenceInfoModel();
    }

    public MHConferenceMainModel getMemberModel() {
        return memberModel;
    }

    /** Shows the layout; notify tells the conference screen that the main layout changed. */
    public void setLayoutType(IMHConference.LayoutType layoutType, boolean notify) {
        this.layoutType = layoutType;
        refreshScreen();
        // With notify false, a caller can set the layout without posting
        // MessageEventMainLayoutChanged.
        if (notify) EventBus.getDefault().post(new MessageEventMainLayoutChanged());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MHConferenceMainModel.MessageEventSpeakers e) {
        refreshScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMHConference.MessageEventInConfMemberChange e) {
        // Member changes in other conferences are ignored.
        if (e.conferenceId.equals(model.getConference().getId())) refreshScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMHConference.MessageEventLayoutTypeChange e) {
        if (e.conferenceId.equals(model.getConference().getId())) {
            // A layout change coming from the conference is always announced, since notify is
            // true.
            setLayoutType(model.getConference().getLayoutControlType(), true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the member model made in newInstance; the fragment must not use it afterwards.
        memberModel.release();
    }

    public static class MessageEventMainLayoutChanged {
    }
}
