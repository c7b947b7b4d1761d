/*
 * A single-method hook a fragment calls when it attaches to its host.
 */
package com.netease.android.core.permission

interface OnFragmentAttachedCallback {
    fun onFragmentAttach()
}
