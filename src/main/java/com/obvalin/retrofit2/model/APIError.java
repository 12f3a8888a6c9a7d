package com.obvalin.retrofit2.model;

/**
 * What failure() is handed: a status code, a message for the user and, when the server answered,
 * the parsed body.
 */
public class APIError<T> {

    private final int statusCode;
    private final String message;
    private final T body;

    public APIError(int statusCode, String message, T body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    public APIError(int statusCode, String message) {
        this(statusCode, message, null);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }
}
