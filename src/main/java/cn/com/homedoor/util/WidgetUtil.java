/*
 * Small view and toast helpers. The visibility setters do nothing for a null view, and the toast
 * uses the app's runtime context, so no Activity is needed to show it.
 */
package cn.com.homedoor.util;

import android.view.View;
import android.widget.Toast;

import com.telvilix.mhsdk.config.MHAppRuntimeInfo;

public class WidgetUtil {
    /** Shows or removes (GONE) a view. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides (INVISIBLE, keeping its place) a view. */
    public static void setShown(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }

    public static void showToast(String message) {
        Toast.makeText(MHAppRuntimeInfo.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A callback for a view's layout pass, carrying whether the bounds changed and the new edges
     * in the order View.onLayout uses.
     */
    public interface OnLayoutListener {
        void onLayout(boolean changed, int left, int top, int right, int bottom);
    }
}
