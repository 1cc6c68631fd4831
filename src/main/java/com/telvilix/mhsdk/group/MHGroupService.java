/*
 * addMembers turns the contacts into a set of ids and sends them with RequestAddGroupMembers. That
 * request posts {"uids":[...]} to the group's members path and reports through the caller's
 * callback.
 */
package com.telvilix.mhsdk.group;

import com.telvilix.mhsdk.contact.MHIContact;
import com.telvilix.mhsdk.network.http.CallbackX;
import com.telvilix.mhsdk.network.http.RequestByJson;

import java.util.HashSet;
import java.util.Set;

/**
 * Group operations on the server.
 */
public class MHGroupService {

    /** Adds contacts to a group as members. */
    public void addMembers(MHIGroup group, Set<MHIContact> contacts, CallbackX<Object, Integer> callback) {
        // The HashSet drops duplicate ids and null contacts are skipped. An empty set is still
        // sent.
        Set<Long> uids = new HashSet<>();
        for (MHIContact c : contacts) {
            if (c != null) uids.add(c.getId());
        }
        new RequestAddGroupMembers(group.getId(), uids, callback).send();
    }

    static class RequestAddGroupMembers extends RequestByJson {
        /**
         * Transient, so the group id stays in the path and out of the body.
         */
        private transient String groupId;
        Set<Long> uids;

        RequestAddGroupMembers(String groupId, Set<Long> uids, CallbackX<?, ?> callback) {
            super(callback);
            this.groupId = groupId;
            this.uids = uids;
        }

        @Override
        public String getUrlPath() {
            return "/group/" + groupId + "/members";
        }

        @Override
        public String getName() {
            return "group.member.add";
        }

        @Override
        protected boolean validate() {
            // A null group id fails here, so send reports error 400 on the main thread without a
            // network call.
            return groupId != null;
        }
    }
}
