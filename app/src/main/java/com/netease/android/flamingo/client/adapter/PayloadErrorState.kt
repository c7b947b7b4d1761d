/*
 * Singleton marker payload telling DetailEditAdapter to re-evaluate a row's error display without
 * a full rebind.
 */
package com.netease.android.flamingo.client.adapter

internal object PayloadErrorState
