// Stand-in for DslTabLayout's DslTabLayoutConfig (com.github.angcyo.DslTablayout): the selection callback the app sets.
package com.angcyo.tablayout

class DslTabLayoutConfig {
    /** fromIndex (-1 when nothing was selected), the selected indexes, whether it was already selected, and whether a tap did it. */
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}
