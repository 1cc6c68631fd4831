/*
 * Blocks this ViewPager's swiping with one flag. While splitEnabled is false, both touch hooks
 * return false, so the pager neither takes touches from its pages nor moves on a drag.
 */
package cn.com.homedoor.ui.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The conference screens' pager; without split screen it cannot be swiped to the grid.
 */
public class MxViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setSplitEnabled(false) is called.
     */
    private boolean splitEnabled = true;

    public MxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSplitEnabled(boolean enabled) {
        splitEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: when disabled, the super call is skipped, so the pager's drag
        // tracking never sees any part of the gesture.
        return splitEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return splitEnabled && super.onTouchEvent(ev);
    }
}
