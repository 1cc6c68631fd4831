/*
 * Drives the conference screen's control bar with taps on its views and checks the result in up to
 * three places: the call core, the SDK's conference service and its own-member object, and member
 * 1001's JSON on the server. Each test opens c1001 through the base class, which starts from a
 * fresh server, SDK and two cameras. The timer test swaps RxJava's computation scheduler for a
 * TestScheduler, so the reset after each test has to run or the swap would leak into later tests.
 */
package com.telvilix.mhapp.conference.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.homedoor.model.MHConferenceModel;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHMyself;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The control bar, mic, video, camera and speaker. */
@RunWith(RobolectricTestRunner.class)
public class ControlBarTest extends ScreenTest {
    private static LinphoneCore lc() {
        return LinphoneManager.getLc();
    }

    /**
     * Looks the local member of c1001 up in the SDK again on each call instead of holding one
     * object.
     */
    private static IMHMyself me() {
        return MHCore.getInstance().getConfService().getConference("c1001").getMyself();
    }

    /**
     * Reads the server's copy of member 1001, so the flag changes only after the SDK's request is
     * answered; callers therefore poll it with await.
     */
    private boolean memberMuted() {
        return member("c1001", 1001).get("mute").getAsBoolean();
    }

    @After
    public void resetRx() {
        idle(0); // lets Butter Knife's debouncer enable taps again for the next test
        // Drops the computation-scheduler handler that a test may have installed, so later tests
        // get RxJava's own schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void aPageTapShowsTheBarWhichHidesAfter5sOrOnATap() {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler lookup now returns this clock, so the bar's hide timer moves
        // only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ConferenceNewFragment f = open("c1001");
        // Reads the private model field so the test can check that the model's shown flag agrees
        // with the view.
        MHConferenceModel model = ReflectionHelpers.getField(f, "conferenceModel");
        tap(f.getMainFragment().getView());
        assertTrue(f.isControlsVisible() && model.isControlsShown());
        // At 4 of the 5 seconds the bar must still show; the matching idle lets any main-looper
        // work the timer posted run.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        idle(4);
        assertTrue(f.isControlsVisible());
        // The fifth second reaches the hide delay, so both the view and the model must now report
        // the bar hidden.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle(1);
        assertFalse(f.isControlsVisible() || model.isControlsShown());
        // A page tap shows the bar again; the click on the bar itself must then hide it with no
        // clock advance.
        tap(f.getMainFragment().getView());
        f.layoutConfControl.performClick();
        assertFalse(f.isControlsVisible());
    }

    @Test
    public void theMicButtonMutesAndUnmutesCoreAndMember() {
        ConferenceNewFragment f = open("c1001");
        tap(f.layChangeMic);
        // Muting goes through the server, so the test waits for member 1001's flag rather than
        // asserting straight after the tap.
        await(this::memberMuted);
        assertEquals("取消静音", text(f.txtChangeMic));
        assertTrue(lc().isMicMuted() && MHCore.getInstance().getConfService().isMicMuted());
        tap(f.layChangeMic);
        await(() -> !memberMuted());
        assertEquals("静音", text(f.txtChangeMic));
        assertFalse(MHCore.getInstance().getConfService().isMicMuted());
    }

    @Test
    public void theVideoButtonTurnsMyVideoOffAndOn() {
        ConferenceNewFragment f = open("c1001");
        tap(f.layMuteVideo);
        assertEquals("打开视频", text(f.txtMuteVideo));
        // Turning video off is checked in both the core and the SDK's own-member object, right
        // after the tap with no waiting.
        assertFalse(lc().isVideoEnabled() || me().isVideoEnabled());
        tap(f.layMuteVideo);
        assertEquals("关闭视频", text(f.txtMuteVideo));
        assertTrue(lc().isVideoEnabled() && me().isVideoEnabled());
    }

    @Test
    public void cameraSwitchesBackThenFrontAndSpeakerToggles() {
        ConferenceNewFragment f = open("c1001");
        tap(f.ivChangeCamera);
        // The base class puts the back camera at index 0 and the front one at 1; the screen starts
        // on device 1, so the first tap moves to 0.
        assertEquals("已切为后置摄像头", toast());
        assertEquals(0, lc().getVideoDevice());
        tap(f.ivChangeCamera);
        assertEquals("已切为前置摄像头", toast());
        assertEquals(1, lc().getVideoDevice());
        // The speaker starts enabled, so the first tap turns it off and the second turns it back
        // on.
        tap(f.checkBoxSpeakOn);
        assertFalse(lc().isSpeakerEnabled());
        tap(f.checkBoxSpeakOn);
        assertTrue(lc().isSpeakerEnabled());
    }

    @Test
    public void entryExtrasTurnVideoOffAndMuteTheMic() {
        // Both extras are false, so the screen must enter with video off and the mic muted instead
        // of the defaults.
        open(new Intent().putExtra("conferenceId", "c1001")
                .putExtra("openVideo", false).putExtra("openMic", false));
        // Advances the looper one second, then settle reloads c1001 so that requests sent before
        // it have been answered too.
        idle(1);
        settle("c1001");
        assertTrue(memberMuted() && lc().isMicMuted());
        assertFalse(lc().isVideoEnabled() || me().isVideoEnabled());
    }

    @Test
    public void anAudioConferenceStartsWithVideoOff() {
        // Sets audio on the first entry of the server's conference list before the screen opens,
        // so the SDK loads it with that flag.
        server.data().getAsJsonArray("conferences").get(0).getAsJsonObject().addProperty("audio", true);
        open("c1001");
        settle("c1001");
        assertFalse(lc().isVideoEnabled() || me().isVideoEnabled());
    }
}
