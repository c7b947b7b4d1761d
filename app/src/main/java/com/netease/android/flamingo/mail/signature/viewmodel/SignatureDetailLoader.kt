/*
 * Builds the signature edit items for one signature id and hands them to
 * SignatureDetailEditViewModel. run fetches the detail through the view model's repository and
 * stores it in originBean. It then creates items in a fixed order: seven profile fields, sorted
 * custom entries, SignatureAddModel, SignatureOpenModel, an optional SignatureStyleModel, and then
 * the footer and delete items. Each item gets its id from the view model's generateModelId. The
 * list then replaces signatureDetailEditing and submitList is called, while a failed detail fetch
 * posts an empty list instead.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import com.netease.android.core.extension.getString
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.signature.model.SignatureAddModel
import com.netease.android.flamingo.mail.signature.model.SignatureAddressModel
import com.netease.android.flamingo.mail.signature.model.SignatureAvatarModel
import com.netease.android.flamingo.mail.signature.model.SignatureCompanyModel
import com.netease.android.flamingo.mail.signature.model.SignatureCustomizeModel
import com.netease.android.flamingo.mail.signature.model.SignatureDeleteModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureEmailModel
import com.netease.android.flamingo.mail.signature.model.SignatureFooterModel
import com.netease.android.flamingo.mail.signature.model.SignatureNameModel
import com.netease.android.flamingo.mail.signature.model.SignatureOpenModel
import com.netease.android.flamingo.mail.signature.model.SignaturePhoneNumberModel
import com.netease.android.flamingo.mail.signature.model.SignaturePositionModel
import com.netease.android.flamingo.mail.signature.model.SignatureStyleModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Collections
import kotlin.random.Random

class SignatureDetailLoader(private val model: SignatureDetailEditViewModel, private val id: Long) {

    suspend fun run() {
        val resource = model.signatureRepository.fetchSignatureDetail(id)
        // On any non-success status an empty list is posted and originBean is left as it was.
        if (resource.status != Status.SUCCESS) {
            model._signatureDetail.postValue(emptyList())
            return
        }
        val data = resource.data
        // This is assigned before the null check, so a successful response without data still
        // replaces originBean, yet nothing is posted.
        model.originBean = data
        if (data == null) return
        val list = ArrayList<SignatureDetailEditModel>()
        // One time-seeded Random is passed to every generateModelId call in this load.
        val random = Random(System.currentTimeMillis())
        list.add(
            SignatureAvatarModel(
                model.generateModelId(random),
                data.profilePhoto
            )
        )
        list.add(
            SignatureNameModel(
                model.generateModelId(random),
                data.name
            )
        )
        list.add(
            SignaturePositionModel(
                model.generateModelId(random),
                data.position
            )
        )
        list.add(
            SignatureCompanyModel(
                model.generateModelId(random),
                data.companyName
            )
        )
        list.add(
            SignatureEmailModel(
                model.generateModelId(random),
                data.emailAddr
            )
        )
        list.add(
            SignaturePhoneNumberModel(
                model.generateModelId(random),
                data.phoneNo
            )
        )
        list.add(
            SignatureAddressModel(
                model.generateModelId(random),
                data.addr
            )
        )

        // Custom entries are ordered by SignatureNameComparator, and each key must contain "key"
        // followed by an integer: for example, "key12" splits to ["", "12"] and yields index 12.
        data.userAddItem?.toSortedMap(
            SignatureNameComparator()
        )?.forEach {
            list.add(
                SignatureCustomizeModel(
                    model.generateModelId(random),
                    it.value,
                    it.key.split("key")[1].toInt()
                )
            )
        }
        list.add(
            SignatureAddModel(
                model.generateModelId(random)
            )
        )

        // A missing defaultItem, or any missing flag in it, becomes false.
        list.add(
            SignatureOpenModel(
                model.generateModelId(random),
                data.defaultItem?.control ?: false,
                data.defaultItem?.compose ?: false,
                data.defaultItem?.reply ?: false,
                data.defaultItem?.forward ?: false
            )
        )
        // Templates are fetched only when the view model's cache is empty. On failure the cache
        // stays empty and a toast is shown on the main dispatcher, using the server message when
        // it is non-blank.
        if (model.signatureTemplates.isEmpty()) {
            val templateResource = model.signatureRepository.fetchAllSignatureTemplates()
            if (templateResource.status == Status.SUCCESS) {
                model.signatureTemplates.clear()
                templateResource.data?.let { model.signatureTemplates.addAll(it) }
            } else {
                withContext(Dispatchers.Main) {
                    if (!templateResource.message.isNullOrBlank()) {
                        templateResource.message?.let { toastFailure(it) }
                    } else {
                        toastFailure(getString(R.string.mail__t_signature_template_fetch_fail))
                    }
                }
            }
        }
        // Without templates no style item is added. A null signTemplateId becomes -1, and the
        // unmodifiable list is a view, so later cache changes show through it.
        if (model.signatureTemplates.isNotEmpty()) {
            list.add(
                SignatureStyleModel(
                    model.generateModelId(random), data.signTemplateId ?: -1,
                    Collections.unmodifiableList(model.signatureTemplates)
                )
            )
        }

        list.add(
            SignatureFooterModel(
                model.generateModelId(random),
                data.showAppVipTag
            )
        )
        list.add(
            SignatureDeleteModel(
                model.generateModelId(random)
            )
        )

        // Contents are replaced in place, keeping the same list instance, and submitList runs only
        // once the full new list is in it.
        model.signatureDetailEditing.clear()
        model.signatureDetailEditing.addAll(list)
        model.submitList()
    }

    /**
     * Orders by length first and then by String.compareTo, so "key2" precedes "key10" even though
     * "key10" is smaller in plain string order.
     */
    class SignatureNameComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return when {
                o1.length < o2.length -> -1 // 谁短一个位置，短的那个位置在前
                o1.length > o2.length -> 1
                else -> o1.compareTo(o2)
            }
        }
    }
}
