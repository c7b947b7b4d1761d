// Stand-in for EasyFloat's OnFloatAnimator (com.github.princekin-f:EasyFloat): the enter/exit animation of a float window (the app only clears it).
package com.lzf.easyfloat.interfaces

interface OnFloatAnimator
