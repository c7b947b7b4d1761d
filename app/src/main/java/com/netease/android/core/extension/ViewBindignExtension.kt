/*
 * Lets any ViewBinding supply a Context through its root view.
 */
package com.netease.android.core.extension

import android.content.Context

import androidx.viewbinding.ViewBinding

val ViewBinding.context: Context get() = root.context
