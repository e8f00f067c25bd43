// Stand-in for the Pangle DP content SDK (com.bytedance.sdk.dp): the SDK's news detail activity.
package com.bytedance.sdk.dp.core.act;

import android.app.Activity;

public class DPNewsDetailActivity extends Activity {
}
