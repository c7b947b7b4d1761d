/*
 * Fetches the personal space's root directory info through PersonalClodFile and emits the
 * resulting Resource from inside a liveData builder scope.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveDataScope
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.business.PersonalClodFile
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo

internal suspend fun LiveDataScope<Resource<DirInfo>>.fetchPersonalRootInfo() {
    emit(PersonalClodFile.fetchRootSpaceInfo())
}
