/*
 * Keeps one control model per conference id in a static map. get creates the model on first use
 * and remove drops it. Both are synchronized on the class, so concurrent callers share one
 * instance. A model stays in the map until remove is called for its id.
 */
package cn.com.homedoor.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One control model per conference id, made on first use.
 */
public class MHConferenceControlModelFactory {
    private static final Map<String, MHConferenceControlModel> MODELS = new HashMap<>();

    public static synchronized MHConferenceControlModel get(String conferenceId) {
        MHConferenceControlModel model = MODELS.get(conferenceId);
        if (model == null) {
            model = new MHConferenceControlModel(conferenceId);
            MODELS.put(conferenceId, model);
        }
        return model;
    }

    public static synchronized void remove(String conferenceId) {
        MODELS.remove(conferenceId);
    }
}
