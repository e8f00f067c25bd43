package com.syvetor.basis.net;

/** A server error with the HTTP status, the server's error code and message, and the raw response. */
public class CommonServerError extends StarbabaServerError {

    private int status;
    private int errorCode;
    private String message;
    private String response;

    public CommonServerError() {
        super();
    }

    public CommonServerError(String detail) {
        super(detail);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
