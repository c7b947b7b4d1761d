/*
 * Shows a bottom sheet that lists each recipient's mail recall outcome and filters it by a
 * three-tab strip (all, succeeded, failed). The owner passes rows to setListData. Both the refresh
 * button and any tab change call back through refreshAction. setListData reads the selected tab on
 * every call, so rows passed back in after a tab switch show the subset for that tab. The
 * companion turns a MailReadStatusModel into a row state and a reason text. The adapter loads each
 * recipient's avatar from the contact store as it binds the row.
 */
package com.netease.android.flamingo.mail.message.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.tablayout.DslTabLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.model.BaseModel
import com.netease.android.core.views.AvatarView
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.ext.attachBg
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.contact.ContactManager
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MailReadStatusModel

/**
 * refreshAction is the dialog's only way to ask for new data. It is called from the refresh button
 * and from every tab selection change, never from inside setListData.
 */
class RecallStateDialog(context: Context, var refreshAction: () -> Unit) : BaseBottomSheetDialog(context) {
    /**
     * Made visible whenever the filtered list for the current tab has no rows.
     */
    private lateinit var tvError: View
    private lateinit var recallStateAdapter: RecallStateAdapter
    private lateinit var tvRecallAll: TextView
    private lateinit var tvRecallSuccess: TextView
    private lateinit var tvRecallFail: TextView
    private lateinit var tabLayout: DslTabLayout

    override fun getContentLayoutResId(): Int {
        return R.layout.mail__dialog_bottom_recall_state
    }

