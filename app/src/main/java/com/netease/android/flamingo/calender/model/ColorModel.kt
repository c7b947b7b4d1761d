/*
 * Pairs a calendar catalog id with its color string.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

class ColorModel(val catalogId: String, val color: String) : BaseModel
