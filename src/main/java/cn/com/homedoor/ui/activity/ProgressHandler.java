package cn.com.homedoor.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.com.homedoor.util.WidgetUtil;

/**
 * Shows one progress dialog at a time over an activity; hiding it may show a closing tip.
 */
public class ProgressHandler {
    private final Activity activity;
    private ProgressDialog dialog;

    ProgressHandler(Activity activity) {
        this.activity = activity;
    }

    public void showProgress(String message) {
        hideProgress(null);
        dialog = ProgressDialog.show(activity, null, message, true);
    }

    public void hideProgress(String tip) {
        if (dialog != null) dialog.dismiss();
        dialog = null;
        if (tip != null) WidgetUtil.showToast(tip);
    }
}
