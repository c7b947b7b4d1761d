package com.netease.android.flamingo.calender.model

import android.graphics.RectF

import com.netease.android.core.model.BaseModel

/**
 * The layout rectangle of one event in the three-day view, held by the serializable ThreeEventRect.
 */
class MyRectF : RectF(), BaseModel
