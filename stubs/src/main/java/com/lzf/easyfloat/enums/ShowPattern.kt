// Stand-in for EasyFloat's ShowPattern (com.github.princekin-f:EasyFloat, JitPack only): where a float window shows.
package com.lzf.easyfloat.enums

enum class ShowPattern {
    /** Only inside the current activity; needs no overlay permission. */
    CURRENT_ACTIVITY,
    FOREGROUND,
    BACKGROUND,
    ALL_TIME
}
