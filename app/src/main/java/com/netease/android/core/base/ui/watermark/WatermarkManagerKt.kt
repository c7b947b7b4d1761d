/*
 * Declares a file-private constant holding the watermark manager's name as a tag.
 */
package com.netease.android.core.base.ui.watermark

private const val TAG = "WatermarkManager"
