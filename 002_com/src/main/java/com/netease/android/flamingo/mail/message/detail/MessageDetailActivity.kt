package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.http.Status
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.MailActivityMessageDetailsBinding
import com.netease.android.flamingo.mail.viewmodels.MessageDetailViewModel

/**
 * 邮件详情页：左右滑动翻看列表中的邮件，每页是一封邮件或一个会话
 */
@Route(path = "/mail/detail")
class MessageDetailActivity : BaseViewBindingActivity<MailActivityMessageDetailsBinding>() {

    private val messageDetailVM: MessageDetailViewModel by viewModels {
        ViewModelProvider.NewInstanceFactory()
    }

    private lateinit var pageAdapter: MessageDetailsPageAdapter

    override fun initViewBinding(): MailActivityMessageDetailsBinding {
        return MailActivityMessageDetailsBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setBarColor(R.color.color_fill_2)
        pageAdapter = MessageDetailsPageAdapter(supportFragmentManager, lifecycle)
        binding.messageViewPager.adapter = pageAdapter

        val mailId = intent.getStringExtra(EXTRA_MAIL_ID) ?: ""
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val dataList = intent.getSerializableExtra(EXTRA_MESSAGE_LIST) as? List<MessageListModel>
        if (!dataList.isNullOrEmpty()) {
            showPages(dataList, mailId)
        } else if (mailId.isNotEmpty()) {
            // Opened by id alone (route or search): the list model of the mail is fetched first.
            messageDetailVM.getMessageInfo(mailId).observe(this) { resource ->
                if (resource.status == Status.SUCCESS) {
                    resource.data?.takeIf { it.isNotEmpty() }?.let { showPages(it, mailId) } ?: finish()
                } else {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    /** Fills the pager and shows the page of [mailId] (the first page when it is not in the list). */
    private fun showPages(dataList: List<MessageListModel>, mailId: String) {
        pageAdapter.setDataList(dataList, false)
        val index = dataList.indexOfFirst { it.id == mailId }.coerceAtLeast(0)
        binding.messageViewPager.setCurrentItem(index, false)
    }

    fun setBarColor(@ColorRes color: Int) {
        setStatusBarColorResId(color)
        setNavColor(color)
    }

    companion object {
        private const val EXTRA_MAIL_ID = "mailId"
        private const val EXTRA_PAGE_FROM = "pageFrom"
        private const val EXTRA_MESSAGE_LIST = "extra|message_list"

        /**
         * Opens [startMessageId] among [dataList]; swiping moves through the rest of the list.
         * Each page is a conversation or a single mail as its item says, whatever [isThread] is.
         */
        @JvmStatic
        fun start(
            context: Context,
            fid: Int,
            dataList: List<MessageListModel>,
            startMessageId: String,
            isThread: Boolean = false,
            stReqId: String = ""
        ) {
            val intent = Intent(context, MessageDetailActivity::class.java)
                .putExtra(EXTRA_MAIL_ID, startMessageId)
                .putExtra(EXTRA_PAGE_FROM, stReqId)
                .putExtra(EXTRA_MESSAGE_LIST, ArrayList(dataList))
            context.startActivity(intent)
        }

        /**
         * Opens one mail by its id; its list model is fetched when the page opens.
         */
        @JvmStatic
        fun start(
            context: Context,
            mailId: String,
            subject: String?,
            fid: Int,
            isRedFlag: Boolean,
            isRead: Boolean
        ) {
            context.startActivity(Intent(context, MessageDetailActivity::class.java).putExtra(EXTRA_MAIL_ID, mailId))
        }
    }
}
