// Stand-in for the vendor ad SDK (com.yao.guang): kind of news/info item (type only).
package com.yao.guang.content.base.info;

public enum InfoType {
}
