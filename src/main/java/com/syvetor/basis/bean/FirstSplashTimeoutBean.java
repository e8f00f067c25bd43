package com.syvetor.basis.bean;

/** Splash ad timeout (seconds) for one user group, from server config. */
public class FirstSplashTimeoutBean {
    public Integer userGroup;
    public Integer timeout;
}
