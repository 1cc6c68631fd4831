/*
 * Lazily creates one shared instance under the class lock. That instance makes each of its two
 * services once, so every caller of getInstance shares them.
 */
package com.telvilix.mhsdk;

import com.telvilix.mhsdk.conf.IMHConferenceService;
import com.telvilix.mhsdk.conf.MHConferenceService;
import com.telvilix.mhsdk.group.MHGroupService;

/**
 * The SDK's entry: one conference service and one group service.
 */
public class MHCore {
    private static MHCore instance;
    private final MHConferenceService confService = new MHConferenceService();
    private final MHGroupService groupService = new MHGroupService();

    public static synchronized MHCore getInstance() {
        if (instance == null) instance = new MHCore();
        return instance;
    }

    public MHConferenceService getConfService() {
        return confService;
    }

    /**
     * Returns the same object as getConfService, typed as the interface for callers that need only
     * its operations.
     */
    public IMHConferenceService getConferenceService() {
        return confService;
    }

    public MHGroupService getGroupService() {
        return groupService;
    }
}
