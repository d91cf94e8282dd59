package com.fennovan.activity.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent of the drawer-era screens; it adds nothing to AppCompatActivity yet.
 */
abstract class BaseActivity : AppCompatActivity()
