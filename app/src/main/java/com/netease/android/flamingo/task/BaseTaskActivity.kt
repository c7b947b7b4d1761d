package com.netease.android.flamingo.task

import androidx.viewbinding.ViewBinding
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity

/**
 * Base of the task and to-do screens: the content view comes from the screen's ViewBinding.
 */
abstract class BaseTaskActivity<VB : ViewBinding> : BaseViewBindingActivity<VB>()
