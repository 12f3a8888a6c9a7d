package com.obvalin.retrofit2.model;

/**
 * The JSON body every call answers with. Response types extend it.
 */
public class BaseResponse {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
