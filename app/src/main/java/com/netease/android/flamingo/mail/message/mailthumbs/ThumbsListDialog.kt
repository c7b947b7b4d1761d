/*
 * Shows, in a bottom sheet, a paged list of InvolvedRecord entries for one mail, each row giving a
 * name, an email address and an avatar, and opening the contact details route when tapped.
 * showDialog puts the two mail ids into the fragment arguments. onCreate reads them back, and
 * onCreateView builds the list and the refresh layout, registers the observer and asks
 * EmoticonViewModel for the first page. Every PageResponse the view model emits then goes through
 * onPageResponse, whose status decides whether the adapter replaces or extends its rows and
 * whether load-more stays enabled. Pull-down calls refreshMailEmotionList again, and scrolling to
 * the end calls loadMoreEmotionList.
 */
package com.netease.android.flamingo.mail.message.mailthumbs

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.EmailHelper
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.common.util.generateAvatarBackground
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord
import com.netease.android.flamingo.mail.viewmodels.EmoticonViewModel
import com.netease.android.flamingo.mail.viewmodels.pagestate.PageResponse
import com.netease.android.flamingo.mail.viewmodels.pagestate.PageStatus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.launcher.ARouter

class ThumbsListDialog : BottomSheetDialogFragment() {
    private lateinit var adapter: ThumbsListAdapter
    /**
     * Assigned in initSmartRefresh during onCreateView; because it is lateinit, reading it before
     * the view exists throws.
     */
    lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: RecyclerView
    /**
     * Set in onCreate from the arguments; when a key is missing the value is an empty string, and
     * that is what gets passed on to the view model.
     */
    private lateinit var mailID: String
    private lateinit var mailTid: String
    /**
     * The view model is scoped to this fragment, so the paging state it holds lasts only as long
     * as this dialog instance.
     */
    private val emoticonViewModel by viewModels<EmoticonViewModel>()

