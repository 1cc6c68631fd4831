/*
 * Lists each participant as one text line built from their name and states, under a title with the
 * in-conference and total counts. refreshMembers either rebuilds the lines from the conference's
 * current data, or first reloads the conference from the server behind the progress handler and
 * then rebuilds. The adapter does not notify on its own changes, so the list shows a rebuild only
 * after notifyChanged.
 */
package com.telvilix.mhapp.conference.controller.layouts;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.model.MHConferenceMainModel;
import cn.com.homedoor.ui.activity.ProgressHandler;

import com.telvilix.mhapp.conference.controller.ConferenceNewFragment;
import com.telvilix.mhapp.conference.controller.ConferencePhoneMainFragment;
import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;

/**
 * The members of the conference with their state: in the conference or not, muted, hand raised.
 */
public class ConfMemberDialog extends AlertDialog {
    private final IMHConference conference;
    private final ProgressHandler progress;
    private final ArrayAdapter<String> adapter;

    public ConfMemberDialog(Context context, IMHConference conference, IMHConferenceInfoModel infoModel,
                            MHConferenceMainModel memberModel, ConferencePhoneMainFragment mainFragment,
                            ConferenceNewFragment conferenceFragment, ProgressHandler progress) {
        super(context);
        this.conference = conference;
        this.progress = progress;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        // Without this, each clear and add would redraw; the list redraws once, in notifyChanged.
        adapter.setNotifyOnChange(false);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        setView(list);
        // The first fill needs no notify, because the list reads the adapter when it is first laid
        // out.
        refreshMembers(false);
    }

    /** Re-reads the members; reload first asks the server for them. */
    public void refreshMembers(boolean reload) {
        if (reload) {
            progress.showProgress("正在刷新成员...");
            // The callback rebuilds and then notifies, so a reload shows without the caller
            // calling notifyChanged.
            MHCore.getInstance().getConfService().loadConference(conference.getId(), () -> {
                progress.hideProgress(null);
                refreshMembers(false);
                notifyChanged();
            });
            // Returns at once; the lines change only when the load callback runs.
            return;
        }
        // Example: 12 members with 9 in the conference give the title 会议成员（9/12）.
        setTitle("会议成员（" + conference.getMemberCountOfInConf() + "/" + conference.getMemberCount() + "）");
        // A call with reload false changes only the adapter's data, so the caller must then call
        // notifyChanged for the list to show it.
        adapter.clear();
        for (IMHParticipant p : conference.getParticipants()) {
            // Example: a muted member in the conference with a raised hand reads as the name
            // followed by 在会 静音 举手.
            adapter.add(p.getName() + (p.isInConf() ? " 在会" : " 未入会") + (p.isMute() ? " 静音" : "")
                    + (p.isAppliedFloor() ? " 举手" : ""));
        }
    }

    public void notifyChanged() {
        adapter.notifyDataSetChanged();
    }
}
