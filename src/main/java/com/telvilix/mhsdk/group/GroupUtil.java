/*
 * Static map of groups keyed by group id.
 */
package com.telvilix.mhsdk.group;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups the SDK has loaded.
 */
public class GroupUtil {
    private static final Map<String, MHIGroup> GROUPS = new ConcurrentHashMap<>();

    public static void putGroup(MHIGroup group) {
        GROUPS.put(group.getId(), group);
    }

    public static MHIGroup getGroup(String groupId) {
        // The null check is needed because ConcurrentHashMap throws on a null key; a null id
        // simply yields null.
        return groupId == null ? null : GROUPS.get(groupId);
    }
}
