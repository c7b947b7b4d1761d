/*
 * Wraps a single time string and keeps it exactly as given, without parsing.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

class BusyLeftModel(val time: String) : BaseModel
