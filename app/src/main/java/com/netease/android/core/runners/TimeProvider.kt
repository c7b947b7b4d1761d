/*
 * Current-time source injected into runners; DefaultTimeProvider reads the wall clock.
 */
package com.netease.android.core.runners

interface TimeProvider {
    fun now(): Long
}
