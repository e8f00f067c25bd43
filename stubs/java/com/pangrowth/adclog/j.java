// Stand-in for the DP SDK's log formatter (com.pangrowth.adclog): formatting failure.
package com.pangrowth.adclog;

public class j extends RuntimeException {
    public j(String msg) {
        super(msg);
    }

    public j(String msg, Throwable cause) {
        super(msg, cause);
    }
}
