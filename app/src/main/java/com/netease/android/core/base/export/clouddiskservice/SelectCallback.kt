/*
 * Serializable listener for cloud-file picking: onItemSelected passes no data, while onSelect
 * delivers the chosen files.
 */
package com.netease.android.core.base.export.clouddiskservice

import com.netease.android.core.base.export.clouddiskservice.model.CloudFile

import java.io.Serializable

interface SelectCallback : Serializable {

    fun onItemSelected()

    /**
     * 回调文件列表
     */
    fun onSelect(urls: List<CloudFile>)
}
