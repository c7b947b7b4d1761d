/*
 * Exposes the context of a binding's root view as a property.
 */
package com.netease.android.core.extension

import android.content.Context
import androidx.viewbinding.ViewBinding

val ViewBinding.context: Context
    get() = root.context
