/*
 * Covers the member filter, local control through onActivityResult with code 111, the screen
 * pager, orientation changes and full screen. Filter mode is entered by posting a filter event and
 * driven with taps on the panel's buttons, while the grid's mode, checked count and item count
 * show the result. This class registers itself on the EventBus in some tests to count full-screen
 * and layout-changed events; the counts show that a layout only posts when its size or position
 * changes in the way the screen is waiting for.
 */
package com.telvilix.mhapp.conference.controller;

import static android.content.pm.ActivityInfo.*;
import static cn.com.homedoor.others.ConferenceScreen.ConferenceScreenEnum.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.view.*;
import android.widget.ListView;

import cn.com.homedoor.model.*;
import cn.com.homedoor.msg.*;
import cn.com.homedoor.others.ConferenceScreen.ConferenceScreenEnum;
import cn.com.homedoor.phonecall.R;
import cn.com.homedoor.widget.confMemberView.box.MHMemberGridView.Mode;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;

import java.util.*;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

/** Member filter, local control (result 111), the pager, orientation and full screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensAndFilterTest extends ScreenTest {
    /**
     * Events received once this instance is registered; only the tests that register fill it.
     */
    public final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void on(MessageEventFullScreenInfo e) {
        posted.add(e);
    }

    @Subscribe
    public void on(ConferencePhoneMainFragment.MessageEventMainLayoutChanged e) {
        posted.add(e);
    }

    private static IMHConference conf() {
        return MHCore.getInstance().getConfService().getConference("c1001");
    }

    private static void filter() {
        EventBus.getDefault().post(new ConferenceMsg.MessageEventMemberFilter());
    }

    /**
     * Always sends request code 111 with layout 104; only the result type and the control flag
     * vary.
     */
    private static void result(ConferenceNewFragment f, int type, boolean control) {
        f.onActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("resultType", type)
                .putExtra("isControl", control).putExtra("layout", 104));
    }

    /**
     * switchScreen may not be done at once, so the loop waits until the screen changes.
     */
    private static void go(ConferenceNewFragment f, ConferenceScreenEnum s) {
        f.switchScreen(s);
        await(() -> f.getCurrentScreen() == s);
    }

    @Test
    public void pagerGoesToGridAndBackAndMainShowsMembers() {
        var f = open("c1001");
        assertEquals("张三\n李四\n王五", text(f.mainFragment.getView().findViewById(R.id.txt_main_members)));
        member("c1001", 1002).addProperty("inConf", false); // leaves muted: the speakers stay
        settle("c1001");
        // Member 1002 left while muted, so only the two remaining speakers are listed.
        assertEquals("张三\n王五", text(f.mainFragment.getView().findViewById(R.id.txt_main_members)));
        go(f, GRID);
        // The grid is page 1 of the pager.
        assertEquals(1, f.confFragmentPager.getCurrentItem());
        go(f, MAIN);
    }

    @Test
    public void gridIsRefusedUnderAllStrictSync() {
        conf("c1001").addProperty("allStrictSync", true);
        var f = open("c1001");
        f.switchScreen(GRID);
        assertEquals(MAIN, f.getCurrentScreen());
        // Under all-strict sync the switch stays on main and the pager takes no touch.
        assertFalse(f.confFragmentPager.onTouchEvent(MotionEvent.obtain(0, 0, 0, 0, 0, 0)));
    }

    @Test
    public void filterPanelChoosesConfirmsAndStops() {
        var f = open("c1001");
        var grid = f.detailFragment.getGridView();
        // The filter event opens the grid in FilterSelect mode with the panel shown.
        filter();
        await(() -> f.getCurrentScreen() == GRID);
        assertEquals(Mode.FilterSelect, grid.getMode());
        assertEquals(View.VISIBLE, f.operationFilterPanel.getVisibility());
        tap(f.getView().findViewById(R.id.all_select_for_filter));
        // Select-all checks all three members; cancel then brings the grid back to Normal.
        assertEquals(3, grid.getCheckedItemCount());
        tap(f.getView().findViewById(R.id.cancel_for_filter));
        assertEquals(Mode.Normal, grid.getMode());

        filter();
        // With one item checked, confirming leaves the grid showing just that member.
        grid.setItemChecked(1, true);
        tap(f.getView().findViewById(R.id.confirm_for_filter));
        assertEquals("已过滤成员（1/4)", text(f.txtConfFilterTitle));
        assertEquals(View.GONE, f.txtConfFilterTitle.getVisibility()); // shown only while choosing
        assertEquals(1, grid.getCount());

        filter();
        // A second filter event while already filtering only toasts.
        filter();
        assertEquals("当前已经是成员过滤模式", toast());
        // Picking from contacts checks the same three members as select-all.
        tap(f.getView().findViewById(R.id.pick_from_contact_for_filter));
        assertEquals(3, grid.getCheckedItemCount());
        tap(f.getView().findViewById(R.id.stop_for_filter));
        assertEquals(View.GONE, f.txtConfFilterTitle.getVisibility());
        // After stop no grid child may stay activated.
        for (int i = 0; i < grid.getChildCount(); i++) assertFalse(grid.getChildAt(i).isActivated());
    }

    @Test
    public void orientationButtonAndFullScreenClickTurnTheScreen() {
        var f = open("c1001");
        var a = controller.get();
        EventBus.getDefault().register(this);
        // The gravity checkbox moves the speaker button below it, asks for landscape and removes
        // the orientation listener.
        tap(f.getView().findViewById(R.id.checkbox_change_gravity));
        assertEquals(R.id.checkbox_change_gravity,
                ((ConstraintLayout.LayoutParams) f.checkBoxSpeakOn.getLayoutParams()).topToBottom);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertNull(ReflectionHelpers.getField(a, "orientationListener"));
        // A 100 by 100 layout posts the first event.
        f.confFrameLayout.layout(0, 0, 100, 100);
        assertEquals(1, posted.size());

        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Going to landscape sets the full-screen flag, and going back to portrait clears it.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With auto-rotate on, the full-screen click asks for portrait and installs an orientation
        // listener.
        Settings.System.putInt(a.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        EventBus.getDefault().post(new IMHConferenceInfoModel.MessageEventFullScreenClick());
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertNotNull(ReflectionHelpers.getField(a, "orientationListener"));
        // Growing to 100 by 200 alone posts nothing.
        f.confFrameLayout.layout(0, 0, 100, 200);
        assertEquals(1, posted.size());
        f.confFrameLayout.layout(0, 50, 100, 200); // moved down: portrait reached
        assertEquals(2, posted.size());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void result111ControlsBoxMicSelfAndLayout() {
        var f = open("c1001");
        EventBus.getDefault().register(this);
        var model = MHConferenceControlModelFactory.get("c1001");
        // Type 1 with control opens a box dialog of two entries; picking entry 1, 王五, makes id
        // 1003 the target.
        result(f, 1, true);
        assertTrue(conf().isLocalControl());
        var list = (ListView) ((ViewGroup) f.controlBoxDialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("王五", list.getItemAtPosition(1).toString());
        list.performItemClick(null, 1, 1);
        assertEquals(1003, model.getLocalControlTarget().getId());
        // Type 1 without control stops local control and clears the target.
        result(f, 1, false);
        assertFalse(conf().isLocalControl() || model.getLocalControlTarget() != null);
        // Type 2 turns on mic control and leaves local control off.
        result(f, 2, true);
        assertTrue(model.isMicControl() && !conf().isLocalControl());
        // Type 4 without control turns local control on with neither self nor mic control.
        result(f, 4, false);
        assertTrue(conf().isLocalControl() && !model.isSelfControl() && !model.isMicControl());

        // A local-control event naming 1002 moves the target to that member.
        EventBus.getDefault().post(new IMHConferenceInfoModel.MessageEventLocalControl(true, 1002));
        assertEquals(1002, model.getLocalControlTarget().getId());
        go(f, GRID);
        // All-strict sync is set locally just before type 3, which must return to main and clear
        // it again.
        conf().setIsAllStrictSync(true, false);
        result(f, 3, false);
        await(() -> f.getCurrentScreen() == MAIN);
        assertFalse(conf().isAllStrictSync());
        assertEquals("TILE_4", text(f.mainFragment.getView().findViewById(R.id.txt_main_layout)));
        // Only this one layout-changed event was posted after registering.
        assertEquals(1, posted.size());
        // the grid was left: local control stopped
        assertFalse(conf().isLocalControl() || model.getLocalControlTarget() != null);
    }
}
