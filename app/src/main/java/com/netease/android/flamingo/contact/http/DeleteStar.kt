package com.netease.android.flamingo.contact.http

/**
 * 取消置顶
 */

object DeleteStar : StarContactMarkType(-100)
