/*
 * Abstract Fragment; subclasses implement resetFilter, resetContract and refresh, letting callers
 * drive any subclass through this type.
 */
package com.netease.android.flamingo.common.export.mail

import androidx.fragment.app.Fragment

/**
 * 邮件页面
 */
abstract class MailFragment : Fragment() {

    /**
     * 重新设置筛选条件
     */
    abstract fun resetFilter(string: String)

    abstract fun resetContract(contractList: List<String>)

    abstract fun refresh()
}
