// Stand-in for DoraemonKit (com.didichuxing.doraemonkit): a captured network request record (type only).
package com.didichuxing.doraemonkit.kit.network.bean;

public class NetworkRecord {
}
