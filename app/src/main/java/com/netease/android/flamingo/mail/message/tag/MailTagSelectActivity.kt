/*
 * Screen where the user picks tags for a set of messages and hands the choice back to the caller.
 * Callers open it with startForResult, which parks the messages in TagTransporter and passes only
 * a key. initView takes the messages back out, works out each stored tag's starting mode, and
 * shows the tags in MailSelectAdapter. Taps change modes directly on the wrapper objects, so the
 * adapter's data list is the selection. On finish the list is stored again in TagTransporter and
 * its key is returned with RESULT_SELECT_SUCCESS, while bus events keep the list in step with tags
 * that are renamed or newly created.
 */
package com.netease.android.flamingo.mail.message.tag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.util.checkNetAndShowErrorToast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.databinding.ActivityMailTagSelectBinding
import com.netease.android.flamingo.mail.message.event.MailTagUpDateEvent
import com.jeremyliao.liveeventbus.LiveEventBus

class MailTagSelectActivity :
    BaseViewBindingActivity<ActivityMailTagSelectBinding>() {

    /**
     * Assigned in initView, which onCreate calls before initObserver, so the observers never see
     * it uninitialized.
     */
    private lateinit var mailSelectAdapter: MailSelectAdapter

    override fun getLayoutResId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        initView()
        initObserver()
    }

    private fun initObserver() {
        // Rename events carry the old name, and any row whose tag has that name takes the new name
        // and color while keeping its mode.
        LiveEventBus.get<Any>("TAG_MSG_UPDATE").observe(this) {
            if (it !is MailTagUpDateEvent) return@observe
            for (item in mailSelectAdapter.getDataList()) {
                if (item.mailTag.name == it.beforeName) {
                    item.mailTag.name = it.latestTagModel.name
                    item.mailTag.color = it.latestTagModel.color
                    mailSelectAdapter.notifyDataSetChanged()
                }
            }
        }
        LiveEventBus.get<Any>("TAG_MSG_UPDATE").observe(this) {
            if (it !is MailTagUpDateEvent) return@observe
            for (item in mailSelectAdapter.getDataList()) {
                if (item.mailTag.name == it.beforeName) {
                    item.mailTag.name = it.latestTagModel.name
                    item.mailTag.color = it.latestTagModel.color
                    mailSelectAdapter.notifyDataSetChanged()
                }
            }
        }
        // 新建的标签默认选中
        LiveEventBus.get<Any>("TAG_MSG_UPDATE").observe(this) { tag ->
            if (tag !is TagModel) return@observe
            // A newly created tag is appended already SELECT, so confirming adds it to all the
            // chosen messages; the empty hint is hidden because the list now has a row.
            mailSelectAdapter.appendData(SelectModelWrapper(tag, SelectMode.SELECT))
            binding.llEmpty.visibility = View.GONE
        }
    }

    override fun initViewBinding(): ActivityMailTagSelectBinding {
        return ActivityMailTagSelectBinding.inflate(layoutInflater)
    }

    private fun initView() {
        binding.btClose.setOnClickListener {
            finish()
        }
        binding.btCreate.setOnClickListener {
            // This button and btCreateNewTag below open the same create screen and send the same
            // tracking event.
            CreateTagActivity.start(this)
            EventTracker.trackEvent("click_addNewTag_selectTagPage")
        }
        binding.btCreateNewTag.setOnClickListener {
            CreateTagActivity.start(this)
            EventTracker.trackEvent("click_addNewTag_selectTagPage")
        }
        binding.btFinishSelect.setOnClickListener {
            // Without a network connection the screen stays open and no result is set.
            if (!checkNetAndShowErrorToast()) {
                return@setOnClickListener
            }
            // The wrappers hold the modes changed by row taps, so the whole list is sent,
            // including untouched rows and HALF rows.
            val list = mailSelectAdapter.getDataList()
            val response = TagSelectResponse.successResponse(list)
            val intent = Intent()
            // The result travels by key rather than inside the Intent, and the caller reads "uuid"
            // to look it up.
            val uuid = TagTransporter.storeSelectResult(response)
            intent.putExtra("uuid", uuid)
            setResult(RESULT_SELECT_SUCCESS, intent)
            finish()
        }
        mailSelectAdapter = MailSelectAdapter()
        binding.recyclerView.adapter = mailSelectAdapter
        val tags = TagPersistent.fetchTags()
        // If nothing is found under the key the list is empty, which makes every tag start as
        // UN_SELECT.
        val msgList = TagTransporter.fetchAndClearData(intent.getStringExtra("dataUUID")) ?: emptyList()
        if (tags.isNullOrEmpty()) {
            binding.llEmpty.visibility = View.VISIBLE
        } else {
            binding.llEmpty.visibility = View.GONE
        }
        // tags may be null here, and in that case null is passed to setData.
        mailSelectAdapter.setData(tags?.toModeWrapper(msgList))
    }

    class MailSelectAdapter : BaseRecyclerAdapter<SelectModelWrapper>() {

        override fun doBind(
            holder: BaseViewHolder,
            position: Int,
            itemData: SelectModelWrapper,
            viewType: Int,
        ) {
            holder.setText(R.id.tagName, itemData.mailTag.name)
            val tagIcon = holder.getView(R.id.tagIcon) as ImageView
            // The edit icon opens the create screen with this row's tag preloaded.
            holder.getView<View>(R.id.editTag).setOnClickListener {
                CreateTagActivity.start(it.context, itemData.mailTag)
                EventTracker.trackEvent("click_editTag_selectTagPage")
            }
            // SELECT and HALF show colored drawables chosen by tag color with no filter, while
            // UN_SELECT tints a shared outline icon with the tag color.
            when (itemData.mode) {
                SelectMode.SELECT -> {
                    tagIcon.clearColorFilter()
                    tagIcon.setImageResource(fetchClientSelectDrawableID(itemData.mailTag.color))
                }

                SelectMode.UN_SELECT -> {
                    tagIcon.setColorFilter(fetchClientTagColor(itemData.mailTag.color))
                    tagIcon.setImageResource(R.drawable.ic_mail_tag_unselect)
                }

                else -> {
                    tagIcon.clearColorFilter()
                    tagIcon.setImageResource(fetchClientHalfSelectDrawableID(itemData.mailTag.color))
                }
            }
            // A tap changes the wrapper's mode and redraws only this icon instead of rebinding the
            // row. SELECT goes to UN_SELECT, and both UN_SELECT and HALF go to SELECT, so tapping
            // cannot bring a row back to the mixed state.
            holder.itemView.setOnClickListener {
                when (itemData.mode) {
                    SelectMode.SELECT -> {
                        tagIcon.setColorFilter(fetchClientTagColor(itemData.mailTag.color))
                        tagIcon.setImageResource(R.drawable.ic_mail_tag_unselect)
                        itemData.mode = SelectMode.UN_SELECT
                    }

                    SelectMode.UN_SELECT -> {
                        tagIcon.clearColorFilter()
                        tagIcon.setImageResource(fetchClientSelectDrawableID(itemData.mailTag.color))
                        itemData.mode =
                            SelectMode.SELECT
                    }

                    SelectMode.HALF -> {
                        tagIcon.clearColorFilter()
                        tagIcon.setImageResource(fetchClientSelectDrawableID(itemData.mailTag.color))
                        itemData.mode =
                            SelectMode.SELECT
                    }
                }
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return this.inflate(R.layout.mail__item_tag_select, parent)
        }
    }

    companion object {
        /**
         * The message models go into TagTransporter, and only the returned key rides in the Intent
         * as "dataUUID", which initView reads back under that name.
         */
        @JvmStatic
        fun startForResult(activity: Activity, selectMsg: List<MessageListModel>) {
            val uuid =
                TagTransporter.storeMessageModeList(selectMsg)
            val intent =
                Intent(activity, MailTagSelectActivity::class.java)
            intent.putExtra("dataUUID", uuid)
            activity.startActivityForResult(intent, REQUEST_SELECT_TAG)
        }

        /**
         * Same as the Activity overload, except that the result is delivered to the fragment.
         */
        @JvmStatic
        fun startForResult(fragment: Fragment, selectMsg: List<MessageListModel>) {
            val uuid =
                TagTransporter.storeMessageModeList(selectMsg)
            val intent =
                Intent(fragment.requireContext(), MailTagSelectActivity::class.java)
            intent.putExtra("dataUUID", uuid)
            fragment.startActivityForResult(intent, REQUEST_SELECT_TAG)
        }

        /**
         * Callers match these in their result callback: the request code marks this screen and the
         * result code marks a confirmed pick.
         */
        const val REQUEST_SELECT_TAG = 0xC9
        const val RESULT_SELECT_SUCCESS = 0xCA
    }
}
