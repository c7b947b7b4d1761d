/*
 * Declares a view model that adds no members of its own to BaseViewModel.
 */
package com.netease.android.flamingo

import com.netease.android.core.base.viewmodel.BaseViewModel

class BottomTabViewModel: BaseViewModel()
