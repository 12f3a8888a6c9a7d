package com.obvalin.appdata;

import android.content.Context;

import com.obvalin.retrofit2.ResponseResolver;

public final class Constants {

    private Constants() {
    }

    /**
     * The messages the user is shown when a call fails without an answer from the server.
     */
    public enum StatusDescription {
        PARSING_ERROR("The response could not be read"),
        NO_INTERNET("No internet connection"),
        SOCKET_TIMED_OUT("The server took too long to respond"),
        CONNECTION_TIMED_OUT("The connection timed out"),
        SSL_HANDSHAKE_FAILED("A secure connection could not be established"),
        CONNECTION_REFUSED("The server refused the connection"),
        CONNECTION_RESET_BY_PEER("The connection was reset"),
        UNEXPECTED_END_OF_STREAM("The connection closed unexpectedly"),
        UNKNOWN_ERROR_OCCURRED(ResponseResolver.UNEXPECTED_ERROR_OCCURRED);

        private final String message;

        StatusDescription(String message) {
            this.message = message;
        }

        /**
         * The context may be null: the message does not depend on it.
         */
        public String getMessage(Context context) {
            return message;
        }
    }
}
