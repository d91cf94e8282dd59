/*
 * Holds seven signup strings in package-private fields, with no methods.
 */
package com.fennovan.api.apihandlers;

public class SignupPostData {

    String name;
    String email;
    String password;
    String password_confirmation;
    String country;
    String gsm_token;
    String username;

}
