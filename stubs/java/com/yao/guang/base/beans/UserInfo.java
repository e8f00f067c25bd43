// Stand-in for the vendor ad SDK (com.yao.guang): the SDK user's account info (type only).
package com.yao.guang.base.beans;

public class UserInfo {
}
