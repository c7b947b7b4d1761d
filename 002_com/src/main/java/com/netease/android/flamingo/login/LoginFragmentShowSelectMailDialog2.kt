package com.netease.android.flamingo.login

import androidx.appcompat.graphics.drawable.a
import com.netease.android.flamingo.common.track.EventTracker

private val loginFragmentShowSelectMailDialog2 = { a.k("target", "取消", EventTracker, "click_the_account_list") }
