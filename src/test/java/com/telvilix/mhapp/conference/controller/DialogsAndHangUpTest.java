/*
 * Exercises the dialogs the conference screen opens, the hang-up paths, key handling,
 * onActivityResult with request codes 0 and 1, and the start of remote control. Results are read
 * from Robolectric's shadow dialogs and toasts, from the server's JSON, or from an event this
 * class receives once it registers on the default EventBus. Hang-up and adding members go through
 * the SDK's requests, so those checks poll with await until the server data or the activity state
 * changes.
 */
package com.telvilix.mhapp.conference.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.homedoor.others.ConferenceScreen;
import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.ui.activity.RemoteControlActivity;
import cn.com.homedoor.util.Constants;
import cn.com.homedoor.widget.confMemberView.box.MHMemberGridView;

import com.telvilix.mhapp.conference.controller.layouts.ExitConfDialog;
import com.telvilix.mhapp.conference.model.MessageEventInviteFinish;
import com.telvilix.mhsdk.config.MHAppRuntimeInfo;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Dialogs, hang-up and keys, add and show member results (0 and 1), remote control. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndHangUpTest extends ScreenTest {
    /**
     * Last invite-finished event received; it stays null unless the test registers this instance
     * on the EventBus first.
     */
    private MessageEventInviteFinish invited;

    @Subscribe
    public void on(MessageEventInviteFinish e) {
        invited = e;
    }

    /**
     * Each check reads whichever alert was shown last, so it depends on the preceding tap having
     * opened a new one.
     */
    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Feeds request code 0 with the picked contact ids as a long array, the way the contact
     * picker's result arrives.
     */
    private static void add(ConferenceNewFragment f, long... ids) {
        f.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra(Constants.EXTRA_CONTACT_IDS, ids));
    }

    /**
     * Sends only a key-down event to the activity; no matching key-up follows.
     */
    private void key(int code) {
        controller.get().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @Test
    public void membersMoreAndDetailDialogsShowTheConference() {
        ConferenceNewFragment f = open("c1001");
        tap(f.layConfMember);
        // For c1001's three sample members the title reads 3 present of 3 in total.
        assertEquals("会议成员（3/3）", shadowOf(alert()).getTitle());
        // Item 1 is the second member, 李四, listed as present and muted.
        assertEquals("李四 在会 静音", ((ListView) shadowOf(alert()).getView()).getAdapter().getItem(1));
        tap(f.layMore);
        Dialog more = ShadowDialog.getLatestDialog();
        // Walks from the content frame to its first child and then that child's first child to
        // reach the first entry of the more dialog.
        View entry = ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("成员过滤", text(entry));
        tap(entry);
        // Choosing the filter entry must move to the grid screen and put the grid into
        // FilterSelect mode.
        assertEquals(ConferenceScreen.ConferenceScreenEnum.GRID, f.getCurrentScreen());
        assertEquals(MHMemberGridView.Mode.FilterSelect, f.detailFragment.getGridView().getMode());
        tap(f.txtConfTitle);
        assertEquals("周例会", shadowOf(alert()).getTitle());
        assertEquals("会议号：c1001\n主持人：张三\n成员：3人，在会3人", shadowOf(alert()).getMessage());
    }

    @Test
    public void hangUpLeavesAtOnceInP2pOrWhenTheChairIsPresent() {
        // In both conferences a hang-up must finish the activity without asking, and the server
        // must mark member 1001 out of the conference.
        for (String id : new String[] {"c1003", "c1002"}) {
            tap(open(id).btnHangupConf);
            await(() -> controller.get().isFinishing());
            assertFalse(member(id, 1001).get("inConf").getAsBoolean());
        }
        // Checked after the loop: neither hang-up opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theChairOrAMemberWhileTheChairIsAwayMayEndTheGroupConferenceForAll() {
        // Marks member 1002 of c1002 out of the conference before either screen opens; after that
        // both c1001 and c1002 must ask before hanging up.
        member("c1002", 1002).addProperty("inConf", false);
        for (String id : new String[] {"c1001", "c1002"}) {
            tap(open(id).btnHangupConf);
            assertEquals("离开会议", alert().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
            // The negative button only leaves; the positive one ends the conference for everyone,
            // so the server's status must become END.
            tap(alert().getButton(AlertDialog.BUTTON_POSITIVE));
            await(() -> controller.get().isFinishing());
            assertEquals("END", conf(id).get("status").getAsString());
        }
    }

    @Test
    public void backInACourseAsksAndVolumeKeysMuteThePlayer() {
        open("c1002");
        // In c1002 the back key opens the exit dialog instead of closing the screen.
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitConfDialog);
        ((AudioManager) MHAppRuntimeInfo.getContext().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0);
        // The voice-call volume was just set to 1, so one volume-down step reaches 0, which shows
        // the toast and mutes the current call's player; volume-up unmutes it.
        key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("当前音量已经减为0", toast());
        assertTrue(LinphoneManager.getLc().getCurrentCall().isPlayerMuted());
        key(KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(LinphoneManager.getLc().getCurrentCall().isPlayerMuted());
    }

    @Test
    public void addingANewContactInvitesItAndAddsItToTheGroup() {
        ConferenceNewFragment f = open("c1001");
        // Registered after opening so that on() records the invite-finished event.
        EventBus.getDefault().register(this);
        tap(f.layConfMember);
        // 1002 is already a member and 1005 is new, so only 1005 is invited and the member count
        // goes from 3 to 4.
        add(f, 1002, 1005);
        await(() -> f.getConferenceModel().getConference().getMemberCount() == 4);
        // Gives the member dialog 500 ms of looper time before its title is read as 3 present of
        // the new total of 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("会议成员（3/4）", shadowOf(alert()).getTitle());
        assertTrue(invited.getMids().contains(1005L));
        // Besides the invite, the server's first group must now list 1005.
        assertTrue(server.data().getAsJsonArray("groups").get(0).toString().contains("1005"));
    }

    @Test
    public void addingRefusesKnownPicksAndObservers() {
        member("c1001", 1001).addProperty("type", "OBSERVED");
        ConferenceNewFragment f = open("c1001");
        // The known-member check runs first: a pick of only 1002 gets that toast even though
        // member 1001 is an observer.
        add(f, 1002);
        assertEquals("未选择新的群组成员", toast());
        add(f, 1005);
        assertEquals("巡课模式无法操作", toast());
    }

    @Test
    public void addingToAP2pCallShowsProgressThenTheOutcome() {
        ConferenceNewFragment f = open("c1003");
        add(f, 1005);
        // The progress dialog shows as soon as the result is handled, before the server answers.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        await(() -> "已发送邀请".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A second pick with 9999 must end in the failure toast.
        add(f, 9999);
        await(() -> "添加失败，请重试".equals(toast()));
    }

    @Test
    public void resultOneFocusesTheMemberOnGrid() {
        ConferenceNewFragment f = open("c1001");
        // Request code 1 carries a single contact id, and the grid shows that member as focused.
        f.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("contact_id", 1002L));
        assertEquals("李四", text(f.detailFragment.getView().findViewById(R.id.txt_focused_member)));
    }

    @Test
    public void remoteControlOpensOnTheMember() {
        // The intent started by the model is taken from the shadow activity and used to build the
        // remote-control activity, which must carry the conference id and show the member's name.
        open("c1001").getConferenceModel().openRemoteControl(2);
        Intent i = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("c1001", i.getStringExtra("conferenceId"));
        Activity r = Robolectric.buildActivity(RemoteControlActivity.class, i).setup().get();
        assertEquals("远程控制：李四", text(((ViewGroup) r.findViewById(android.R.id.content)).getChildAt(0)));
    }
}
