/*
 * Static cache of contacts keyed by id, plus the local user's id that getMyContact looks up.
 */
package com.telvilix.mhsdk.contact;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The contacts the SDK has loaded, and which of them is me.
 */
public class ContactUtil {
    private static final Map<Long, MHIContact> CONTACTS = new ConcurrentHashMap<>();
    private static long myId;

    public static void setContacts(List<? extends MHIContact> contacts, long me) {
        // Merges rather than replaces: earlier contacts stay, and a repeated id keeps the last
        // one.
        for (MHIContact c : contacts) CONTACTS.put(c.getId(), c);
        myId = me;
    }

    public static MHIContact getContact(long id) {
        return CONTACTS.get(id);
    }

    public static MHIContact getMyContact() {
        // Returns null until setContacts has stored a contact with my id.
        return getContact(myId);
    }
}
