/*
 * Holds the invited contact ids exactly as passed in; getMids returns that same set.
 */
package com.telvilix.mhapp.conference.model;

import java.util.Set;

/**
 * Invitations were sent to these contacts.
 */
public class MessageEventInviteFinish {
    private final Set<Long> mids;

    public MessageEventInviteFinish(Set<Long> mids) {
        this.mids = mids;
    }

    public Set<Long> getMids() {
        return mids;
    }
}
