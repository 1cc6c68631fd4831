/*
 * Tests screen sharing and PPT control against the SDK and the server's data. Sharing updates the
 * server and then asks for screen capture with request code 100; the test answers with a Binder
 * carrying an IMediaProjection proxy, as a granted projection would arrive. The PPT tests pair
 * answered(), which submits an empty task to the SDK's static WORKER executor and blocks on it,
 * with main-looper passes, since the replies and retries move between that worker and the main
 * thread.
 */
package com.telvilix.mhapp.conference.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Looper;

import cn.com.homedoor.others.ConferenceScreen.ConferenceScreenEnum;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.network.http.RequestByJson;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Sharing the screen and PPT mode, control granted to me, PPT-changed events. */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest extends ScreenTest {

    /** Waits, the main looper paused, until the SDK's worker has answered all it was sent. */
    private static void answered() throws Exception {
        ((ExecutorService) ReflectionHelpers.getStaticField(RequestByJson.class, "WORKER")).submit(() -> { }).get();
    }

    @Test
    public void aTapSharesTheScreenOnTheGrantedProjectionAndASecondTapStops() {
        // Registers an H.264 encoder with a no-op callback so the shadow MediaCodec can create the
        // capture encoder.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> { }));
        ConferenceNewFragment f = open("c1001");
        f.layShareScreen.performClick();
        await(() -> "开始共享".equals(toast()));
        // The server marks PPT on with member 1001 as its owner before consent is given.
        assertTrue(conf("c1001").get("ppt").getAsBoolean());
        assertEquals(1001, conf("c1001").get("pptUid").getAsLong());
        ShadowActivity.IntentForResult asked = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        // The user consents: the answer carries the projection the system grants.
        Binder token = new Binder();
        // The proxy answers every call with the token, so asking the interface for its binder
        // yields the same Binder.
        token.attachInterface((IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (p, m, a) -> token), IMediaProjection.class.getName());
        // The activity is paused while the result is received and resumed after, the order of a
        // return from the consent screen.
        controller.pause();
        shadowOf(controller.get()).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token));
        controller.resume();
        assertEquals("结束共享", text(f.txtShareScreen));

        // A second click ends sharing, resets the label and clears the server's PPT flag.
        f.layShareScreen.performClick();
        await(() -> ShadowToast.showedToast("结束共享"));
        assertEquals("共享", text(f.txtShareScreen));
        assertFalse(conf("c1001").get("ppt").getAsBoolean());
    }

    @Test
    public void aRefusedShareShowsAFailure() {
        ConferenceNewFragment f = open("c1001");
        // With c1001's status set to END on the server, the share request fails and the label
        // stays unchanged.
        conf("c1001").addProperty("status", "END");
        f.layShareScreen.performClick();
        await(() -> ShadowToast.showedToast("共享失败"));
        assertEquals("共享", text(f.txtShareScreen));
    }

    @Test
    public void controlIsGrantedOnceTheServerKnowsMyMid() throws Exception {
        ConferenceNewFragment f = open("c1002"); // my mid there is 0 (unknown)
        f.getConferenceModel().setPptMode(true);
        answered();
        shadowOf(Looper.getMainLooper()).idle(); // PPT set: asks for my info
        answered(); // answered without a mid; the retry is sent from the main thread
        // The mid is added only after the first answer, so CONTROL has to come from a later retry.
        member("c1002", 1001).addProperty("mid", 9);
        await(() -> member("c1002", 1001).get("type").getAsString().equals("CONTROL"));
    }

    @Test
    public void aKnownMidIsGrantedControlAtOnce() throws Exception {
        ConferenceNewFragment f = open("c1001");
        f.getConferenceModel().setPptMode(true);
        answered();
        // The existing comment's grant is checked only after the second answered() returns.
        shadowOf(Looper.getMainLooper()).idle(); // PPT set: my known mid gets CONTROL
        answered();
        assertEquals("CONTROL", member("c1001", 1001).get("type").getAsString());
    }

    @Test
    public void anotherMembersSharePullsMeToMainAndItsEndIsToldMe() {
        ConferenceNewFragment f = open("c1001");
        // Moves to the grid first so the pull back to main can be seen.
        f.switchScreen(ConferenceScreenEnum.GRID);
        await(() -> f.getCurrentScreen() == ConferenceScreenEnum.GRID);
        conf("c1001").addProperty("ppt", true);
        conf("c1001").addProperty("pptUid", 1002);
        // Reloading with another member's PPT on must switch to main and toast that member's name.
        MHCore.getInstance().getConfService().loadConference("c1001", null);
        await(() -> f.getCurrentScreen() == ConferenceScreenEnum.MAIN);
        assertEquals("李四 已开始共享屏幕,为您自动切换", toast());
        // Turning PPT off and reloading again must show the share-ended toast.
        conf("c1001").addProperty("ppt", false);
        MHCore.getInstance().getConfService().loadConference("c1001", null);
        await(() -> "共享屏幕结束".equals(toast()));
    }
}
