/*
 * Declares an ARouter provider for showing a bottom dialog about a CommonCloudAttach inside a
 * given AppCompatActivity. Callers depend only on this interface and get the implementation
 * through ARouter.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.flamingo.common.tbs.model.CommonCloudAttach

interface CloudAttachService : IProvider {
    /**
     * 展示底部弹窗
     */
    fun showBottomDialog(activity: AppCompatActivity, commonCloudAttach: CommonCloudAttach)
}
