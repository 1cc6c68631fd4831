package cn.com.homedoor.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import cn.com.homedoor.model.IMHConferenceInfoModel;
import cn.com.homedoor.phonecall.R;

import com.telvilix.mhapp.conference.controller.ConferenceNewFragment;
import com.telvilix.mhsdk.MHCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The conference screen's activity. Its Intent names the conference ("conferenceId") and may ask
 * for landscape ("landscape"), law advice ("lawAdvice"), and video or mic off on entry
 * ("openVideo", "openMic", both on by default). It has the SDK load the conference, then shows it.
 */
public class SessionActivity extends BaseActivity {
    private ConferenceNewFragment fragment;
    private OrientationEventListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        fullScreenInLandscape();
        EventBus.getDefault().register(this);
        String conferenceId = getIntent().getStringExtra("conferenceId");
        MHCore.getInstance().getConfService().loadConference(conferenceId, () -> showConference(conferenceId));
    }

    private void showConference(String conferenceId) {
        fragment = ConferenceNewFragment.newInstance(R.id.conf_frame, conferenceId,
                getIntent().getBooleanExtra("landscape", false));
        fragment.setLawAdviceListener(() -> getIntent().getBooleanExtra("lawAdvice", false));
        getFragmentManager().beginTransaction().add(R.id.conf_frame, fragment).commitAllowingStateLoss();
    }

    public ConferenceNewFragment getConferenceFragment() {
        return fragment;
    }

    public boolean isOpenVideo() {
        return getIntent().getBooleanExtra("openVideo", true);
    }

    public boolean isOpenMic() {
        return getIntent().getBooleanExtra("openMic", true);
    }

    /** A TV or box shows its camera in landscape, whichever camera is on. */
    public void handleRotationForDSJ() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * After a turn by the button, the screen follows the device again once the device is held
     * the way the screen now is.
     */
    public void startOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int degrees) {
                    boolean held = degrees > 45 && degrees < 135 || degrees > 225 && degrees < 315;
                    boolean shown = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    if (degrees != ORIENTATION_UNKNOWN && held == shown) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        disable();
                    }
                }
            };
        }
        orientationListener.enable();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreenInLandscape();
    }

    /** The status bar shows in portrait; landscape is full screen. */
    private void fullScreenInLandscape() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        getWindow().setFlags(landscape ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMHConferenceInfoModel.MessageEventFragmentHide hide) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (orientationListener != null) orientationListener.disable();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
