/*
 * Delivers a BeanMyEvents result as a success flag, nullable data and a nullable error message.
 */
package com.fennovan.api.apiInterface

import com.fennovan.api.dataModel.BeanMyEvents

interface MyEventsListener {
    fun getResponse(isSuccess: Boolean, beanMyEvents: BeanMyEvents?, errorMsg: String?)
}
