// Stand-in for Rangers AppLog: the SDK's init configuration (used as a map key only).
package com.bytedance.applog;

public class InitConfig {
}
