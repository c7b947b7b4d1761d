/*
 * Defines the callbacks an adapter uses to report file and folder clicks, read the current page's
 * selection, and check a file.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import com.netease.android.flamingo.clouddisk.modeldata.NetFile

interface CloudFileClickCallback {

    fun onFileClick(itemData:FileShowData)

    fun onDirClick(diskType:Int, itemData: FileShowData)

    /**
     * 获取当前页面下的选择的数据
     */
    fun fetchCurrentSelect(): List<NetFile>

    fun checkValidate(netFile: NetFile):Boolean
}
