package com.netease.android.core.base.export.clouddiskservice

import com.netease.android.core.base.export.clouddiskservice.model.CloudFile

import java.io.Serializable

/**
 * Extends Serializable, so implementations and any state they capture must also be serializable.
 */
interface ICloudCheckValidate : Serializable {

    /**
     * 是否可选文件检查， 如果可以点击不爆 tips，不可点击 其他情况 需要爆 tips
     * @param cloudFile 当前节点的文件信息
     * @param currentSelect 当前已选列表
     * @return true 可以点击/不可选文件检查，不需要爆 tips
     *         false 其他需要爆 tips 的情况
     */
    fun checkValidate(cloudFile: CloudFile, currentSelect: List<CloudFile>): Boolean

}
