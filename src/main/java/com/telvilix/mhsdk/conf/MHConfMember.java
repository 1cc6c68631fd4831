/*
 * Keeps one member's fields as plain package-private values and answers both participant and
 * local-member queries from them. The contact id is uid and the member id is mid.
 */
package com.telvilix.mhsdk.conf;

/**
 * A conference member as the server describes it; the local member is also the IMHMyself.
 */
public class MHConfMember implements IMHMyself {
    int mid;
    long uid;
    String name;
    boolean inConf;
    boolean mute;
    boolean video;
    boolean appliedFloor;
    String type;
    /**
     * Transient, so Java serialization leaves it out.
     */
    transient boolean myself;

    @Override
    public long getContactId() {
        return uid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isInConf() {
        return inConf;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public boolean isAppliedFloor() {
        return appliedFloor;
    }

    @Override
    public boolean isObservedType() {
        // Only the exact text OBSERVED counts; a null type reads as not observed, since equals is
        // called on the constant.
        return "OBSERVED".equals(type);
    }

    @Override
    public boolean isMyself() {
        return myself;
    }

    @Override
    public int getMemberId() {
        return mid;
    }

    @Override
    public boolean isVideoEnabled() {
        return video;
    }

    public String getType() {
        return type;
    }
}
