package com.fennovan.duonavigationdrawer

import android.graphics.drawable.Drawable

/**
 * Navigator item entity.
 */
data class MenuModel(
    val title: String,
    val menuIcon: Drawable?,
    var isSelected: Boolean = false
)
