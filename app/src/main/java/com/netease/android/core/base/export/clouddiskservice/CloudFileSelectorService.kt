/*
 * ARouter provider contract for showing a cloud-file picker dialog; picks return through
 * SelectCallback, optionally vetted by ICloudCheckValidate.
 */
package com.netease.android.core.base.export.clouddiskservice

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.template.IProvider

interface CloudFileSelectorService : IProvider {
    /**
     * 显示选择文件的 dialog
     */
    fun showSelectorDialog(
        fragmentManager: FragmentManager,
        callback: SelectCallback,
        cloudCheckValidate: ICloudCheckValidate?
    )

}