    private fun configDialogFragment() {
        delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val params = it.layoutParams
        }
    }

    /**
     * Every lateinit view and the adapter are assigned here. setListData dereferences them, so
     * calling it before the content is inflated throws UninitializedPropertyAccessException.
     */
    override fun onFinishInflate(contentView: View) {
        tvError = contentView.findViewById(R.id.tv_error)
        val rv_recall = contentView.findViewById<RecyclerView>(R.id.rv_recall)
        rv_recall.layoutManager =  LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recallStateAdapter = RecallStateAdapter(context)
        rv_recall.adapter = recallStateAdapter

        val btClose = contentView.findViewById<View>(R.id.bt_close)
        btClose.setOnClickListener { dismiss() }
        btClose.attachBg()

        val refreshButton = contentView.findViewById<View>(R.id.bt_refresh)
        refreshButton.setOnClickListener { refreshAction() }
        refreshButton.attachBg()

        hideTopHandle()
        tabLayout = contentView.findViewById(R.id.tabLayout)
        tvRecallAll = contentView.findViewById(R.id.tv_recall_all)
        tvRecallSuccess = contentView.findViewById(R.id.tv_recall_success)
        tvRecallFail = contentView.findViewById(R.id.tv_recall_fail)

        // Switching tabs asks the owner to reload the list
        tabLayout.configTabLayoutConfig {
            onSelectIndexChange = { _, _, _, _ ->
                refreshAction()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        configDialogFragment()
    }

    /**
     * Filters by tab index: 0 keeps all rows, 1 keeps Recall_Success and 2 keeps Recall_Fail. Any
     * other index leaves the list empty and shows the error view. The counts in the tab labels
     * come from the full input, not the filtered list. With 3 successes, 2 failures and 1 loading
     * row, the labels read "… 3" and "… 2" on every tab, and the loading row appears only under
     * tab 0. Returns this so it can be chained with show().
     */
    fun setListData(recallStateModelList: ArrayList<RecallStateModel>) : RecallStateDialog{
        val recallList = ArrayList<RecallStateModel>()

        when (tabLayout.currentItemIndex) {
            0 -> recallList.addAll(recallStateModelList)
            1 -> recallList.addAll(recallStateModelList.filter { it.state == Recall_Success })
            2 -> recallList.addAll(recallStateModelList.filter { it.state == Recall_Fail })
            else -> {
            }
        }
        tvRecallAll.text = AppContext.getString(R.string.mail__s_recall_filter_all)
        tvRecallSuccess.text = "${AppContext.getString(R.string.mail__s_recall_filter_success)} ${recallStateModelList.count { it.state == Recall_Success }}"
        tvRecallFail.text = "${AppContext.getString(R.string.mail__s_recall_filter_fail)} ${recallStateModelList.count { it.state == Recall_Fail }}"

        // Empty here also covers a tab that simply has no matching rows.
        if (recallList.size == 0) {
            tvError.visibility = View.VISIBLE
        }else{
            tvError.visibility = View.GONE
        }

        recallStateAdapter.setData(recallList)
        return this
    }

    /**
     * Runs after super.show() so the sheet view exists to be resized. Its height is fixed at 75%
     * of the screen, so a 2000 px screen gives 1500 px. The behavior is then forced to
     * STATE_EXPANDED so the sheet opens at that full height rather than at its peek height.
     */
    override fun show(){
        super.show()
        val sheetInternal = window?.decorView?.findViewById<View>(R.id.design_bottom_sheet)
        val params = sheetInternal?.layoutParams
        params?.height = (AppContext.screenHeight() * 0.75f).toInt()
        sheetInternal?.layoutParams = params

        //这里是拿到bs的behavior属性，但是最终设置还是看要设置的bs父控件（记住：需要拿到的循环父控件，去setting他的behavior属性）
        val behavior = sheetInternal?.let { BottomSheetBehavior.from(it) }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }


    class RecallStateAdapter(var context: Context) :
        BaseRecyclerAdapter<RecallStateModel>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return LayoutInflater.from(context).inflate(R.layout.mail__dialog_recall_state_item, parent, false)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: RecallStateModel, viewType: Int) {
            // Reads the row through getItem(position) rather than the itemData argument.
            val recallStateModel = getItem(position)

            (holder.getView(R.id.tvName) as TextView).text = recallStateModel.name
            (holder.getView(R.id.tv_email) as TextView).text = recallStateModel.email

            // A null email is looked up as an empty string. The avatar fills in once the contact
            // result arrives, unless the holder was rebound to another row meanwhile. A failed
            // lookup draws it from the row's own name and email.
            holder.itemView.tag = recallStateModel
            val contactLiveData = ContactManager.getContactByEmail(recallStateModel.email?: "")
            // Declared lateinit so the lambda can refer to itself and unregister on its first
            // delivery. Without that, every rebind would leave another observeForever observer
            // attached, and it would keep firing on later updates. An observer stays registered if
            // the LiveData never emits.
            lateinit var contactObserver: Observer<Resource<ContactUiModel>>
            contactObserver = Observer { resource ->
                contactLiveData.removeObserver(contactObserver)
                // The tag check relies on data-class equality. A different row with identical
                // field values therefore still counts as the same row and receives the avatar.
                if (holder.itemView.tag != recallStateModel) return@Observer
                if (resource.isSuccess && resource.data != null) {
                    val uiModel =
                        resource.data as ContactUiModel?
                    if (uiModel != null) {
                        holder.getView<AvatarView>(R.id.head_view).load(
                            uiModel.avatar, uiModel.name, uiModel.mainEmail, uiModel.decorateUrl
                        )
                    }
                } else {
                    holder.getView<AvatarView>(R.id.head_view).load(
                        "", recallStateModel.name, recallStateModel.email ?: "", ""
                    )
                }
            }
            contactLiveData.observeForever(contactObserver)

            // Loading rows use the brand color and successful rows the success color. Failed rows
            // and any other state value, including null, fall to the error color.
            var idColor = when (recallStateModel.state) {
                Recall_Loading -> R.color.color_brand_6
                Recall_Success -> R.color.color_success_7
                else -> R.color.color_error_6
            }

            (holder.getView(R.id.tv_reason) as TextView).also {
                it.text = recallStateModel.reason
                it.setTextColor(AppContext.getColor(idColor))
            }
        }
    }

    /**
     * state holds one of the companion's three constants. The default 0 equals Recall_Loading.
     */
    data class RecallStateModel(
        var name: String? = "",
        var email: String? = "",
        var time: String? = "",
        var state: Int? = 0,
        var reason: String? = ""
    ) : BaseModel

    companion object {
        const val Recall_Loading = 0
        const val Recall_Success = 1
        private const val Recall_Fail = 2

        // Recall result code to the text shown for it
        private val RecallMsgResponse = mapOf(
            0  to "撤回中...",
            1 to "撤回中...",
            2 to "撤回成功",
            3 to "撤回成功",
            4 to "信件不存在，可能已经被用户删除",
            5 to "已读邮件不支持撤回",
            6 to "信件存在但已经被客户端收取过",
            7  to "信件存在但已经被推送出去",
            8  to "信件存在但已经被推送出去",
            8 to "信件已过期",
            9 to "不支持撤回发往外域账号的邮件",
            14 to "收信用户不存在",
            15 to "系统出错"
        ).toMutableMap()

        /**
         * A resultCode of 204 decides the outcome before rclResult is looked at and always gives
         * Recall_Fail. Otherwise rclResult 2 or 3 means success, and 0 or 1 means still recalling.
         * Any other value is a failure. For example, resultCode 200 with rclResult 5 gives
         * Recall_Fail.
         */
        fun fetchItemState(recallStateModel: MailReadStatusModel): Int{
            return if (recallStateModel.resultCode == 204) {
                Recall_Fail
            } else if (recallStateModel.rclResult == 2 || recallStateModel.rclResult == 3) {
                Recall_Success
            } else if(recallStateModel.rclResult == 0 || recallStateModel.rclResult == 1){
                Recall_Loading
            }else{
                Recall_Fail
            }
        }

        /**
         * Follows the same precedence as fetchItemState, so a resultCode of 204 always yields the
         * returned-by-mail-server text whatever rclResult holds. Otherwise the map text is used,
         * so rclResult 14 gets its entry, while an unlisted code such as 11 gets the generic
         * other-reason string.
         */
        fun fetchReason(readModel: MailReadStatusModel): String{

            if(readModel.resultCode == 204){
                return getString(R.string.mail__s_mail_by_returned_by_mail_server)
            }

            return RecallMsgResponse[readModel.rclResult] ?: getString(R.string.mail__s_other_reason)
        }
    }



}
