/*
 * Declares an empty view model that adds no members to BaseViewModel.
 */
package com.netease.android.flamingo.viewmodels

import com.netease.android.core.base.viewmodel.BaseViewModel

class BottomTabViewModel : BaseViewModel() {
}
