/*
 * Renders a questionnaire robot message with a title, a body and an optional action line that
 * opens the questionnaire link in SiriusWebViewActivity. initContentBinding must inflate the
 * layout before setContent fills it, because the binding is lateinit. The companion object handles
 * the action tap.
 */
package com.netease.android.flamingo.im.adapter.holder.chat.robot

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.netease.android.flamingo.common.ui.SiriusWebViewActivity
import com.netease.android.flamingo.im.custommsg.questionnaire.AttQuestionnaireItem
import com.netease.android.flamingo.im.custommsg.questionnaire.QuestionnaireAttachment
import com.netease.android.flamingo.im.databinding.LayoutChatItemQuestionnaireBinding

class ChatItemHolderQuestionnaire(context: Context, itemChatMsgBinding: ViewBinding) :
    BaseChatItemHolderRobot(context, itemChatMsgBinding) {

    private lateinit var binding: LayoutChatItemQuestionnaireBinding

    override fun initContentBinding(inflater: LayoutInflater, container: ViewGroup) {
        binding = LayoutChatItemQuestionnaireBinding.inflate(inflater, container, true);
    }

    override fun setContent() {
        (imMessage.attachment as QuestionnaireAttachment?)?.msgItem?.let {
            binding.tvTitleItemQuestionnaire.text = it.title
            binding.tvMsgItemQuestionnaire.text = it.contents

            // The action line appears only when both link and link_desc are non-empty. Otherwise
            // it is set to GONE explicitly, so visibility left from an earlier call is not kept.
            if (!TextUtils.isEmpty(it.link) && !(TextUtils.isEmpty(it.link_desc))) {
                binding.tvActionTitleItemQuestionnaire.visibility = View.VISIBLE
                binding.tvActionTitleItemQuestionnaire.text = it.link_desc
                // The lambda captures this message's item, so a tap opens its own link.
                binding.tvActionTitleItemQuestionnaire.setOnClickListener { v -> onLinkActionClick(this, it, v) }
            } else {
                binding.tvActionTitleItemQuestionnaire.visibility = View.GONE
            }
            binding.tvMsgItemQuestionnaire.setOnLongClickListener(this)
            binding.tvTitleItemQuestionnaire.setOnLongClickListener(this)
            binding.vgItemQuestionnaire.setOnLongClickListener(this)
        }
    }

    companion object {

        /**
         * The public entry point just delegates to openLink.
         */
        fun onLinkActionClick(holder: ChatItemHolderQuestionnaire, msgItem: AttQuestionnaireItem, v: View) {
            openLink(holder, msgItem, v)
        }

        private fun openLink(holder: ChatItemHolderQuestionnaire, msgItem: AttQuestionnaireItem, v: View) {
            // Starts the web view with the holder's context. The action is only visible when link
            // is non-empty.
            SiriusWebViewActivity.start(holder.context, msgItem.link ?: "")
        }

    }

}
