package com.fennovan.activity.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common parent of several screens; it adds nothing to AppCompatActivity.
 */
abstract class BaseActivity : AppCompatActivity()
