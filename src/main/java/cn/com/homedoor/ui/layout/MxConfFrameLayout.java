/*
 * A frame layout that, after laying out its children, passes each layout pass's changed flag and
 * bounds to one optional listener.
 */
package cn.com.homedoor.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.homedoor.util.WidgetUtil;

/**
 * The activity's frame of the conference screen; it tells a listener each layout pass.
 */
public class MxConfFrameLayout extends FrameLayout {
    private WidgetUtil.OnLayoutListener onLayoutListener;

    public MxConfFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutListener(WidgetUtil.OnLayoutListener listener) {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called after super, so the listener sees the children already placed. It runs on every
        // pass, including when changed is false.
        if (onLayoutListener != null) onLayoutListener.onLayout(changed, left, top, right, bottom);
    }
}
