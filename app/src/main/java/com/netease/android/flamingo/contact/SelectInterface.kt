/*
 * Declares the argument key string used to pass select parameters.
 */
package com.netease.android.flamingo.contact

const val EXTRA_SELECT_PARAMS = "select_params"
