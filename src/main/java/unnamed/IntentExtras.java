/*
 * Collects the string keys for Intent extras as interface constants, which Java makes public,
 * static and final.
 */
package unnamed;

public interface IntentExtras {
    String EXTRA_TITLE = "intent_extra_title";
    String EXTRA_CONTENT_ID = "intent_extra_content_id";
    String EXTRA_SESSION_ID = "intent_extra_session_id";
    String EXTRA_CHANNEL = "intent_extra_channel";
    String EXTRA_BACK = "intent_extra_back";
    String EXTRA_DATA = "intent_extra_data";
    String EXTRA_CONFIG = "intent_extra_config";

}
