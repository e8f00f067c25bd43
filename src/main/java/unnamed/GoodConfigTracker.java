/*
 * Reports goods-related analytics events through SensorsDataAPI. Each public page method starts
 * from buildBaseProperties, which takes the result of GoodsEventTracker.buildProperties and adds
 * pairs of strings produced by StringDecryptor plus the goods fields. The page method then adds
 * the page entry and one more decrypted pair and hands the object to trackEvent. All three page
 * methods send under the same event name and differ only in the properties they add.
 */
package unnamed;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** 商品配置事件上报工具类 */
public class GoodConfigTracker {

    /**
     * Always adds one pair whose key and value both come from StringDecryptor; the goods-specific
     * fields follow only for a non-null goodConfig. Any JSONException from a put propagates to the
     * calling page method.
     */
    private static JSONObject buildBaseProperties(UserInfo2.MemberInfo.MemberGoods goodConfig)
            throws JSONException {
        JSONObject properties = GoodsEventTracker.buildProperties(goodConfig);
        properties.put(
                StringDecryptor.decrypt(
                        new byte[] {

                        },
                        new byte[] {

                        }),
                StringDecryptor.decrypt(
                        new byte[] {

                        },
                        new byte[] {

                        }));

        // A null goodConfig skips both fields below, so the event then carries only the properties
        // built above.
        if (goodConfig != null) {
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    TrackConstants.goodsEventValue);

            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    goodConfig.commodityId);
        }

        return properties;
    }

    public static void trackActivityPageOne(
            UserInfo2.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            // Properties put after this call use JSONObject.put, which replaces a value already
            // stored under the same key, so they override any base property with a matching key.
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    activityPageEntry);
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }));
            // Reached only if every put succeeded; a JSONException skips trackEvent, so nothing is
            // reported and the caller is not told.
            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    public static void trackActivityPageTwo(
            UserInfo2.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            // Same steps as trackActivityPageOne, except that the decrypted pair is put before the
            // page entry; key order in the JSON does not affect lookups.
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }));
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    activityPageEntry);
            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    public static void trackActivityPageThree(
            UserInfo2.MemberInfo.MemberGoods goodConfig, String activityPageEntry) {
        try {
            // Builds its properties in the same order as trackActivityPageTwo, with its own
            // decrypted pair in the first put.
            JSONObject properties = buildBaseProperties(goodConfig);
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }));
            properties.put(
                    StringDecryptor.decrypt(
                            new byte[] {

                            },
                            new byte[] {

                            }),
                    activityPageEntry);
            trackEvent(properties);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sends the event through the shared SensorsDataAPI instance, under an event name that is
     * decrypted on every call rather than cached.
     */
    private static void trackEvent(final JSONObject properties) {
        SensorsDataAPI.sharedInstance()
                .track(
                        StringDecryptor.decrypt(
                                new byte[] {

                                },
                                new byte[] {

                                }),
                        properties);

        if (DebugConfig.isDebug()) {
            StringDecryptor.decrypt(
                    new byte[] {

                    },
                    new byte[] {

                    });
            String logMessage =
                    StringDecryptor.decrypt(
                                    new byte[] {

                                    },
                                    new byte[] {

                                    })
                            + JsonUtils.formatJson(properties.toString());
        }
    }
}
