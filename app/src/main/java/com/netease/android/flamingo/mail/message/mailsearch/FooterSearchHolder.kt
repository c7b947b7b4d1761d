/*
 * Binds a Footer by setting the tip text and passing autoVisibility the loading flag for the
 * spinner and its negation for the tip.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.common.ui.ListHolder
import com.netease.android.flamingo.mail.databinding.MailPreSearchFooterBinding

class FooterSearchHolder(val binding: MailPreSearchFooterBinding) :
        ListHolder<Footer>(binding) {

    override fun bind(data: Footer, position: Int) {
        binding.progressCircular.autoVisibility(data.loading, true)
        binding.stateTip.text = data.tip
        binding.stateTip.autoVisibility(!data.loading, true)
    }
}
