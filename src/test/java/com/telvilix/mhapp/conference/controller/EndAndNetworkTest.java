/*
 * Covers how the conference screen reacts to a conference ending, to its reserved-time and
 * no-media time-outs, to network changes and to being destroyed. State is changed in the server's
 * JSON through the conf helper and pulled into the SDK by settle, which also waits for requests
 * sent before it. Timers run either on the main-looper clock through idle or on a TestScheduler
 * installed for RxJava computation; the network test restores the RxJava hooks and the static
 * hideNetworkTip flag in finally.
 */
package com.telvilix.mhapp.conference.controller;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.constraint.ConstraintLayout;

import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.util.Constants;

import com.telvilix.mhsdk.conf.IMHConference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
/** Conference end, time-outs, network, watermark moves, cleanup. */
@RunWith(RobolectricTestRunner.class)
public class EndAndNetworkTest extends ScreenTest {

    /**
     * Each value is stored as a string through "" + value, so numbers reach the server's data as
     * JSON strings; it locks the data object while updating every entry whose id matches.
     */
    private void conf(String id, String key, Object value) {
        synchronized (server.data()) {
            for (var c : server.data().getAsJsonArray("conferences")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(id)) c.getAsJsonObject().addProperty(key, "" + value);
            }
        }
    }

    /** Reloads it; requests sent before are then done too (one worker). */
    private boolean inConf(String id) {
        settle(id);
        return member(id, 1001).get("inConf").getAsBoolean();
    }

    /**
     * A null info means no active network; the broadcast is sent and idle(0) delivers it on the
     * main looper.
     */
    private void network(NetworkInfo info) {
        var app = controller.get().getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }

    /**
     * Compares the resource id the shown drawable was created from; without a drawable yet the
     * answer is false.
     */
    private static boolean icon(ConferenceNewFragment f, int id) {
        var d = f.ivNetStatus.getDrawable();
        return d != null && shadowOf(d).getCreatedFromResId() == id;
    }

    @Test
    public void onlyTheEndOfThisConferenceClosesTheScreen() {
        open("c1001");
        // Loads c1002 into the SDK too, so its end can be seen while c1001 is on screen.
        inConf("c1002");
        var lc = LinphoneManager.getLc();
        // Muting first lets the last check see the mic reset when the screen closes.
        lc.muteMic(true);
        conf("c1002", "status", "END");
        // The end of another conference must neither close this screen nor unregister the core.
        inConf("c1002");
        assertFalse(controller.get().isFinishing());
        assertTrue(lc.isRegistered());
        conf("c1001", "status", "END");
        // Once c1001 itself ends, the activity finishes, the mic is unmuted and the core is
        // unregistered.
        inConf("c1001");
        assertTrue(controller.get().isFinishing());
        assertFalse(lc.isMicMuted() || lc.isRegistered());
    }

    @Test
    public void theReservedTimeShowsTheTipAndTheWatermarkMoves() {
        conf("c1001", "meetingLength", 30000);
        // A length of 30000 and a start 10000 earlier leave the tip due after idle(20), with 20 of
        // its 30 seconds left.
        conf("c1001", "startTime", System.currentTimeMillis() - 10000); // started before I joined
        var mark = (ConstraintLayout.LayoutParams) open("c1001").getView().findViewById(R.id.wm_text1).getLayoutParams();
        // Bias saved before the looper runs; after another 10 seconds it must have changed.
        float bias = mark.horizontalBias;
        idle(20);
        assertEquals("会议预约时间已到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        idle(10);
        assertNotEquals(bias, mark.horizontalBias);
    }

    /**
     * Instrumenting these packages puts their timing on the looper clock, so idle drives the media
     * time-out.
     */
    @Test
    @Config(instrumentedPackages = {"cn.com.homedoor.util", "org.linphone.core"}) // on the looper clock
    public void noMediaFor30SecondsLeavesTheConference() {
        open("c1001");
        idle(25);
        // Media arrives at 25 s and restarts the 30 s limit: at 50 s only 25 s have passed, so the
        // member is still in; at 60 s it is 35 s and the screen leaves.
        LinphoneManager.getLc().getCurrentCall().onMediaReceived();
        idle(25);
        assertTrue(inConf("c1001"));
        idle(10);
        assertFalse(inConf("c1001"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void networkLossToastsAndTheIconFollows() {
        var clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            var f = open("c1001");
            // Runs the actions due at time zero, which set the first icon before any network
            // change.
            clock.triggerActions();
            await(() -> icon(f, R.drawable.ic_network_soso));
            // A connected mobile network of subtype 13, the value marked LTE, which should show
            // the good icon.
            var lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 13 /* LTE */, true, NetworkInfo.State.CONNECTED);
            network(lte);
            // Ten seconds on the test clock give the periodic check time to pick up the new
            // network.
            clock.advanceTimeBy(10, SECONDS);
            await(() -> icon(f, R.drawable.ic_network_good));
            network(null);
            assertEquals("网络不可用，请检查网络连接是否正常", toast());
            clock.advanceTimeBy(10, SECONDS);
            await(() -> icon(f, R.drawable.ic_network_bad));
            // With the flag set, the next loss shows no toast, so the count stays at the one from
            // the first loss.
            Constants.hideNetworkTip = true;
            network(lte);
            network(null);
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            // Restores the RxJava hooks and the static flag even when an assertion fails, since
            // both outlive this test.
            RxJavaPlugins.reset();
            Constants.hideNetworkTip = false;
        }
    }

    @Test
    @Config(instrumentedPackages = {"cn.com.homedoor.util", "org.linphone.core"})
    public void destroyLeavesNothingBehind() {
        // A length of 1000 lets idle(1) bring up the reserved-time alert before the screen is
        // destroyed.
        conf("c1003", "meetingLength", 1000);
        var f = open("c1003");
        idle(1);
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        int toasts = ShadowToast.shownToastCount();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        var bus = EventBus.getDefault();
        // After destroy nothing may still listen for chair-control changes, and neither the
        // fragment nor its model may stay registered.
        assertFalse(bus.hasSubscriberForEvent(IMHConference.MessageEventChairControlChange.class));
        assertFalse(bus.isRegistered(f) || bus.isRegistered(f.getConferenceModel()));
        // A network loss after destroy must add no toast to the count taken before.
        network(null);
        assertEquals(toasts, ShadowToast.shownToastCount());
        idle(60);
        assertTrue(inConf("c1003")); // the media time-out was unregistered
        assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero()); // and the watermark stopped
    }
}
