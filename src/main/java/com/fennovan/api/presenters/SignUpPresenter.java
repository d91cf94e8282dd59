/*
 * Declares a public class with no fields, methods or behaviour.
 */
package com.fennovan.api.presenters;

public class SignUpPresenter {
}
