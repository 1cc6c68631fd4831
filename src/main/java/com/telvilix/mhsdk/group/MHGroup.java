/*
 * Group data filled from the server's JSON by Gson. The member count comes from the list of member
 * ids.
 */
package com.telvilix.mhsdk.group;

import java.util.List;

/**
 * A group as the server describes it.
 */
public class MHGroup implements MHIGroup {
    String id;
    String name;
    boolean temporary;
    boolean inactive;
    List<Long> memberIds;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getMemberCount() {
        // An absent memberIds list counts as zero members.
        return memberIds == null ? 0 : memberIds.size();
    }

    @Override
    public boolean isTemporary() {
        return temporary;
    }

    @Override
    public boolean isInactive() {
        return inactive;
    }
}
