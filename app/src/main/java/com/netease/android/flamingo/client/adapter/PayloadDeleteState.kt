/*
 * Singleton marker passed as a change payload, so that DetailEditAdapter refreshes only a
 * ContactHolder's delete state.
 */
package com.netease.android.flamingo.client.adapter

internal object PayloadDeleteState
