package com.telvilix.mhapp.conference.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.homedoor.ui.activity.SessionActivity;

import com.telvilix.mhsdk.MHCore;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.linphone.LinphoneManager;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ConferenceServer;

/** Each test gets a fresh stand-in server with the sample data, a fresh SDK and two cameras. */
public abstract class ScreenTest {
    protected ConferenceServer server;
    protected ActivityController<SessionActivity> controller;

    @Before
    public void freshWorld() throws Exception {
        server = ConferenceServer.start(0, new File("stubs/data/conferences.json"));
        System.setProperty("mh.server", "http://127.0.0.1:" + server.port());
        ReflectionHelpers.setStaticField(MHCore.class, "instance", null);
        ReflectionHelpers.setStaticField(LinphoneManager.class, "lc", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes clicks again only after a pass
        server.stop();
    }

    /** Runs the main looper until the condition holds (the SDK's requests run on a worker). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the screen of a conference as the host does, and waits for it to be resumed. */
    protected ConferenceNewFragment open(String conferenceId) {
        return open(new Intent().putExtra("conferenceId", conferenceId));
    }

    protected ConferenceNewFragment open(Intent intent) {
        controller = Robolectric.buildActivity(SessionActivity.class,
                intent.setClassName("cn.com.homedoor.phonecall", SessionActivity.class.getName())).setup();
        await(() -> fragment() != null && fragment().isResumed());
        return fragment();
    }

    protected ConferenceNewFragment fragment() {
        return controller.get().getConferenceFragment();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A conference in the stand-in's data. */
    protected JsonObject conf(String conferenceId) {
        for (JsonElement c : server.data().getAsJsonArray("conferences")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(conferenceId)) return c.getAsJsonObject();
        }
        return null;
    }

    /** A member of the conference in the stand-in's data. */
    protected JsonObject member(String conferenceId, long uid) {
        for (JsonElement m : conf(conferenceId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsLong() == uid) return m.getAsJsonObject();
        }
        return null;
    }

    /** A user's tap: Butter Knife takes a click only once the looper has run since the last. */
    protected static void tap(View view) {
        idle(0);
        view.performClick();
        idle(0);
    }

    protected static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    /** Reloads the conference; the SDK's requests sent before are then answered too (one worker). */
    protected static void settle(String conferenceId) {
        boolean[] done = {false};
        MHCore.getInstance().getConfService().loadConference(conferenceId, () -> done[0] = true);
        await(() -> done[0]);
    }
}