    companion object {
        // The bundle keys written here must match the ones onCreate reads. The dialog is shown
        // under an empty tag.
        fun showDialog(manager: FragmentManager, mailID: String, mailTid: String) {
            val fragment = ThumbsListDialog()
            val bundle1 = Bundle()
            bundle1.putString("mailID", mailID)
            bundle1.putString("mailTid", mailTid)
            fragment.arguments = bundle1
            fragment.show(manager, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateView, so both ids are set by the time initDialogView makes the
        // first request.
        mailID = arguments?.getString("mailID") ?: ""
        mailTid = arguments?.getString("mailTid") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.mail_thumbs_detail_list_dialog, container, false)
        initDialogView(v)
        return v
    }

    override fun onStart() {
        super.onStart()
        // configDialogFragment runs on every onStart, so the sheet's size and background are
        // applied again each time the dialog becomes visible.
        configDialogFragment()
    }

    private fun configDialogFragment() {
        val parent = view?.parent as View
        val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.gravity = Gravity.BOTTOM
        // Removing the CoordinatorLayout behavior from the view's parent leaves that parent placed
        // by the bottom gravity set just above.
        layoutParams.behavior = null
        val dialog = dialog as BottomSheetDialog
        val sheet = dialog.delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        // The sheet gets three quarters of the screen height; for example, a 2000 px screen gives
        // 1500 px, truncated to an Int.
        sheet.layoutParams.height = (AppContext.screenHeight() * 0.75f).toInt()
        sheet.setBackgroundResource(com.netease.android.flamingo.common.R.drawable.dialog_bg_white_top_round)
    }

    private fun initDialogView(view: View) {
        recyclerView = view.findViewById(R.id.rv)
        recyclerView.layoutManager = LinearLayoutManager(context)

        adapter = ThumbsListAdapter()
        recyclerView.adapter = adapter

        view.findViewById<View>(R.id.bt_close).setOnClickListener {
            dismiss()
        }

        initSmartRefresh(view)
        // initSmartRefresh must run first, because the observer callback touches
        // smartRefreshLayout as soon as a response arrives.
        registerObserver()
        emoticonViewModel.refreshMailEmotionList(mailTid, mailID)
        // Asks the refresh layout's ancestors not to intercept the current touch stream.
        smartRefreshLayout.requestDisallowInterceptTouchEvent(true)
    }

    private fun initSmartRefresh(view: View) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh)
        // Clears any earlier no-more-data state, so load-more starts out usable.
        smartRefreshLayout.resetNoMoreData()
        smartRefreshLayout.setHeaderHeight(84f)
        smartRefreshLayout.setOnRefreshListener { onRefreshRequested(it) }
        smartRefreshLayout.setOnLoadMoreListener { onLoadMoreRequested(it) }
    }

    private fun registerObserver() {
        // Bound to the fragment lifecycle, so responses are delivered only while the fragment is
        // at least started.
        emoticonViewModel.liveData.observe(this) { onPageResponse(it) }
    }

    private fun onPageResponse(response: PageResponse<InvolvedRecord>) {
        // In every branch except the final one, finishLoadMore and finishRefresh are both called,
        // so whichever indicator is running stops. The Success statuses leave load-more enabled,
        // while the NotFull statuses and RefreshError turn it off.
        when (response.pageStatus) {
            PageStatus.RefreshSuccess -> {
                smartRefreshLayout.setEnableAutoLoadMore(true)
                smartRefreshLayout.setEnableLoadMore(true)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                if (AppContext.showLog()) {
                    Log.d("ThumbsListDialog", "刷新成功")
                }
                // setData replaces all rows with the new first page; the load-more branches use
                // appendData to add after the existing rows.
                adapter.setData(response.data)
            }

            PageStatus.RefreshNotFull -> {
                if (AppContext.showLog()) {
                    Log.d("ThumbsListDialog", "刷新不满")
                }
                smartRefreshLayout.setEnableAutoLoadMore(true)
                smartRefreshLayout.setEnableLoadMore(false)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                adapter.setData(response.data)
            }

            PageStatus.RefreshError -> {
                if (AppContext.showLog()) {
                    Log.d("ThumbsListDialog", "刷新失败")
                }
                smartRefreshLayout.setEnableAutoLoadMore(true)
                smartRefreshLayout.setEnableLoadMore(false)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                // After a failed refresh, the returned data is appended to the existing rows
                // instead of replacing them.
                adapter.appendData(response.data)
            }

            PageStatus.LoadMoreSuccess -> {
                if (AppContext.showLog()) {
                    Log.d("ThumbsListDialog", "加载成功")
                }
                smartRefreshLayout.setEnableAutoLoadMore(true)
                smartRefreshLayout.setEnableLoadMore(true)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
                adapter.appendData(response.data)
            }

            PageStatus.LoadMoreNotFull -> {
                if (AppContext.showLog()) {
                    Log.d("ThumbsListDialog", "加载不满")
                }
                adapter.appendData(response.data)
                smartRefreshLayout.setEnableAutoLoadMore(true)
                smartRefreshLayout.setEnableLoadMore(false)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
            }

            // Load-more stays enabled and the adapter is left untouched, so the user can trigger
            // the same page again.
            PageStatus.LoadMoreError -> {
                if (AppContext.showLog()) {
                    Log.d("ThumbsListDialog", "加载失败")
                }
                smartRefreshLayout.setEnableAutoLoadMore(true)
                smartRefreshLayout.setEnableLoadMore(true)
                smartRefreshLayout.finishLoadMore(true)
                smartRefreshLayout.finishRefresh()
            }

            else -> {

            }
        }
        // Called after every response, including statuses that fall into the empty else branch.
        switchErrorUi(response)
    }

    private fun switchErrorUi(pageResponse: PageResponse<InvolvedRecord>) {

    }

    private fun onRefreshRequested(it: RefreshLayout) {
        // A pull-down requests the first page again with the same ids, and its RefreshSuccess or
        // RefreshNotFull response replaces the list.
        emoticonViewModel.refreshMailEmotionList(mailTid, mailID)
    }

    private fun onLoadMoreRequested(it: RefreshLayout) {
        // No ids are passed here, so the next page depends on the state the view model kept from
        // the earlier refresh call.
        emoticonViewModel.loadMoreEmotionList()
    }

    private fun openPersonDetail() {
    }

    class ThumbsListAdapter : BaseRecyclerAdapter<InvolvedRecord>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail_thumbs_detail_cell, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: InvolvedRecord, viewType: Int) {
            // The route receives the raw displayName, which can be null or blank, unlike the title
            // shown in the row.
            holder.itemView.setOnClickListener {
                ARouter.getInstance()
                ARouter.getInstance().build("/contact/details")
                    .withString("contact_extra_name", itemData.displayName)
                    .withString("contact_extra_email", itemData.acc_email)
                    .navigation(holder.itemView.context)
            }
            // A blank or null name falls back to what getLocalPartFromEmailAddress returns for
            // acc_email. That same fallback text also feeds the letter avatar below.
            val displayName = if (itemData.displayName.isNullOrBlank()) {
                EmailHelper.getLocalPartFromEmailAddress(itemData.acc_email)
            } else {
                itemData.displayName
            }
            holder.setText(R.id.tv_title, displayName)
            holder.setText(R.id.tv_email, itemData.acc_email)
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_head)
            imageView.let {
                // With no head URL, the avatar is a 37 dp square bitmap holding the text
                // fetchShowText picks for this name and address, drawn in white over a background
                // chosen from acc_email.
                if (itemData.headUrl.isNullOrBlank()) {
                    val bitmap = LetterBitmap.generateTextBitmap(
                        LetterBitmap.fetchShowText(
                            MailAddress(
                                displayName,
                                itemData.acc_email
                            )
                        ),
                        37.dp2px(),
                        37.dp2px(),
                        Color.WHITE
                    )
                    it.setImageBitmap(bitmap)
                    it.setBackgroundResource(generateAvatarBackground(itemData.acc_email))
                } else {
                    // The load is tied to the application context rather than to the view's
                    // lifecycle, and the image is cropped to a circle.
                    Glide.with(AppContext.application).load(itemData.headUrl).optionalCircleCrop().into(it)
                }
            }
        }
    }
}
