/*
 * Subtype of the NIM SDK Observer that adds no members of its own.
 */
package com.netease.android.flamingo.im.listener

import com.netease.nimlib.sdk.Observer

interface NimObserver<T> : Observer<T>
