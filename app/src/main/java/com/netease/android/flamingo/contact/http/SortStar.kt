package com.netease.android.flamingo.contact.http

/**
 * 置顶
 */

class SortStar(val sort: Int) : StarContactMarkType(sort)
