/*
 * Shows the user's mail templates grouped into tabs, loaded through TemplateViewModel, and either
 * hands a chosen template back to the calling activity or opens a preview of it. startLoading
 * fetches the tab list, renderTab rebuilds the tab strip and picks a tab, and the tab listener and
 * setData push that tab's templates into TemplateAdapter, adding one description row when the tab
 * has a tail description. tabModel is the shared state: the tab listener, deletion and result
 * delivery all index it by binding.tab.currentItemIndex, so renderTab must have filled it before
 * any of them run. Choosing a template from the compose page fetches its details, may ask before
 * overwriting existing body content, then sets RESULT_OK with the details and an insert flag and
 * finishes the activity. Events on TEMPLATE_EVENT can trigger a reload or the same finish path.
 */
package com.netease.android.flamingo.mail.template

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.angcyo.tablayout.DslTabLayout
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.views.recycleritem.SpaceItemDecoration
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.ClipboardTool
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentTemplateBinding
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import com.netease.android.flamingo.mail.template.model.TemplateListModel
import com.netease.android.flamingo.mail.template.model.TemplateTabModel
import com.netease.android.flamingo.mail.template.model.Thumbnail
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.core.util.dp2px as densityDp2px
import kotlin.jvm.internal.Ref
import com.jeremyliao.liveeventbus.LiveEventBus

class TemplateFragment : AsyncLoadFragment() {

  /**
   * Read in initArgs. When true, tapping a card fetches and returns the template; when false it
   * opens a preview. It is also passed to the preview screen and sent as the analytics source
   * page.
   */
  private var fromComposePage = false
  /**
   * Whether the compose body already has text; it decides whether the overwrite dialog can appear
   * and which insert flag is returned.
   */
  private var hasContent = false

  private val viewModel: TemplateViewModel by viewModels()

  private val adapter = TemplateAdapter()

  /**
   * Assigned in onContentInflated, so every use must come after that callback.
   */
  lateinit var binding: MailFragmentTemplateBinding

  /**
   * Tabs from the last successful load, in the same order as the views added to binding.tab, so a
   * tab's position is also its index in this list.
   */
  private var tabModel = mutableListOf<TemplateTabModel>()
  /**
   * Stays -1 until the tab listener records a selection; after that renderTab restores this tab on
   * reload instead of choosing the first non-empty one.
   */
  private var oldTabIndex = -1

  override fun getContentLayoutResId(): Int {
    return R.layout.mail__fragment_template
  }

  override fun initArgs(args: Bundle) {
    super.initArgs(args)
    // A missing key gives false, which is also how these flags behave when the factory is not
    // used.
    fromComposePage = args.getBoolean(EXTRA_FROM_COMPOSE_PAGE)
    hasContent = args.getBoolean(EXTRA_HAS_CONTENT)
  }

