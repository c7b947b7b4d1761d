/*
 * Pairs a position index with a ScheduleRealItem, both mutable.
 */
package com.netease.android.flamingo.calender.model

class EmptyScheduleModel(var index: Int, var item: ScheduleRealItem)
