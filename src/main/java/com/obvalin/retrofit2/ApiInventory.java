/*
 * Holds the request paths for the package's HTTP calls as string constants, with no logic or
 * state. Each value is a string literal, so each is a constant expression and can be used as an
 * annotation argument, which Retrofit's HTTP method annotations require. Values are grouped
 * loosely by feature: languages and translations, signup and login, task and job status, payments,
 * reports, location and availability.
 */
package com.obvalin.retrofit2;

/**
 * Endpoint paths used by the Retrofit service in this package. Interface fields are implicitly
 * public static final constants, and the interface itself is visible only inside
 * com.obvalin.retrofit2.
 */
interface ApiInventory {

    /**
     * Retrofit treats a path that begins with a slash as absolute: it keeps only the host of the
     * base URL and drops any path segments the base URL has, so this resolves to host plus
     * /jungle/get_languages.
     */
    String GET_ALL_LANG = "/jungle/get_languages";
    String GET_APP_TRANSLATIONS = "/jungle/get_app_translations";
    String FLEET_SIGNUP = "/fleet_signup";
    /**
     * This is the only value here without a leading slash, so Retrofit resolves it relative to the
     * base URL's path instead of from the host root. Adding a slash would change the final URL
     * whenever the base URL has a path.
     */
    String FLEET_SIGNUP_MULTIPART = "api/v2/fleet_signup";
    String VERIFY_OTP = "/verify_fleet_signup_otp";
    String GET_TEAMS_TAGS_ONSIGNUP = "/get_teams_tags_onsignup";
    String VIEW_SIGNUP_FLEET = "/view_signup_fleet";
    String SUBMIT_SIGNUP_TEMPLATE = "/submit_signup_template";
    String FLEET_LOGIN = "/fleet_login";
    String FLEET_FORGOT_PASSWORD_FROM_EMAIL = "/fleet_forgot_password_from_email";
    String GET_STRIPE_DETAILS_FLEET = "/get_stripe_details_fleet";
    String GET_NEW_TASKS = "/get_new_tasks";
    String FLEET_ACCESS_TOKEN_LOGIN = "/fleet_access_token_login";
    String INSERT_CHECKR_FLEET = "/insert_checkr_fleet";
    /**
     * These four share the JUNGLE_ name prefix, but their values have no /jungle segment, so they
     * resolve directly under the host root.
     */
    String JUNGLE_SEARCH_REVERSE = "/search_reverse";
    String JUNGLE_MAPS_TEXT_SEARCH = "/search";
    String JUNGLE_MAPS_DIRECTION_API = "/directions";
    String JUNGLE_PLACE_GEOCODE = "/geocode";
    String RESEND_OTP = "/resend_signup_otp";
    String ACKNOWLEDGE_SIGNUP_VERIFICATION = "/acknowledge_signup_verification";
    String FLEET_LOGOUT = "/fleet_logout";
    String FLEET_CHANGE_PASSWORD = "/fleet_change_password";
    String PUNCH_IN_OUT = "/punch_in_out";
    String CHANGE_FLEET_STATUS = "/change_fleet_status";
    /**
     * AGENT_CHANGE_JOB_STATUS differs from this only by its /fleet segment, so the two constants
     * name different routes; pick one by its value, not by its name.
     */
    String CHANGE_JOB_STATUS = "/change_job_status";
    String DECLINE_FREELANCER_JOB = "/decline_freelancer_job";
    String GET_RELATED_TASK = "/get_related_tasks_fleet";
    String SCAN_TASKS = "/scan_tasks";
    String MASKING="/masking";
    String GET_TEMPLATES="/get_templates";
    String UPDATE_TABLE_CUSTOM_FIELDS="/update_tb_custom_field";
    String UPLOAD_REFERENCE_IMAGES="/upload_reference_images";
    String UPLOAD_REFERENCE_DOCUMENTS="/upload_docs";
    String GET_EXTRAS="/get_extras";
    String SUBMIT_FLEET_RIGHT="/submit_fleet_right";
    String ADD_TASK_DETAILS="/add_task_details";
    String VIEW_TASKS = "/view_tasks";
    String VIEW_TASKS_FOR_DATE = "/view_tasks_for_date";
    String UPDATE_TASK_DETAIL = "/update_task_detail";
    String UPDATE_CUSTOM_FIELDS = "/update_custom_fields";
    String UPLOAD_USER_RATING = "/add_ratings";
    String AGENT_CHANGE_JOB_STATUS = "/fleet/change_job_status";
    String EDIT_TASK = "/fleet/edit_task";
    String DELETE_TASK_DETAIL="/delete_task_detail";
    String VIEW_TASK_VIA_ID="/view_task_via_id";
    /**
     * The payment account paths here sit under /fleet, unlike the stripe paths further down, which
     * have no prefix except READ_TRANSFER_HISTORY_FLEET.
     */
    String REGISTER_PAYTM_ACCOUNT="/fleet/register_paytm_account";
    /**
     * The value spells the word differently from the constant name, and SET_DAY_AVAILABILITY does
     * the same. A text search using the name's spelling will not find this path.
     */
    String GET_WEEK_AVAILABILITY="/get_week_availablilty";
    String DELETE_PAYTM_ACCOUNT="/fleet/delete_paytm_account";
    String GET_PAYTM_DETAILS="/fleet/get_paytm_details";
    String GET_PAYTM_TRANSACTIONS="/fleet/get_paytm_transaction_logs";
    String REPORT_PUNCH_IN_ISSUE="/report_punch_in_issue";
    String READ_TRANSFER_HISTORY_FLEET="/stripe_connect/read_transfer_history_fleet";
    String DELETE_STRIPE_ACCOUNT="/delete_stripe_account";
    String UPDATE_STRIPE_DOCS_FLEET="/update_stripe_docs_fleet";
    String UPDATE_STRIPE_DETAILS_FLEET="/update_stripe_details_fleet";
    String REGISTER_STRIPE_ACCOUNT="/register_stripe_account";
    String GET_FREELANCER_JOBS="/get_freelancer_jobs";
    String FLEET_CREATE_TASK="/fleet_create_multiple_tasks";
    String GET_FLEET_HISTORY="/get_fleet_history";
    String GET_FLEET_CAPACITY="/get_fleet_capacity";
    String UPDATE_ON_DUTY_LOCATION="/fleet/update_on_duty_location";
    String UPDATE_OFFLINE_DATA="/update_offline_data";
    String VERIFY_TASK_OTP="/verify_task_otp";
    String GET_ATTENDANCE_HISTORY="/get_attendance_history";
    String COMPARE_FACE_IMAGE="/compare_face_image";
    String ADD_FACE_COMPARE_ATTEMPTS="/add_face_compare_attempts";
    String EDIT_PROFILE_INFORMATION="/edit_profile_information2";
    String GET_SUPPORT_EMAIL="/get_support_email";
    String UPDATE_FLEET_LOCATION="/update_fleet_location";
    String UPDATE_FLEET_CONSENT="/update_fleet_consent";
    String FETCH_EXPORT_MULTIPLE_TASK="/export_multiple_task_pdf";
    String FETCH_FLEET_JOB_REPORT="/fetch_fleet_job_report";
    String FETCH_FLEET_JOB_LATLNG="/fleet/heat_map";
    String FETCH_FLEET_WEEKLY_JOB_REPORT="/fetch_fleet_weekly_job_report";
    String AGENT_EXPORT_TASK_PDF="/fleet/export_task_pdf";
    /**
     * This value uses camelCase in its last segment, while the others use underscores, so copy it
     * exactly when matching a route.
     */
    String INCENTIVE_FLEET_REPORT="/incentive/getIncentiveFleetReport";
    String AGENT_WALLET="/fleet/agentWallet";
    String SET_DAY_AVAILABILITY="/set_day_availablilty";
}
