/*
 * Builds an alert whose message lists the conference id, the chairman's name and the member
 * counts, read once at construction and not updated afterwards.
 */
package com.telvilix.mhapp.conference.controller.layouts;

import android.app.AlertDialog;
import android.content.Context;

import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;

/**
 * The conference's details under the title shown in the bar.
 */
public class ConfDetailInfoDialog extends AlertDialog {
    public ConfDetailInfoDialog(Context context, IMHConference conference, String title) {
        super(context);
        setTitle(title);
        // With no chairman, 无 is shown in place of a name.
        IMHParticipant chairman = conference.getChairman();
        // Example: eight members with five in the conference read 成员：8人，在会5人.
        setMessage("会议号：" + conference.getId()
                + "\n主持人：" + (chairman == null ? "无" : chairman.getName())
                + "\n成员：" + conference.getMemberCount() + "人，在会" + conference.getMemberCountOfInConf() + "人");
    }
}
