package com.telvilix.mhsdk.contact;

/**
 * A contact as the server describes it; shown by its name.
 */
public class MHContact implements MHIContact {
    long id;
    String name;
    String phone;
    boolean controllable;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public boolean isControllable() {
        return controllable;
    }

    @Override
    public String toString() {
        return name;
    }
}
