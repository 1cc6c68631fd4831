/*
 * Builds, but does not show, the alert for a conference whose reserved time has ended. Everyone
 * gets a continue button that only closes the dialog. The chairman also gets an end button, which
 * asks the conference service to end the conference while the progress handler shows a busy state
 * until the callback reports.
 */
package cn.com.homedoor.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import cn.com.homedoor.ui.activity.ProgressHandler;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.util.MHOperationCallback;

public class PopMeetingTipDialogUtil {
    /**
     * Tells that the reserved time is over; the chair may end the conference for all. Null when
     * the conference is not known.
     */
    public static Dialog createTimeOutDialog(ProgressHandler progress, Context context, String conferenceId) {
        IMHConference conference = MHCore.getInstance().getConfService().getConference(conferenceId);
        // Callers must check for null and show nothing in that case.
        if (conference == null) return null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("会议预约时间已到")
                .setNegativeButton("继续会议", null);
        // Only the chairman is offered ending, because exitConf here ends the conference for
        // everyone.
        if (conference.imChairman()) {
            builder.setPositiveButton("结束会议", (d, which) -> {
                progress.showProgress("正在结束会议...");
                MHCore.getInstance().getConfService().exitConf(conference, IMHConference.ReleaseCause.OTHER,
                        new MHOperationCallback.SimpleCallback() {
                            @Override
                            protected void onSuccess() {
                                progress.hideProgress(null);
                            }

                            @Override
                            protected void onFailure(int code) {
                                // Both outcomes hide the progress; only failure passes a message.
                                progress.hideProgress("结束会议失败");
                            }
                        });
            });
        }
        return builder.create();
    }
}
