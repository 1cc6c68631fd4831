/*
 * Checks the screen right after opening: c1001 lands on the main screen with its title, a hidden
 * control bar, the front camera, an open mic and the watermark text. An unknown conference id must
 * finish the activity and leave the fragment off the EventBus once it is destroyed.
 */
package com.telvilix.mhapp.conference.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.com.homedoor.others.ConferenceScreen;
import cn.com.homedoor.phonecall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.RobolectricTestRunner;

/** Opening a conference. */
@RunWith(RobolectricTestRunner.class)
public class OpenConferenceTest extends ScreenTest {

    @Test
    public void aKnownConferenceOpensOnMainWithTheBarHidden() {
        ConferenceNewFragment f = open("c1001");
        assertEquals("周例会", text(f.txtConfTitle));
        assertEquals(ConferenceScreen.ConferenceScreenEnum.MAIN, f.getCurrentScreen());
        assertEquals(View.GONE, f.layoutConfControl.getVisibility());
        assertEquals(1, LinphoneManager.getLc().getVideoDevice()); // the front camera
        assertFalse(LinphoneManager.getLc().isMicMuted());
        TextView watermark = f.getView().findViewById(R.id.wm_text1);
        assertEquals("13800000001", text(watermark));
    }

    @Test
    public void anUnknownConferenceAsksToHideAndTheActivityCloses() {
        // Built directly rather than through open(), whose wait is for a resumed fragment; here
        // the wait is for the activity to finish.
        controller = org.robolectric.Robolectric.buildActivity(cn.com.homedoor.ui.activity.SessionActivity.class,
                new android.content.Intent().putExtra("conferenceId", "nope")).setup();
        await(() -> controller.get().isFinishing());
        assertTrue(controller.get().isFinishing());
        // The fragment is taken before destroy so it can be checked afterwards for an EventBus
        // registration.
        ConferenceNewFragment f = fragment();
        controller.pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(f));
    }
}
