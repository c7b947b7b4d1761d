/*
 * Shows a failure toast for a template-and-profile resource, using the resource's own message when
 * it is non-blank and a fixed fetch-failure string otherwise, so null and whitespace-only messages
 * both take the fallback.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import android.widget.Toast
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.signature.model.TemplateAndProfileResponse

class CreateEmptyDataToast(private val resource: Resource<TemplateAndProfileResponse>) {
    fun toast(): Toast? {
        return if (!resource.message.isNullOrBlank()) {
            resource.message?.let { toastFailure(it) }
        } else {
            toastFailure(getString(R.string.mail__t_signature_template_profile_fetch_fail))
        }
    }
}
