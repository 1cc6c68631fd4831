/*
 * Looks up the member named by the Intent's conference id and mid, and shows a single text view.
 * The view holds the member's name after a prefix, or a fixed notice when the conference or the
 * member is not found. A missing mid extra is read as 0.
 */
package cn.com.homedoor.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.conf.IMHParticipant;

/**
 * Remote control of one member ("mid") of a conference ("conferenceId").
 */
public class RemoteControlActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMHConference conference = MHCore.getInstance().getConfService()
                .getConference(getIntent().getStringExtra("conferenceId"));
        // A null conference skips the member lookup, so both failures end in the same notice.
        IMHParticipant member = conference == null ? null
                : conference.getMemberByMemberId(getIntent().getIntExtra("mid", 0));
        TextView view = new TextView(this);
        view.setText(member == null ? "成员不在会议中" : "远程控制：" + member.getName());
        setContentView(view);
    }
}
