/*
 * Marker interface with no members, applied to web-related types.
 */
package com.netease.android.core.webview.protocol.base

interface WebCloseable
