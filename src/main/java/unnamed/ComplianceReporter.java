/*
 * Sends the user's compliance degree to the analytics profile as a one-key JSON object and
 * swallows any failure, so callers never see an exception.
 */
package unnamed;

import org.json.JSONObject;

public class ComplianceReporter {
    private static final String complianceKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static void report(String userComplianceDegree) {
        try {
            JSONObject object = new JSONObject();
            object.put(complianceKey, userComplianceDegree);
            AnalyticsReporter.uploadProfile(object, false);
        } catch (Exception ignore) {
        }
    }
}
