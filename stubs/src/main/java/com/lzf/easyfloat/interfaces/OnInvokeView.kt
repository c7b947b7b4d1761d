// Stand-in for EasyFloat's OnInvokeView (com.github.princekin-f:EasyFloat): called with the float window's inflated view.
package com.lzf.easyfloat.interfaces

import android.view.View

fun interface OnInvokeView {
    fun invoke(view: View)
}
