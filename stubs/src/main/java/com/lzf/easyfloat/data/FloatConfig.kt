// Stand-in for EasyFloat's FloatConfig (com.github.princekin-f:EasyFloat, JitPack only): the settings of one float window.
package com.lzf.easyfloat.data

import android.view.View
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView

data class FloatConfig(
    var layoutId: Int? = null,
    var layoutView: View? = null,
    /** Unique per window; "default" when unset. */
    var floatTag: String? = null,
    var dragEnable: Boolean = true,
    var isShow: Boolean = false,
    var showPattern: ShowPattern = ShowPattern.CURRENT_ACTIVITY,
    var widthMatch: Boolean = false,
    var heightMatch: Boolean = false,
    var gravity: Int = 0,
    var offsetPair: Pair<Int, Int> = Pair(0, 0),
    var invokeView: OnInvokeView? = null,
    var callbacks: OnFloatCallbacks? = null,
    var floatCallbacks: FloatCallbacks? = null,
    var floatAnimator: OnFloatAnimator? = null
)
