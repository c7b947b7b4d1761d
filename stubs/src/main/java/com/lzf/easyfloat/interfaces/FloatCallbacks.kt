// Stand-in for EasyFloat's FloatCallbacks (com.github.princekin-f:EasyFloat): the Kotlin-style callback holder (the app sets none).
package com.lzf.easyfloat.interfaces

class FloatCallbacks