  override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
    super.onContentInflated(view, savedInstanceState)
    binding = MailFragmentTemplateBinding.bind(view)
  }

  override fun onInflated(view: View, savedInstanceState: Bundle?) {
    super.onInflated(view, savedInstanceState)
    initQiyeWarning()
    // The status layout treats the recycler as its content, so its empty and custom-empty states
    // replace the list.
    binding.realContentStatusLayout.setContentView(binding.rvTemplate)
    binding.addTemplateIcon.setImageDrawable(tintSvg(R.drawable.gonggong_xinjian_20, R.color.color_brand_6))
    binding.addTemplate.setOnClickListener {
      // A null template id opens the editor to create a new template.
      EditTemplateActivity.start(context, null, false, 0)
      EventTracker.trackEvent("click_addNewMailTemplate_mailTemplateListPage", mapOf("sourcePage" to if (fromComposePage) "来源写信页" else "来源邮箱设置页"))
    }
    (binding.rvTemplate.layoutManager as GridLayoutManager).spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
      // Template cards (type 0) take one span and the description row (type 1) takes two, so the
      // description row is not laid out as a card.
      override fun getSpanSize(position: Int): Int {
        val item = adapter.getItem(position)
        return if (item.type == 0) 1 else 2
      }
    }

    val space = 15.dp2px()
    binding.rvTemplate.addItemDecoration(SpaceItemDecoration(space))
    binding.rvTemplate.adapter = adapter
    binding.tab.configTabLayoutConfig {
      // Reads the tab from tabModel at binding.tab.currentItemIndex rather than the callback's
      // index argument, then refreshes the list, warning visibility and content state for that
      // tab.
      onSelectIndexChange = { index, select, fromClick, fromInit ->
        val templateTabModel = tabModel[binding.tab.currentItemIndex]
        val templateList = templateTabModel.templateList
        val templateListDesc = templateTabModel.tailDesc
        setData(templateList, templateListDesc ?: "")
        if (templateTabModel.tabId.toInt() == 4) { //只有企业模板显示说明内容
          binding.btQiyeWarning.visibility = View.VISIBLE
        } else {
          binding.btQiyeWarning.visibility = View.GONE
        }
        if (templateList.isEmpty()) {
          // An empty tab gets its own empty view whose action opens the editor and logs the same
          // event as the add button.
          val customerEmptyView = fetchEmptyLayout(templateTabModel.tabId) {
            EditTemplateActivity.start(context, null, false, 0)
            EventTracker.trackEvent("click_addNewMailTemplate_mailTemplateListPage", mapOf("sourcePage" to if (fromComposePage) "来源写信页" else "来源邮箱设置页"))
          }
          binding.realContentStatusLayout.showCustomerEmpty(customerEmptyView)
        } else {
          binding.realContentStatusLayout.showContent()
        }
        oldTabIndex = binding.tab.currentItemIndex
        EventTracker.trackEvent("switch_mailTemplateTab_mailTemplateListPage", mapOf("tabName" to templateTabModel.tab))
      }
    }

    // The observer is tied to this fragment's lifecycle. REFRESH reloads the whole list;
    // CLOSE_PAGE_AND_USE_TEMPLATE returns the given template with insert=true without showing the
    // overwrite dialog.
    LiveEventBus.get<TemplateEvent>(TEMPLATE_EVENT).observe(this, Observer {
      if (it.eventType == TemplateEventType.REFRESH) {
        startLoading()
      } else if (it.eventType == TemplateEventType.CLOSE_PAGE_AND_USE_TEMPLATE) {
        val templateDetails = it.templateDetails
        if (templateDetails != null) {
          finishSelfAndNotifyData(templateDetails, true)
        }
      }
    })
  }

  override fun startLoading() {
    super.startLoading()
    // A null result shows the empty state; in both success cases showContent then replaces the
    // loading page. A network error shows a retry page that calls startLoading again.
    performLoad({
      viewModel.listTemplate()
    }, onSuccess = {
      if (it != null) {
        renderTab(it)
      } else {
        binding.realContentStatusLayout.showEmpty()
      }
      showContent()
    }, onError = { code, msg ->
      showError()
    }, onNetError = {
      showNetError(PageStatusConfig(action = {
        startLoading()
      }, tipsMsg = getString(R.string.core__s_net_unavailable)))
    }, false)
  }

  /**
   * Three outcomes: no body content returns insert=false with no dialog; content with the reminder
   * turned off returns insert=true directly; otherwise the dialog decides.
   */
  private fun finishSelfWithCheckDialog(templateDetails: TemplateDetails) {
    if (hasContent) { //正文中有内容
      if (SettingHelper.showShowDialogWhenInsertTemplate) { //用户还没有设置不再提示
        // Shared by the option listener and both button listeners; it starts false, matching
        // defaultOption.
        val showDialogState = Ref.BooleanRef()
        SiriusDialog.showDialogWithOption(requireActivity(),
          content = getString(R.string.mail__warn_template),
          btnNegativeText = getString(R.string.mail__warn_template_cancel),
          btnPositiveText = getString(R.string.mail__warn_template_sure),
          cancelable = false,
          optionText = getString(R.string.common__warn_opt_text),
          defaultOption = false,
          optionListener = object : SiriusDialog.OptionClickListener {
            override fun onOptionClick(isSelected: Boolean) {
              // Records each toggle so the buttons read the final checkbox state.
              showDialogState.element = isSelected
            }
          },
          positiveListener = { di, i ->
            finishSelfAndNotifyData(templateDetails, true)
            if (showDialogState.element) {
              // Only a ticked checkbox turns the reminder off for later inserts.
              SettingHelper.showShowDialogWhenInsertTemplate = false
            }
            EventTracker.trackEvent("click_options_confirmationPage_useMailTemplate", mapOf("options" to "确定插入", "noLongerRemind" to if (showDialogState.element) "true" else "false"))
          },
          negativeListener = DialogInterface.OnClickListener { dialog, which ->
            SettingHelper.showShowDialogWhenInsertTemplate = true
            // Cancel returns nothing, so the template list stays open.
            dialog.dismiss()
            EventTracker.trackEvent("click_options_confirmationPage_useMailTemplate", mapOf("options" to "取消", "noLongerRemind" to if (showDialogState.element) "true" else "false"))
          }
        )
      } else {
        finishSelfAndNotifyData(templateDetails, true)
      }
    } else { //正文中没有内容，不用显示dialog
      finishSelfAndNotifyData(templateDetails, false)
    }
  }

  /**
   * Delivers the chosen template to the host activity and closes it.
   */
  private fun finishSelfAndNotifyData(templateDetails: TemplateDetails, insert: Boolean) {
    // Reads the current tab only to label the analytics event.
    val tab = tabModel[binding.tab.currentItemIndex]
    EventTracker.trackEvent("click_mailTemplateCard_mailTemplateListPage", mapOf("result" to "使用模板", "items" to templateDetails.formatForLog(), "tabName" to tab.tab))
    val activity = activity
    if (activity != null) {
      val intent = Intent()
      intent.putExtra(EXTRA_TEMPLATE_DETAILS_MODEL, templateDetails)
      intent.putExtra(EXTRA_TEMPLATE_INSERT, insert)
      // The caller reads the result through the EXTRA_TEMPLATE_DETAILS_MODEL and
      // EXTRA_TEMPLATE_INSERT keys.
      activity.setResult(Activity.RESULT_OK, intent)
    }
    activity?.finish()
  }

  private fun renderTab(tabModel: List<TemplateTabModel>) {
    this.tabModel.clear()
    this.tabModel.addAll(tabModel)
    // Old tab views are removed first so the number of views matches tabModel after a reload.
    binding.tab.removeAllViews()
    tabModel.map {
      it.tab
    }.forEachIndexed { index, item ->
      binding.tab.addView(TextView(requireContext()).apply {
          layoutParams = DslTabLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
              layoutWidth = "-1"
              if (index > 0) {
                // 25dp between tabs and no margin before the first tab.
                leftMargin = dp2px(25)
              }
            }
          gravity = Gravity.CENTER
          text = item
          // setTextAppearance(int) exists only from API 23, so older devices keep the default text
          // style.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              setTextAppearance(R.style.text_h1_1)
            }
        })
    }

    // First load picks the first tab with templates. For list sizes [0, 3, 5] it selects index 1;
    // if every list is empty, this block selects nothing and does not change the content state.
    if (oldTabIndex == -1) {
      val data = tabModel.map {
        it.templateList
      }
      // Select the first tab that has templates
      for ((index, list) in data.withIndex()) {
        if (list.isNullOrEmpty()) {
          continue
        }
        binding.tab.setCurrentItem(index)
        val desc = tabModel[index].tailDesc
        setData(list, desc ?: "")
        binding.realContentStatusLayout.showContent()
        break
      }
    } else {
      // Reuses the remembered position against the new list, so the reload must return at least
      // that many tabs.
      binding.tab.setCurrentItem(oldTabIndex)
      val templateList = tabModel.map { it.templateList }[oldTabIndex]
      val desc = tabModel[oldTabIndex].tailDesc
      setData(templateList, desc ?: "")
      binding.realContentStatusLayout.showContent()
    }

    // Counts tabs titled exactly "自定义", not templates.
    val customTabSize = tabModel.filter { it.tab == "自定义" }.size
    // The label depends only on position: 0 gives "最新使用", 1 gives "自定义模板", and any other index
    // gives "系统模板".
    val customTab = when(binding.tab.currentItemIndex) {
      0 -> "最新使用"
      1 -> "自定义模板"
      else -> "系统模板"
    }
    EventTracker.trackEvent("view_mailTemplateListPage", mapOf("count" to customTabSize.toString(), "sourcePage" to if (fromComposePage) "来源写信页" else "来源邮箱设置页", "templateType" to customTab))

    // Badges the "推荐" tab only when the config flag is on and the tab exists at an index above 0;
    // index 0 or a missing tab (-1) gets no badge.
    if (ConfigManager.tagConfig.template()) {
      val indexOf = tabModel.map { it.tab }.indexOf("推荐")
      if (indexOf > 0) {
        binding.tab.updateTabBadge(indexOf) {
          badgeText = getString(R.string.common__s_free_limited)
          badgeTextSize = densityDp2px(8f)
          badgeSolidColor = getColor(R.color.app_color)
          badgeOffsetX = densityDp2px(30f).toInt()
          // A negative Y offset raises the badge above the tab text.
          badgeOffsetY = -densityDp2px(10f).toInt()
          badgePaddingTop = densityDp2px(2f).toInt()
          badgePaddingBottom = densityDp2px(2f).toInt()
          badgePaddingLeft = densityDp2px(5f).toInt()
          badgePaddingRight = densityDp2px(5f).toInt()
        }
      }
    }
  }

  /**
   * Builds the warning text as content followed by the highlighted URL and a closing ")"; tapping
   * it copies the URL.
   */
  private fun initQiyeWarning() {
      val spanColor = AppContext.getColor(R.color.app_color)
      val foregroundColorSpan = ForegroundColorSpan(spanColor)
      val url = AppContext.getString(R.string.mail__s_tempalte_qiye_warning_url)
      val content = AppContext.getString(R.string.mail__s_tempalte_qiye_warning)
      val spannableStringBuilder: SpannableStringBuilder = SpannableStringBuilder().append(content).append(url)
      // The span runs from the end of content to the current end of the builder, before ")" is
      // added. With content length 10 and url length 20, characters 10–29 are coloured and ")" at
      // 30 stays plain because the span is exclusive at both ends.
      spannableStringBuilder.setSpan(foregroundColorSpan, content.length, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannableStringBuilder.append(")")

      binding.btQiyeWarning.text = spannableStringBuilder
      // Copies the link to the clipboard
      binding.btQiyeWarning.setOnClickListener {
          ClipboardTool.copyClipText(url)
          toastSuccess(AppContext.getString(R.string.mail__s_copy_success))
      }
  }

  private fun deleteTemplate(model: TemplateListModel) {
      // Each call observes a new LiveData tied to this fragment's lifecycle; the adapter changes
      // only after the server reports success.
      val liveData = viewModel.deleteTemplate(model.templateId)
      liveData.observe(this) {
          if (it.isSuccess()) {
            adapter.remove(model)
            // Writes a copy of the adapter's templates, without the bottom description row, back to
            // the current tab, so switching away and back does not show the deleted template again.
            val templateList = adapter.dataList.filter { it.type == 0 }
            tabModel[binding.tab.currentItemIndex].templateList = templateList
            //如果删除完成之后没有数据，要显示为空的页面
            if (templateList.isEmpty()) {
              // After the last template is deleted, the generic empty state is shown rather than
              // the tab-specific empty view.
              binding.realContentStatusLayout.showEmpty()
            }
          } else {
            // Falls back to a generic delete failure text when the response has no message.
            val message = it.message ?: getString(R.string.core__s_delete_fail)
            toastFailure(message)
          }
      }
  }

  /**
   * Inner class so item clicks can reach fromComposePage, hasContent and the fragment's dialogs
   * and loaders.
   */
  inner class TemplateAdapter : BaseRecyclerAdapter<TemplateListModel>() {

    /**
     * Text for the description row. Only setDataAndTabDesc changes it; plain setData leaves the
     * old value, but then no description row is present.
     */
    private var pageDesc = ""
    override fun getView(parent: ViewGroup, viewType: Int): View {
      return if (viewType == 0) {
        inflate(R.layout.mail__item_template, parent)
      } else {
        inflate(R.layout.mail__item_template_bottom_view, parent)
      }
    }

    fun setDataAndTabDesc(dataList: List<TemplateListModel>, tabDesc: String) {
      setData(dataList)
      pageDesc = tabDesc
    }

    override fun getItemViewType(position: Int): Int {
      // The view type is the model's own type: 0 for a card, 1 for the description row.
      return getItem(position).type
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: TemplateListModel, viewType: Int) {
      if (viewType == 0) {
        holder.setText(R.id.name, itemData.templateName)
        ImageUtils.loadImage(holder.getView<ImageView>(R.id.logo), itemData.thumbnail.url)
        // Custom templates get a different icon that opens the preview/edit/delete menu; other
        // templates get a preview icon.
        if (itemData.isCustom) {
            holder.getView<ImageView>(R.id.icon).setImageDrawable(tintSvg(R.drawable.gonggong_gengduo_20, R.color.color_fill_5))
        } else {
            holder.getView<ImageView>(R.id.icon).setImageDrawable(tintSvg(R.drawable.gonggong_yulan_20, R.color.color_fill_5))
        }
        holder.getView<View>(R.id.icon).setOnClickListener {
          if (itemData.isCustom) {
            showCustomTemplateOpDialog(itemData)
          } else {
            TemplatePreviewActivity.start(holder.itemView.context, itemData.templateId, fromComposePage, hasContent)
            EventTracker.trackEvent("click_previewIcon_mailTemplateListPage")
          }
        }

        holder.itemView.setOnClickListener {
          if (fromComposePage) { //去使用
            // Fetches full details before returning them, because the list item holds only summary
            // fields.
            loadTemplateDetails(itemData.templateId)
          } else {
            TemplatePreviewActivity.start(holder.itemView.context, itemData.templateId, fromComposePage, hasContent)
          }
        }

      } else {
        // The description row shows only pageDesc; the placeholder model's fields are not bound.
        holder.setText(R.id.bottom_text_view, pageDesc)
      }
    }
  }

  /**
   * A null result, an error and a network error all show a toast and keep the page open; only a
   * successful result moves on to the insert check.
   */
  private fun loadTemplateDetails(templateId: String) {
      performLoad({
        viewModel.fetchTemplateDetails(templateId)
      }, onSuccess = {
        if (it != null) {
          finishSelfWithCheckDialog(it)
        } else {
          toastFailure(getString(R.string.mail__s_fetch_template_failure))
        }
      }, onError = { code, msg ->
          toastFailure(getString(R.string.mail__s_fetch_template_failure))
      }, onNetError = {
          toastFailure(getString(R.string.core__s_net_error))
      })
  }

  private fun fetchEmptyLayout(tabID: Long, action: () -> Unit): View {
    // Inflated without a parent because the view is handed to showCustomerEmpty.
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_empty, null, false)
    view.setBackgroundColor(Color.TRANSPARENT)
    val message = view.findViewById<TextView>(R.id.page_status_message)
    val first = view.findViewById<TextView>(R.id.msg_status_first)
    val secend = view.findViewById<TextView>(R.id.msg_status_secend)
    // Tab id 4 hides the two prompt texts, so its empty view cannot open the editor.
    if (tabID.toInt() == 4) {
      first.visibility = View.GONE
      secend.visibility = View.GONE
    } else {
      first.visibility = View.VISIBLE
      secend.visibility = View.VISIBLE
    }
    message.text = getEmptyMessage(tabID)
    message.gravity = Gravity.CENTER_HORIZONTAL
    first.text = AppContext.getString(R.string.mail__s_custom_try)
    secend.text = AppContext.getString(R.string.mail__s_custom_template)
    // Only the second text is clickable and runs the caller's action.
    secend.setOnClickListener { action() }
    return view
  }


  //1最新使用，2自定义，4企业模板
  private fun getEmptyMessage(tabID: Long): String {
    // Unlisted tab ids fall back to the generic "no template in this tag" text.
    return when(tabID) {
      1L -> getString(R.string.mail__s_no_template_used_in_6_month)
      2L -> getString(R.string.mail__s_has_no_custom_template)
      4L -> getString(R.string.mail__s_has_qiye_no_custom_template)
      else -> getString(R.string.maill__s_has_no_template_in_this_tag)
    }
  }

  private fun setData(dataList: List<TemplateListModel>, desc: String) {
    // The description row is added only when both the description and the list are non-empty.
    // Three templates with description "x" give four items, the last with type 1; an empty list
    // with a description gives an empty adapter.
    if (desc.isNotEmpty() && dataList.isNotEmpty()) {
      val data = mutableListOf<TemplateListModel>()
      data.addAll(dataList)
      // Placeholder row that exists only to carry type 1; doBind reads none of its fields.
      val bottomModel = TemplateListModel("", "", Thumbnail(""), "")
      bottomModel.type = 1
      data.add(bottomModel)
      adapter.setDataAndTabDesc(data, desc)
    } else {
      adapter.setData(dataList)
    }
  }

  private fun showCustomTemplateOpDialog(model: TemplateListModel) {
    val dialog = SiriusBottomSheetDialog(requireContext())
    dialog.setTextGravity(Gravity.CENTER)
    val list = listOf(
      MenuItem(0, 1, getString(R.string.core__preview)),
      MenuItem(0, 2, getString(R.string.core__edit)),
      MenuItem(0, 3, getString(R.string.core__delete)),
    )
    dialog.setItemList(list)
    dialog.setOnItemClickListener(object: OnItemClickListener {
      override fun onItemClick(position: Int, itemData: MenuItem) {
        // Each branch also returns the label sent to analytics; an unmatched position is logged as
        // "预览" and runs no action.
        val item = when(position) {
          1 -> {
            TemplatePreviewActivity.start(context, model.templateId, fromComposePage, hasContent)
            "预览"
          }
          2 -> {
            // Opens the editor for an existing template by id, unlike the add button's null-id
            // call.
            EditTemplateActivity.start(context, model.templateId, 1)
            "编辑"
          }

          3 -> {
            showDeleteConfirmDialog(model)
            "删除"
          }

          else -> "预览"
        }
        EventTracker.trackEvent("click_moreOptions_mailTemplateListPage", mapOf("options" to item))
      }
    })
    // Dismissing the sheet with cancel only logs the choice.
    dialog.onCancelBtnClick = {
        EventTracker.trackEvent("click_moreOptions_mailTemplateListPage", mapOf("options" to "取消"))
    }
    dialog.show()
  }

  private fun showDeleteConfirmDialog(model: TemplateListModel) {
    // Confirming starts the delete and closes the dialog; the list updates later in
    // deleteTemplate's observer.
    SiriusDialog.showDialog(requireContext(),
        content = getString(R.string.mail__s_do_you_want_to_delete_the_template),
        btnNegativeText = getString(R.string.core__cancel),
        btnPositiveText = getString(R.string.core__delete),
        positiveListener = { dialog, _ ->
          deleteTemplate(model)
          dialog.dismiss()
        },
        negativeListener = { dialog, _ -> dialog.dismiss() },
        positiveButtonTextColor = R.color.c_F74F4F
    )
  }

  companion object {

    /**
     * Bus channel shared by refresh and close-and-use events observed in onInflated.
     */
    const val TEMPLATE_EVENT = "TEMPLATE_EVENT"
    const val EXTRA_FROM_COMPOSE_PAGE = "FROM_COMPOSE_PAGE"
    const val EXTRA_HAS_CONTENT = "EXTRA_HAS_CONTENT"
    const val EXTRA_TEMPLATE_DETAILS_MODEL = "EXTRA_TEMPLATE_DETAILS_MODEL"
    const val EXTRA_TEMPLATE_INSERT = "EXTRA_TEMPLATE_INSERT"

    /**
     * Packs both flags into the arguments that initArgs reads back.
     */
    fun newInstance(fromComposePage: Boolean, hasContent: Boolean): TemplateFragment {
      val fragment = TemplateFragment()
      val args = Bundle()
      args.putBoolean(EXTRA_FROM_COMPOSE_PAGE, fromComposePage)
      args.putBoolean(EXTRA_HAS_CONTENT, hasContent)
      fragment.arguments = args
      return fragment
    }
  }
}
