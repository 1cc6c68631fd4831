/*
 * Backs the info interface with one SDK conference and a member filter held as a set of contact
 * ids. The P2P type and mic muting are handed to the conference and the SDK service. The filter
 * count is the set's size, and each setFilter posts a count-changed event.
 */
package cn.com.homedoor.model;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The info model of one conference.
 */
public class MHConferenceInfoModel implements IMHConferenceInfoModel {
    private final IMHConference conference;
    private final Set<Long> filter = new HashSet<>();

    MHConferenceInfoModel(IMHConference conference) {
        this.conference = conference;
    }

    @Override
    public int getFilterInConfCount() {
        return filter.size();
    }

    /** The members (contact ids) the member filter keeps; empty ends filtering. */
    public void setFilter(Set<Long> contactIds) {
        // Replaces the contents instead of merging, so an empty set gives a count of 0. The event
        // is posted even when the contents end up the same.
        filter.clear();
        filter.addAll(contactIds);
        EventBus.getDefault().post(new MessageEventFilterInConfOfCountChanged());
    }

    /**
     * Returns the live set, not a copy, and changes made through it post no event.
     */
    public Set<Long> getFilter() {
        return filter;
    }

    @Override
    public boolean isP2pGroup() {
        return conference.isTypeP2p();
    }

    @Override
    public void setMicMuted(boolean muted) {
        MHCore.getInstance().getConfService().setMicMuted(conference, muted);
    }
}
