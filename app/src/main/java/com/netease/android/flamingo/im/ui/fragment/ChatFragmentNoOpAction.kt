/*
 * Supplies a lambda that does nothing, for places needing an action.
 */
package com.netease.android.flamingo.im.ui.fragment

internal val ChatFragmentNoOpAction: () -> Unit
    get() = {}
