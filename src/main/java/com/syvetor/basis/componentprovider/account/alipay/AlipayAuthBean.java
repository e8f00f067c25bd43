package com.syvetor.basis.componentprovider.account.alipay;

/** Result of an Alipay sign-in: the auth code to hand to the server and the Alipay user id. */
public class AlipayAuthBean {
    private final String authCode;
    private final String userId;

    public AlipayAuthBean(String authCode, String userId) {
        this.authCode = authCode;
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
