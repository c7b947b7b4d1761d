/*
 * Builds the signature HTML for a new, reply or forward mail by fetching the company (work)
 * signature and the user's signatures, then combining them into one result emitted as LiveData.
 * Each fetch waits at most 1.5 seconds, and any failure or timeout counts as no signature. The two
 * fetches run one after the other, so loading can take up to about 3 seconds. The class also
 * creates a default personal signature and keeps a per-account boolean flag for the signature
 * guide.
 */
package com.netease.android.flamingo.mail.viewmodels.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.commweb.data.SignaturesModel
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.data.MailRepository
import com.netease.android.flamingo.mail.message.writemessage.compose.ComposeSignHelper
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.repository.SignatureRepositoryImpl
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class ComposeMailSignatureViewModel : BaseViewModel() {
    private val mailRepository: MailRepository = MailRepository()
    private val signatureRepository: SignatureRepositoryImpl = SignatureRepositoryImpl()

    /**
     * The key starts with the current account's email, so each account keeps its own flag, which
     * defaults to false.
     */
    private val kv = KVBool(AccountManager.getEmail() + KV_HAS_GUID_SIGN, false)

    enum class SignType {
        COMPOSE,
        REPLY,
        FORWARD,
    }

    /**
     * count is -1 when the signature list could not be loaded, and 0 when the load succeeded but
     * returned no data.
     */
    class SignatureListItemModelWrapper(
        var count: Int,
        var default: SignatureListItemModel?,
    )

    class SignResult(
        var personalSignCount: Int = 0,
        var contentHtml: String,
        var personalSign: SignatureListItemModel?,//个人签名
        var companySign: SignaturesModel?,//工作签名
    )


    companion object {
        private const val KV_HAS_GUID_SIGN = "hasShowSignGuid"
    }

    /**
     * Returns the company signature only when the request succeeds within 1.5 seconds and its
     * apply field equals 1. Otherwise it returns null.
     */
    private suspend fun fetchCompanySign(): SignaturesModel? {
        var companySign: SignaturesModel? = null

        var resource: Resource<SignaturesModel>? = null
        try {
            // The request runs in viewModelScope, so a timeout only stops the wait here. It does
            // not cancel the request.
            val companySinResponse = viewModelScope.async {
                mailRepository.getCompany()
            }
            //这里有1.5s超时，要注意使用withTimeout会抛出异常，使用withTimeOrNull则不会抛出异常，而只会返回null，代码不报错。
            resource = withTimeout(1500) { companySinResponse.await() }
        } catch (ex: Exception) {
        }

        if (resource != null && Status.SUCCESS == resource.status && resource.data?.apply == 1) {
            companySign = resource.data
        }
        return companySign
    }

    /**
     * Loads all of the user's signatures and returns how many there are, together with the default
     * signature for the given mail type.
     */
    private suspend fun fetchDefaultPersonSign(signType: SignType = SignType.COMPOSE): SignatureListItemModelWrapper {
        var personalSign: SignatureListItemModel? = null
        var size = -1
        val signResource = viewModelScope.async {
            signatureRepository.fetchAllSignatures()
        }
        //这里有1.5s超时，要注意使用withTimeout会抛出异常，使用withTimeOrNull则不会抛出异常，而只会返回null，代码不报错。
        val resource = try {
            withTimeout(1500) {
                signResource.await()
            }
        } catch (ex: Exception) {
            null
        }
        if (resource != null && Status.SUCCESS == resource.status) {
            size = resource.data?.size ?: 0
            // The first signature whose default flag matches the type wins. COMPOSE uses the
            // compose flag through the else branch.
            val dt = when (signType) {
                SignType.FORWARD -> {
                    resource.data?.find { it.signInfoDTO?.defaultItem?.forward == true }
                }

                SignType.REPLY -> {
                    resource.data?.find { it.signInfoDTO?.defaultItem?.reply == true }
                }

                else -> {
                    resource.data?.find { it.signInfoDTO?.defaultItem?.compose == true }
                }
            }
            personalSign = dt
        }
        return SignatureListItemModelWrapper(size, personalSign)
    }

    fun createDefaultSign(
        displayName: String,
        headUrl: String,
        imgName: String,
    ): LiveData<Resource<SignatureListItemModel>> = liveData {
        emit(
            signatureRepository.createDefaultSignature(
                displayName,
                headUrl,
                imgName,
            )
        )
    }

    /**
     * Both fetches are awaited in order, and their missing parts become empty strings before being
     * wrapped by the helper containers.
     */
    fun fetchMailSign(
        signType: SignType = SignType.COMPOSE,
    ) = liveData {
        val start = System.currentTimeMillis()
        val companySign = fetchCompanySign()
        val personalSign = fetchDefaultPersonSign(signType)
        val personalSignContent = personalSign.default?.divContent ?: ""
        val personalSignHtml = ComposeSignHelper.fetchPersonSignContainerWithSign(
            personalSignContent,
        )
        val companySignContent = companySign?.content ?: ""
        val companySignHtml = ComposeSignHelper.fetchCompanyContainerWithSign(
            companySignContent,
        )
        //工作签名是否在签名之前
        var isWorkSignBeforeSign = false
        // A position of 1 puts the personal block first and the company block second. Any other
        // position, or no company signature at all, puts the company block first.
        if (companySign != null && companySign.position == 1) {
            isWorkSignBeforeSign = true
        }
        val contentHtml = StringBuilder("").apply {
            append(
                if (isWorkSignBeforeSign) {
                    "$personalSignHtml$companySignHtml"
                } else {
                    "$companySignHtml$personalSignHtml"
                }
            )
        }.toString()
        // Measures the time in milliseconds across both fetches and the HTML assembly, then
        // reports it with the composeLoadSign event.
        val costTime = System.currentTimeMillis() - start
        val params = hashMapOf("costTime" to costTime.toString())
        EventTracker.trackEvent("composeLoadSign", params)
        val signResult = SignResult(
            personalSign.count,
            contentHtml,
            personalSign.default,
            companySign,
        )
        emit(signResult)
    }

    /**
     * Records that the signature guide has been shown for this account.
     */
    fun setHasGuidSign() {
        kv.putSafely(true)
    }

    fun hasGuidSign(): Boolean {
        return kv.get()
    }
}
