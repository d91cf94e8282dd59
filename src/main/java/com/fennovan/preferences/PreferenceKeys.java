/*
 * Names the keys under which Pref stores values, grouped in nested interfaces whose String fields
 * are implicitly constant. Several keys appear with the same string in more than one group, such
 * as PREF_USER_ID, PREF_USER_TYPE, PREF_USER_PROFILE_IMAGE, PREF_DOB and the token key. Since Pref
 * uses one file, such keys read and write the same entry.
 */
package com.fennovan.preferences;

public class PreferenceKeys {

    /**
     * The top-level keys are public static but not final, so reassigning one at run time changes
     * which entry Pref reads.
     */
    public static String PREF_IS_LOGIN = "IS_login";
    /**
     * "is_remember_me" differs from LOGIN.REMEMBER_ME's "remember_me", so the two name separate
     * entries.
     */
    public static String REMEMBER_ME = "is_remember_me";
    public static String PREF_DEVICE_TOKEN = "device_token";


    /**
     * Patient Signup
     */
    public interface PATIENT_SIGNUP {
        String PREF_USER_ID = "pref_user_id";
        String PREF_EMAIL = "pref_email";
        String PREF_TOKEN = "pref_token";
        String PREF_FIRST_NAME = "pref_first_name";
        String PREF_LAST_NAME = "pref_last_name";
        String PREF_GENDER = "pref_gender";
        String PREF_MOBILE = "pref_mobile";
        String PREF_USER_NAME = "pref_user_name";
    }

    /**
     * Sign In Class
     */
    public interface LOGIN {

        String PREF_ENTER_PASS = "enter_password";
        String PREF_FORGOT_PASS = "forgot_password";
        String PREF_USER_TYPE = "pref_login_type";
        String PREF_USER_PROFILE_IMAGE = "pref_user_image";
        String PREF_BECOME_CONSULTANT = "become_consultant";
        String PREF_STRIPE_CUSTOMER_ID = "pref_stripe_customer_id";
        String PREF_MIN_RANGE = "pref_min_range";
        String PREF_MAX_RANGE = "pref_max_range";
        String PREF_CURRENCY_CODE  = "pref_currency_code";
        String REMEMBER_ME = "remember_me";
        String PREF_ENTER_USERNAME = "enter_username";
        String PREF_PLEASE_CONTINUE_TOLOGIN = "please_login_to_continue_using_our_app";
        String PREF_LOGINCAP = "login_cap";
        String COMPANY_NAME = "org_name";
        String LETS_START_WITH = "lets_start_with";
        String PREF_COUNTRY_CODE = "pref_country_code";
        String PREF_SIN_NO = "sin_no";
        String PREF_DOB = "pref_dob";


    }


    /**
     * Sign Up Class
     */
    public interface USER {
        String PREF_USER_TYPE = "pref_login_type";
        /**
         * Same string as PATIENT_SIGNUP.PREF_TOKEN, so Pref.getToken returns a value written under
         * either name.
         */
        String PREF_AUTHENTICATION_TOKEN = "pref_token";
        String PREF_USER_ID = "pref_user_id";
        String PREF_EMAIL = "pref_email";
        String PREF_PASSWORD = "pref_password";
        String PREF_FULL_NAME = "pref_full_name";
        String PREF_MOBILE = "pref_mobile";
        String PREF_USER_PROFILE_IMAGE = "pref_user_image";
        String PREF_DOB = "pref_dob";
        String PREF_USER_NAME = "pref_user_name";
        String PREF_USER_BIO = "pref_user_bio";
        String PREF_USER_COURSE = "pref_user_course";
        String PREF_USER_SCHOOL = "pref_user_school";
        String PREF_USER_WORK_PLACE = "pref_user_work_place";
        String PREF_USER_CURRENCY = "pref_user_currency";
        String PREF_SHOW_CASE_VIEW = "show_case_view";
        String PREF_COUNTRY_NAME = "pref_country_name";




    }


}
