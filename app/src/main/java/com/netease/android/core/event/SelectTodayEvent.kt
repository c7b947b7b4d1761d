package com.netease.android.core.event

//跳转今日
class SelectTodayEvent {
}
