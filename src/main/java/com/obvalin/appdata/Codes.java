/*
 * Pairs each StatusCode constant with its integer code, and get turns an integer back into a
 * constant by scanning every constant, falling back to NONE when none matches.
 */
package com.obvalin.appdata;

public final class Codes {

    private Codes() {
    }

    /**
     * The status codes a body carries, and those the app gives its own failures.
     */
    public enum StatusCode {
        NONE(0),
        ACTION_COMPLETE(200),
        AVAIBALITY_STATUS_CHANGED(201),
        PICK_UP_INCOMPLETE(202),
        TASK_DELETED(203),
        INVALID_ACCESS_TOKEN(101),
        PARSING_ERROR(900),
        NETWORK_ERROR(901);

        private final int statusCode;

        StatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getStatusCode() {
            return statusCode;
        }

        /**
         * Linear scan over values(); for example get(404) matches no constant and returns NONE,
         * whose own code is 0, so the original number is not kept.
         */
        public static StatusCode get(int statusCode) {
            for (StatusCode code : values()) {
                if (code.statusCode == statusCode) {
                    return code;
                }
            }
            return NONE;
        }
    }
}
