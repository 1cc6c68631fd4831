package cn.com.homedoor.conference.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of the conference pager. A tap on it asks for the control bar; it redraws when it
 * becomes the page shown and when the screen turns.
 */
public abstract class ConferenceScreenFragment extends BaseFragment {

    /** A new page for a conference; the page hears the conference's events while it lives. */
    protected static <T extends ConferenceScreenFragment> T create(T fragment, String conferenceId) {
        Bundle args = new Bundle();
        args.putString("conferenceId", conferenceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Draws the page from the conference. */
    public abstract void refreshScreen();

    @Override
    public void initListener(Activity activity, View view) {
        view.setOnClickListener(v -> EventBus.getDefault().post(new IMHConferenceInfoModel.MessageEventScreenClick(true)));
    }

    public void onScreenSelected() {
        if (getView() != null) refreshScreen();
    }

    public void onScreenUnselected() {
    }

    public void onOrientationChanged() {
        if (getView() != null) refreshScreen();
    }
}
