/*
 * Callback that hands a date, as a String, to its implementer.
 */
package com.fennovan.interfaces;

public interface DateCallBack {
    void getDate(String date);
}
