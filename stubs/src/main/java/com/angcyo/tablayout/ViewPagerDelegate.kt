// Stand-in for DslTabLayout's ViewPagerDelegate (com.github.angcyo.DslTablayout): what a tab row tells its pager.
package com.angcyo.tablayout

interface ViewPagerDelegate {
    fun onGetCurrentItem(): Int

    fun onSetCurrentItem(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean)
}
