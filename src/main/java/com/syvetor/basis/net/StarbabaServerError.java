package com.syvetor.basis.net;

import com.android.volley.VolleyError;

/** A request the server answered with an error of its own; its message is meant for the user. */
public class StarbabaServerError extends VolleyError {

    public StarbabaServerError() {
        super();
    }

    public StarbabaServerError(String exceptionMessage) {
        super(exceptionMessage);
    }
}
