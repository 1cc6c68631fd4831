/*
 * Shows the conference's members in the member grid, plus the focused member's name, and rebuilds
 * the grid from the conference on every refresh. The grid's mode drives two flows. In Normal, a
 * tap focuses a member and the info model's filter hides members outside it. In FilterSelect, the
 * grid lists everyone and filter events from the EventBus check members; confirm or stop then
 * writes the filter into the info model. Leaving the page posts StopLocalControl while local
 * control is on.
 */
package com.telvilix.mhapp.conference.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.homedoor.conference.fragment.ConferenceScreenFragment;
import cn.com.homedoor.model.MHConferenceInfoModel;
import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.widget.confMemberView.box.MHMemberGridView;

import com.telvilix.mhapp.conference.model.MHPhoneConferenceModel;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;
import com.telvilix.mhsdk.contact.ContactUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The GRID page: every member (only the filtered ones while a member filter is on), and the
 * member in focus. In filter mode the grid chooses the filter.
 */
public class ConferencePhoneDetailFragment extends ConferenceScreenFragment {
    /**
     * Assigned by newInstance after create; every refresh reads the conference and the filter
     * through it.
     */
    private MHPhoneConferenceModel model;
    private MHMemberGridView gridView;
    private TextView txtFocused;

    public static ConferencePhoneDetailFragment newInstance(String conferenceId, MHPhoneConferenceModel model) {
        ConferencePhoneDetailFragment fragment = create(new ConferencePhoneDetailFragment(), conferenceId);
        fragment.model = model;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conf_detail;
    }

    @Override
    public void initLayout(View view) {
        gridView = view.findViewById(R.id.member_grid);
        txtFocused = view.findViewById(R.id.txt_focused_member);
        // Fills the grid as soon as the views exist; earlier refreshes return without doing
        // anything.
        refreshScreen();
    }

    @Override
    public void initListener(Activity activity, View view) {
        super.initListener(activity, view);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            // In FilterSelect a tap only toggles a check (multiple choice), so focusing is
            // skipped.
            if (gridView.getMode() == MHMemberGridView.Mode.Normal) showMember(gridView.getMembers().get(position));
        });
    }

    private IMHConference conference() {
        return model.getConference();
    }

    private MHConferenceInfoModel infoModel() {
        return (MHConferenceInfoModel) model.getConferenceInfoModel();
    }

    @Override
    public void refreshScreen() {
        // Events can arrive before initLayout, and with no grid there is nothing to fill.
        if (gridView == null) return;
        // Copied so that removing filtered-out members leaves the conference's own list untouched.
        List<IMHParticipant> members = new ArrayList<>(conference().getParticipants());
        // The filter applies only in Normal mode with a positive in-conference filter count, so
        // FilterSelect lists every member to choose from. Example: contact ids 1, 2 and 3 with
        // filter {2} show only member 2.
        if (gridView.getMode() == MHMemberGridView.Mode.Normal && infoModel().getFilterInConfCount() > 0) {
            members.removeIf(p -> !infoModel().getFilter().contains(p.getContactId()));
        }
        gridView.setMembers(members);
    }

    public MHMemberGridView getGridView() {
        return gridView;
    }

    /** Brings a member into focus. */
    public void showMember(IMHParticipant member) {
        if (txtFocused == null) return;
        txtFocused.setText(member == null ? "" : member.getName());
        // indexOf searches the grid's current list, so a member hidden by the filter is named but
        // not scrolled to.
        int index = gridView.getMembers().indexOf(member);
        if (index >= 0) gridView.setSelection(index);
    }

    /** Starts choosing the members of the member filter. */
    public void startFilter() {
        // The mode is set first, so refreshScreen skips the filter and lists all members.
        gridView.setMode(MHMemberGridView.Mode.FilterSelect);
        refreshScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConferenceNewFragment.MessageEventMemberFilterOperation op) {
        // Filter events are ignored unless the grid is in FilterSelect.
        if (gridView == null || gridView.getMode() != MHMemberGridView.Mode.FilterSelect) return;
        switch (op.operation) {
            case PICK_FROM_CONTACT:
                // Checks members whose contact id resolves to a local contact; this adds to the
                // existing checks and stays in filter mode.
                gridView.check(p -> ContactUtil.getContact(p.getContactId()) != null);
                return;
            case ALL_SELECT:
                // Checks every member; like the contact pick, this does not leave filter mode.
                gridView.check(p -> true);
                return;
            default:
                break;
        }
        // Out of filter mode first: the screen redraws when the filter is set.
        Set<Long> checked = gridView.getChecked();
        // getChecked must run before this, because setMode reattaches the adapter and the checks
        // are lost.
        gridView.setMode(MHMemberGridView.Mode.Normal);
        // Any other operation only leaves filter mode and keeps the filter as it was.
        if (op.operation == ConferenceNewFragment.FilterOperationType.CONFIRM) {
            infoModel().setFilter(checked);
        } else if (op.operation == ConferenceNewFragment.FilterOperationType.STOP) {
            // Stop stores an empty set instead of the checked ids.
            infoModel().setFilter(Collections.emptySet());
        }
        // Redraws in Normal mode so the stored filter takes effect in the grid.
        refreshScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMHConference.MessageEventInConfMemberChange e) {
        // The event's conference id is not compared, so a member change in any conference
        // refreshes.
        refreshScreen();
    }

    /** Local control of a box ends when the grid is left. */
    @Override
    public void onScreenUnselected() {
        // Posts only while local control is active; the event carries no data.
        if (conference().isLocalControl()) EventBus.getDefault().post(new StopLocalControl());
    }

    public static class StopLocalControl {
    }
}
