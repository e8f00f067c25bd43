// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): the SDK's draw video activity.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public class DPDrawPlayActivity extends Activity {
}
