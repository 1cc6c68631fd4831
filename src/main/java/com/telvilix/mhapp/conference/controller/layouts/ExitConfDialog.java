/*
 * Offers leaving and cancelling, plus ending the conference for everyone when endForAll is set.
 * Leaving goes through the phone conference model; ending goes through the conference service.
 */
package com.telvilix.mhapp.conference.controller.layouts;

import android.app.AlertDialog;
import android.content.Context;

import cn.com.homedoor.util.WidgetUtil;

import com.telvilix.mhapp.conference.model.MHPhoneConferenceModel;
import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.util.MHOperationCallback;

/**
 * Asks how to leave: leave alone, or (when endForAll) end the conference for all.
 */
public class ExitConfDialog extends AlertDialog {
    public ExitConfDialog(Context context, MHPhoneConferenceModel model, boolean endForAll) {
        super(context);
        setMessage("确定要退出会议吗？");
        // Leaving takes effect on this tap, with the hang-up text passed to the model.
        setButton(BUTTON_NEGATIVE, "离开会议", (d, which) -> model.leaveConference(null, "主动挂断"));
        if (endForAll) {
            setButton(BUTTON_POSITIVE, "结束会议", (d, which) -> MHCore.getInstance().getConfService()
                    .exitConf(model.getConference(), IMHConference.ReleaseCause.OTHER, new MHOperationCallback.SimpleCallback() {
                        @Override
                        protected void onFailure(int code) {
                            WidgetUtil.showToast("结束会议失败");
                        }
                    }));
        }
        // Cancel only dismisses the dialog.
        setButton(BUTTON_NEUTRAL, "取消", (d, which) -> dismiss());
    }
}
