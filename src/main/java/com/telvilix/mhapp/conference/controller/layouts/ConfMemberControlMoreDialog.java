/*
 * Builds a vertical list of buttons, each posting one EventBus event that its subscribers act on;
 * the dialog itself performs no action. Which entries appear is decided once in the constructor
 * from the info model and the conference. The width and height passed in become each button's
 * minimum size.
 */
package com.telvilix.mhapp.conference.controller.layouts;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.msg.ConferenceMsg;

import com.telvilix.mhapp.conference.controller.ConferencePhoneMainFragment;
import com.telvilix.mhsdk.conf.IMHConference;

import org.greenrobot.eventbus.EventBus;

/**
 * More actions, each an entry at least the size of the more button: member filter, full screen,
 * and local control where the conference allows it.
 */
public class ConfMemberControlMoreDialog extends Dialog {
    private final LinearLayout entries;
    private final int width;
    private final int height;

    public ConfMemberControlMoreDialog(Context context, int width, int height, IMHConference conference,
                                       IMHConferenceInfoModel infoModel, ConferencePhoneMainFragment mainFragment) {
        super(context);
        this.width = width;
        // Both sizes are stored before any add call, because add reads them.
        this.height = height;
        entries = new LinearLayout(context);
        entries.setOrientation(LinearLayout.VERTICAL);
        // The filter entry is left out when isP2pGroup is true.
        if (!infoModel.isP2pGroup()) add("成员过滤", new ConferenceMsg.MessageEventMemberFilter());
        add("全屏", new IMHConferenceInfoModel.MessageEventFullScreenClick());
        // The event's arguments are fixed here, so every tap posts the same values.
        if (conference.isAllowToLocalControl()) add("本地控制", new IMHConferenceInfoModel.MessageEventLocalControl(false, 0));
        setContentView(entries);
    }

    private void add(String text, Object event) {
        Button entry = new Button(getContext());
        entry.setText(text);
        entry.setOnClickListener(v -> {
            // Dismissed first; the event then goes out on the default bus.
            dismiss();
            EventBus.getDefault().post(event);
        });
        // These are minimums only, so longer text still makes the button grow.
        entry.setMinWidth(width);
        entry.setMinHeight(height);
        // MATCH_PARENT stretches each entry to the list's width, so the entries line up.
        entries.addView(entry, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
