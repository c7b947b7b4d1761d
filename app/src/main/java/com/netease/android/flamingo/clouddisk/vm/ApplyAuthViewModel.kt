/*
 * Backs a screen where the user asks for a permission role on a cloud-disk resource. The resource
 * id, type and file type are read once from saved state, each trying two keys. loadApplyInfo
 * fetches the apply info, seeds the selected role from it and stores the approver data that
 * sendApplyRequest depends on. The comment is stored by onCommentInput and checked by
 * checkoutApplyEnable, which drives applyEnable. Each request method builds a new LiveData, so its
 * work runs when that LiveData is observed.
 */
package com.netease.android.flamingo.clouddisk.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.clouddisk.ActionResult
import com.netease.android.flamingo.clouddisk.ApplyInfo
import com.netease.android.flamingo.clouddisk.ApplyInfoData
import com.netease.android.flamingo.clouddisk.AuthApplyRequest
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.common.innershare.Role
import com.netease.android.flamingo.contact.data.ContactRepository
import com.netease.android.flamingo.contact.data.ContactUiModel

class ApplyAuthViewModel(mStateHandle: SavedStateHandle) : ViewModel() {

    private var applyComment: String? = null

    /**
     * Tries the first key, then the fallback key, and uses 0L when neither is present.
     */
    val resourceId = mStateHandle.get<Long>("KEY_RESOURCE_ID")
        ?: mStateHandle.get<Long>("cloud_disk/share_id") ?: 0L

    val resourceType = mStateHandle.get<String>("KEY_RESOURCE_TYPE")
        ?: mStateHandle.get<String>("cloud_disk/share_type") ?: ""

    /**
     * These are the roles selectAuth can pick from, so an id missing from this list clears the
     * selection. Names are left blank.
     */
    val availableAuth = listOf(
        Role(
            roleId = RoleType.MANAGE.value,
            roleName = ""
        ),
        Role(
            roleId = RoleType.DOWNLOAD.value,
            roleName = ""
        ),
        Role(
            roleId = RoleType.VIEW.value,
            roleName = ""
        ),
        Role(
            roleId = RoleType.EDIT.value,
            roleName = ""
        )
    )

    val fileType = mStateHandle.get<String>("KEY_FILE_TYPE")
        ?: mStateHandle.get<String>("cloud_disk/share_file_type") ?: ""

    private val contactRepository: ContactRepository by lazy { ContactRepository() }

    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> = _loadingState

    private val _applyInfoData = MutableLiveData<ApplyInfoData?>(null)
    val applyInfoData: LiveData<ApplyInfoData?> = _applyInfoData

    /**
     * Starts as VIEW until loadApplyInfo or selectAuth replaces it.
     */
    private val _selectedAuth = MutableLiveData<Role?>(
        Role(
            roleId = RoleType.VIEW.value,
            roleName = ""
        )
    )
    val selectedAuth: LiveData<Role?> = _selectedAuth

    private val _applyEnable = MutableLiveData(false)
    val applyEnable: LiveData<Boolean> = _applyEnable

    /**
     * Unlike loadApplyInfo, this changes no state. A failed result or any exception emits null.
     */
    fun getApplyInfo(): LiveData<ApplyInfo?> {
        return liveData {
            try {
                val result =
                    CloudFileUtil.getApplyInfo(
                        resourceId = resourceId,
                        resourceType = resourceType,
                    )
                if (result.isSuccess) {
                    emit(result.data?.applyInfo)
                } else {
                    emit(null)
                }
            } catch (e: Exception) {
                emit(null)
            }
        }
    }

    fun getContact(accountId: String): LiveData<ContactUiModel?> {
        return liveData {
            emit(
                contactRepository.getContactByQiyeId(accountId)
            )
        }
    }

    /**
     * Returns a tip when the comment exceeds 140 characters, otherwise null.
     */
    fun checkoutApplyEnable(): String? {
        // A null comment counts as length 0. A 141-character comment returns the tip and disables
        // applying, while 140 characters is still allowed.
        return if ((applyComment?.length ?: 0) > 140) {
            String.format(getString(R.string.cloud__apply_auth_comment_limit_tip), 140)
        } else {
            null
        }.also {
            // Updates applyEnable as a side effect, so callers only need the returned tip.
            _applyEnable.value = it == null
        }
    }

    fun selectAuth(roleId: Long) {
        // An unknown roleId sets the selection to null.
        _selectedAuth.value = availableAuth.firstOrNull { it.roleId == roleId }
    }

    fun loadApplyInfo(): LiveData<ActionResult> = liveData {
        try {
            // _loadingState is initialised to false, so this normally switches it on.
            if (_loadingState.value == false) {
                _loadingState.value = true
            }
            val result =
                CloudFileUtil.getApplyInfo(resourceId = resourceId, resourceType = resourceType)
            if (result.isSuccess) {
                val applyInfoData = result.data
                applyInfoData?.applyInfo?.let {
                    // Replaces the default or user selection with the role the server reports,
                    // converted through ShareConstant.map.
                    _selectedAuth.value =
                        Role(ShareConstant.map(it.applyRole), "")
                }
                // Stored even when data is null, in which case sendApplyRequest later emits
                // nothing.
                _applyInfoData.value = applyInfoData
                // Rechecks any comment typed before the load finished.
                checkoutApplyEnable().let {
                    _applyEnable.value = it.isNullOrEmpty()
                }
                emit(ActionResult(true, ""))
            } else {
                // Passes through the server message and code. Exceptions are not caught here, so
                // they propagate after finally runs.
                emit(ActionResult(false, result.message ?: "", result.code))
            }
        } finally {
            // Clears loading after success, failure or an exception.
            _loadingState.value = false
        }
    }

    fun onCommentInput(content: String) {
        // Only stores the text, so applyEnable changes only when checkoutApplyEnable is called
        // afterwards.
        applyComment = content
    }

    fun queryApplyStatus(applyId: Long): LiveData<ApplyInfo?> {
        return liveData {
            try {
                val result =
                    CloudFileUtil.queryApplyStatus(applyId)
                if (result.isSuccess) {
                    emit(result.data)
                } else {
                    emit(null)
                }
            } catch (e: Exception) {
                emit(null)
            }
        }
    }

    fun sendApplyRequest(): LiveData<ActionResult> = liveData {
        // Without loaded apply info this returns without emitting, and observers receive nothing.
        val applyInfoData = _applyInfoData.value ?: return@liveData
        val authApplyRequest = AuthApplyRequest(
            applyComment,
            ShareConstant.map(selectedAuth.value?.roleId ?: RoleType.VIEW.value).type,
            applyInfoData.approveUserId,
            resourceId,
            resourceType = resourceType
        )
        try {
            val res = CloudFileUtil.applyAuth(authApplyRequest)
            if (res.isSuccess) {
                emit(ActionResult(true, ""))
            } else {
                emit(ActionResult(false, res.message ?: ""))
            }
        } catch (e: Exception) {
            // The exception detail is dropped and an empty message is emitted.
            emit(ActionResult(false, ""))
        }
    }
}
