/*
 * Builds analytics event properties as a JSONObject and sends each event through the
 * SensorsDataAPI shared instance under one event name. Every public track method starts from
 * buildProperties, which adds goods pricing, merchant and member details when a goods config is
 * given and always adds the usage count from SettingsStore. It then adds a fixed integer code, a
 * second fixed key/value pair, any optional extras and the page entry through putPageEntry, and
 * finally hands the object to track. Each track method catches JSONException with an empty block,
 * so a failed put drops the whole event, and shared state is only read, from the DataCenter wallet
 * detail and SettingsStore.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.drama.datacenter.DataCenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEventTracker {
    /**
     * Property key that putPageEntry writes the caller's page entry under, resolved once when the
     * class is initialised.
     */
    public static final String PAGE_ENTRY_KEY = StringDecryptor.decrypt(
            new byte[]{},
            new byte[]{}
    );

    /**
     * Popup button click event with no goods data: code 54, the fixed pair, then the popup name
     * and button; a null popName or popButton leaves that key out, because org.json's put removes
     * the mapping for a null value.
     */
    public static void trackPopupButtonClick(String activityPageEntry, String popName, String popButton) {
        try {
            // With a null config buildProperties adds only the usage count, so the event carries
            // no price or merchant fields.
            JSONObject json = buildProperties(null);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    54
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    popName
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    popButton
            );
            // Page entry goes in after the event-specific fields, and an empty or null entry adds
            // nothing.
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Page entry event with no goods data, sent with code 55 and the fixed pair.
     */
    public static void trackPageEntry(String activityPageEntry) {
        try {
            JSONObject json = buildProperties(null);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    55
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Goods event built from the goods config, so price, merchant and member fields are present;
     * it uses code 2.
     */
    public static void trackGoodsAction(String activityPageEntry, UserInfo2.MemberInfo.MemberGoods goodConfig) {
        try {
            JSONObject json = buildProperties(goodConfig);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    2
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Same goods properties as trackGoodsAction but with code 4, and it also attaches the supplier
     * return detail when one is given.
     */
    public static void trackGoodsOrder(String activityPageEntry, UserInfo2.MemberInfo.MemberGoods goodConfig, String supplierReturnDetail) {
        try {
            JSONObject json = buildProperties(goodConfig);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    4
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            putPageEntry(json, activityPageEntry);
            // Supplier detail is added last, after the page entry; an empty or null detail adds no
            // key.
            putSupplierDetail(json, supplierReturnDetail);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Does nothing for a null object or an empty detail string, so callers can pass the raw detail
     * without checking it first.
     */
    private static void putSupplierDetail(JSONObject json, String supplierReturnDetail) throws JSONException {
        if (json == null || TextUtils.isEmpty(supplierReturnDetail)) {
            return;
        }
        json.put(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                supplierReturnDetail
        );
    }

    /**
     * Goods event with the full goods properties and code 3.
     */
    public static void trackGoodsView(String activityPageEntry, UserInfo2.MemberInfo.MemberGoods goodConfig) {
        try {
            JSONObject json = buildProperties(goodConfig);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    3
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Page event with no goods data and code 1.
     */
    public static void trackPageVisit(String activityPageEntry) {
        try {
            JSONObject json = buildProperties(null);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    1
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Starts from an empty object and, when goodConfig is non-null, adds first price, price, unit
     * price, timeliness, pay times, commodity name and merchant fields; the usage count is added
     * in every case. Only JSONException from put escapes, and string fields that fail to parse as
     * numbers are logged and left out.
     */
    public static JSONObject buildProperties(UserInfo2.MemberInfo.MemberGoods goodConfig) throws JSONException {
        JSONObject json = new JSONObject();
        if (goodConfig != null) {
            // firstPrice is sent as a BigDecimal parsed from the string; a value such as "abc"
            // throws NumberFormatException, so the key is simply missing.
            if (!TextUtils.isEmpty(goodConfig.firstPrice)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(goodConfig.firstPrice);
                    json.put(
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            ),
                            bigDecimal
                    );
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            double d = goodConfig.price;
            // Period type 2 reports the price divided by 24
            if (goodConfig.firstPeriodType == 2) {
                try {
                    // For price 99.0 this gives 99 / 24 = 4.125, rounded HALF_UP to two places as
                    // 4.13; if the division throws, the reported price falls back to 0.
                    d = new BigDecimal(goodConfig.price).divide(new BigDecimal(24), 2, RoundingMode.HALF_UP).doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    d = 0d;
                }
            }
            // Price is written in every case where a config exists, as a double, whether or not it
            // was divided.
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    d
            );
            // unitPrice and timeliness follow the same rule as firstPrice: parsed into BigDecimal
            // when non-empty, skipped with a logged stack trace if not numeric.
            if (!TextUtils.isEmpty(goodConfig.unitPrice)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(goodConfig.unitPrice);
                    json.put(StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ), bigDecimal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(goodConfig.timeliness)) {
                try {
                    BigDecimal bigDecimal = new BigDecimal(goodConfig.timeliness);
                    json.put(
                            StringDecryptor.decrypt(
                                    new byte[]{},
                                    new byte[]{}
                            ),
                            bigDecimal
                    );
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Pay times come from the wallet detail held by DataCenter and are added only when
            // that detail is present.
            UserInfo2.MemberInfo.UserMemberInfo memberInfo = DataCenter.Companion.getInstance().getWalletDetail();
            if (memberInfo != null) {
                json.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ),
                        memberInfo.payTimes
                );
            }
            // Written without an empty check; a null commodity name leaves no key because put
            // removes the mapping for null.
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    goodConfig.commodityName
            );
            // Merchant id and subject name are added only when non-empty.
            if (!TextUtils.isEmpty(goodConfig.mchid)) {
                json.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ),
                        goodConfig.mchid
                );
            }
            if (!TextUtils.isEmpty(goodConfig.merchantSubjectName)) {
                json.put(
                        StringDecryptor.decrypt(
                                new byte[]{},
                                new byte[]{}
                        ),
                        goodConfig.merchantSubjectName
                );
            }
        }
        // Usage count is always the final property, so it is present even for events built with a
        // null config.
        json.put(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                SettingsStore.instance.getUsageCount()
        );
        return json;
    }

    public static void trackPopupShow(String activityPageEntry, String popName) {
        try {
            JSONObject json = buildProperties(null);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    53
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    popName
            );
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    private static void track(final JSONObject json) {
        // Every event goes out under the same event name, with the whole JSON object as its
        // properties.
        SensorsDataAPI.sharedInstance().track(
                StringDecryptor.decrypt(
                        new byte[]{},
                        new byte[]{}
                ),
                json
        );
        if (DebugConfig.isEnabled()) {
            StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            );
            final String logMsgPrefix = StringDecryptor.decrypt(
                    new byte[]{},
                    new byte[]{}
            )
                    + JsonUtils.formatJson(json.toString());
        }
    }

    public static void trackPageOpen(String activityPageEntry) {
        try {
            JSONObject json = buildProperties(null);
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    51
            );
            json.put(
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    ),
                    StringDecryptor.decrypt(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            putPageEntry(json, activityPageEntry);
            track(json);
        } catch (JSONException jSONException) {
        }
    }

    /**
     * Skips a null object or an empty entry, so no empty page-entry value is ever sent.
     */
    private static void putPageEntry(JSONObject json, String activityPageEntry) throws JSONException {
        if (json == null || TextUtils.isEmpty(activityPageEntry)) {
            return;
        }
        json.put(PAGE_ENTRY_KEY, activityPageEntry);
    }
}
