package com.syvetor.drama.web;

import androidx.annotation.Keep;

/** A screen area (dp) reported by the page. */
@Keep
public class DisableTouchAreaBean {
    public int x;
    public int y;
    public int w;
    public int h;
}
