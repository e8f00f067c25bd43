// Stand-in for the vendor ad SDK (com.yao.guang): kind of content-page ad (type only).
package com.yao.guang.content.base;

public enum ContentAdType {
}
