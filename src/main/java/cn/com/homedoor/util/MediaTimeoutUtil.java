/*
 * Polls the current call every CHECK_MS for each registered conference id. Each check schedules
 * the next until the conference is unregistered or the media gap passes TIMEOUT_MS. On timeout the
 * conference is dropped from the set and left. The WATCHED set is the shared state: register adds
 * an id and starts its loop, and unregister removes it so the next scheduled check stops.
 */
package cn.com.homedoor.util;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;
import com.telvilix.mhsdk.util.ThreadUtil;

import java.util.HashSet;
import java.util.Set;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;

/**
 * Watches a conference's media: when its call has received no media for TIMEOUT_MS, the
 * conference is left with IMHConference.HANGUP_INFO_MEDIA_TIMEOUT.
 */
public class MediaTimeoutUtil {
    static final long TIMEOUT_MS = 30000;
    private static final long CHECK_MS = 5000;
    private static final Set<String> WATCHED = new HashSet<>();

    public static void register(IMHConference conference) {
        // add returns false for an id already watched, so a second register does not start a
        // second polling loop.
        if (WATCHED.add(conference.getId())) check(conference);
    }

    public static void unregister(IMHConference conference) {
        if (conference != null) WATCHED.remove(conference.getId());
    }

    private static void check(IMHConference conference) {
        // A removed id ends the loop here, within CHECK_MS of the unregister.
        if (!WATCHED.contains(conference.getId())) return;
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        // With no current call nothing times out and polling goes on. Example: media last seen
        // 31000 ms ago exceeds 30000, so the conference is left.
        if (call != null && System.currentTimeMillis() - call.getLastMediaTime() > TIMEOUT_MS) {
            // Removed before leaving, so a check already scheduled stops instead of leaving a
            // second time.
            WATCHED.remove(conference.getId());
            MHCore.getInstance().getConfService().leaveConf(conference, IMHConference.HANGUP_INFO_MEDIA_TIMEOUT, null);
            return;
        }
        ThreadUtil.runDelayed(CHECK_MS, () -> check(conference));
    }
}
