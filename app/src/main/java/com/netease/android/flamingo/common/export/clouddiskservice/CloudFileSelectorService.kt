package com.netease.android.flamingo.common.export.clouddiskservice

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 云盘服务
 */
interface CloudFileSelectorService : IProvider {
    /**
     * 显示选择文件弹窗
     */
    fun showSelectorDialog(
        firstShowAttach: Boolean,
        fragmentManager: FragmentManager, callback: SelectCallback,
        cloudCheckValidate: ICloudCheckValidate?,
    )
}
