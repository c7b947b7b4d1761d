/*
 * Runs one screen that creates a calendar or edits an existing one, chosen by the NewCalendarEnum
 * passed to start(). onCreate reads the extras, sets which views show, then fills the form from
 * the passed CalenderListItem. Each edit records a changed flag in btnEnableMap through
 * saveBtnEnable, which enables the submit button and makes closing ask for confirmation.
 * Submitting saves the calendar first; only after that succeeds does requestShareModel send the
 * member changes, then the screen finishes. Member edits come from the contact selector and the
 * member dialog, and both feed memberChangeEnable, which rebuilds shareRequestList against the
 * shares the calendar started with.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.log.Logger
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.NewCalendarMemberAdapter
import com.netease.android.flamingo.calender.databinding.ActivityCalendarCreateBinding
import com.netease.android.flamingo.calender.model.AddCalendarResponse
import com.netease.android.flamingo.calender.model.BatchShareItem
import com.netease.android.flamingo.calender.model.CalendarColorModel
import com.netease.android.flamingo.calender.model.CalendarPublixModel
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.CatalogParam
import com.netease.android.flamingo.calender.model.NewCalendarEnum
import com.netease.android.flamingo.calender.model.ShareItem
import com.netease.android.flamingo.calender.model.SharedMemberModel
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.ui.create.dialog.CalendarColorSheetDialog
import com.netease.android.flamingo.calender.ui.create.dialog.CalendarModifyMemberDialog
import com.netease.android.flamingo.calender.ui.create.dialog.CalendarPublixSheetDialog
import com.netease.android.flamingo.calender.viewmodels.NewCalendarViewModel
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.config.ConfigManager
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.ui.views.EditTextLayout
import com.netease.android.flamingo.common.ui.views.EditTextWithDel
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.resource.tool.tintSvg

class NewCalendarActivity : BaseViewBindingActivity<ActivityCalendarCreateBinding>(), View.OnClickListener {
    companion object {
        const val ACT_ENUM = "ACT_ENUM"
        const val ACT_MODEL = "ACT_MODEL"
        const val PUBLIX_BUSY_ID = "2"
        const val PUBLIX_DETAIL_ID = "3"

        /**
         * Only entry point: it puts the mode and the optional calendar into the extras that
         * initBundle casts back, so launching the activity any other way without ACT_ENUM fails in
         * initBundle. bean stays null for NEW.
         */
        fun start(act: Activity, enum: NewCalendarEnum, bean: CalenderListItem? = null) {
            val intent = Intent(act, NewCalendarActivity::class.java)
            intent.putExtra(ACT_ENUM, enum)
            intent.putExtra(ACT_MODEL, bean)
            act.startActivity(intent)
            act.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }
    /**
     * Application resources are used because publixArray below is read in a field initializer,
     * which runs at construction before the activity has its own context.
     */
    private val xResource: Resources = AppContext.application.resources
    lateinit var bundleEnum: NewCalendarEnum
    private var bundleModel: CalenderListItem? = null
    private var bundleShares: ArrayList<SharedMemberModel> = arrayListOf()
    /**
     * Keys are "title", "desc", "color", "publix" and "member"; each holds whether that part now
     * differs from the start. One true value is enough to count the form as changed.
     */
    private val btnEnableMap = hashMapOf<String, Boolean>()
    /**
     * Tapping a member opens the modify dialog for that member, and the dialog result goes back
     * through memberInfoChange. isThird is set on the item before setData so the dialog sees the
     * third-party state.
     */
    private val memberAdapter: NewCalendarMemberAdapter by lazy {
        NewCalendarMemberAdapter(this) {
            CalendarModifyMemberDialog(this@NewCalendarActivity) {
                memberInfoChange(it)
            }.apply {
                //当前日历为第三方日历
                it.isThird = this@NewCalendarActivity.bundleEnum == NewCalendarEnum.EDIT_THIRD
                setData(it)
            }.show()
        }
    }
    // 日历的颜色矩阵
    private var colorArray = arrayOf(
        "#6BA9FF", "#70CCAB", "#F7A87C", "#AA90F4", "#F77C7C", "#A8AAAD"
    )
    // 日历当前的颜色值
    private var colorCheckModel = CalendarColorModel(colorArray[0]).apply {
        // Reassigned in bindData for edit modes and in the color dialog callback; its color string
        // is what submit sends.
        this.checked = true  // 默认列表中的第一个
    }
    // 日历的共享权限
    private var publixArray = xResource.getStringArray(R.array.calendar_new_publix_scope)
    // 日历当前的共享权限
    private var publixCheckModel = CalendarPublixModel(PUBLIX_BUSY_ID, publixArray[1]).apply {
        // PUBLIX_BUSY_ID with publixArray[1] is the starting choice; the fallback "2" in
        // publixDialogShow matches this id, so on a new calendar choosing it again clears the
        // flag.
        this.check = true
    }

    /**
     * The difference between bundleShares and sharedMemberModels, rebuilt by memberChangeEnable;
     * requestShareModel turns it into add and delete lists.
     */
    private val shareRequestList = arrayListOf<SharedMemberModel>()
    /**
     * Members as shown now; the adapter is always given this list after each change.
     */
    private val sharedMemberModels = arrayListOf<SharedMemberModel>()

    private val viewModel by lazy {
        // Built on first use; every request returns something observed with this activity as
        // owner, so callbacks stop when the activity is destroyed.
        NewCalendarViewModel(CalendarRepository())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.color_fill_2)
        setStatusBarDarkText()
        // Status bar settings are applied before super.onCreate.
        super.onCreate(savedInstanceState)
        // initBundle must run first: bundleEnum is lateinit, and initView and bindData read it, so
        // reading it earlier would throw.
        initBundle()
        initView()
        bindData()
    }

    override fun initViewBinding(): ActivityCalendarCreateBinding {
        return ActivityCalendarCreateBinding.inflate(layoutInflater)
    }

    override fun getWindowBgColor(): Int {
        return R.color.color_fill_2
    }

    /**
     * bundleShares holds the members as first loaded and stays the baseline for member diffs; it
     * stays empty when no calendar is passed.
     */
    private fun initBundle() {
        //获取传递的入口
        bundleEnum = intent.getSerializableExtra(ACT_ENUM) as NewCalendarEnum
        intent.getSerializableExtra(ACT_MODEL)?.let {
            bundleModel = it as CalenderListItem
            bundleShares = SharedMemberModel.toMemberModels(bundleModel!!.shares, publixArray)
        }
    }

    private fun initView() {
        with(binding) {
            memberRv.adapter = memberAdapter
            memberRv.isNestedScrollingEnabled = false
            // Submit starts disabled; only saveBtnEnable turns it on.
            tvSubmit.isEnabled = false
            tvSubmit.setTextColor(AppContext.getColor(R.color.color_brand_3))
            desMark.setImageDrawable(R.drawable.rili_miaoshu_20.tintSvg(R.color.color_fill_5))
        }
        initVisibleView()
        clickListener()

        // The free-limit label shows only when the config tag allows it.
        if (ConfigManager.tagConfig.subscribeCalendar()) {
            binding.freeLimitedLabel.root.visibility = View.VISIBLE
            binding.freeLimitedTop.visibility = View.VISIBLE
        }
    }

    private fun initVisibleView() {
        // Sets only visibility per mode; bindData fills the values. For EDIT_ME_DEF and EDIT_THIRD
        // the name moves to the read-only tvTitle, which submit reads instead of etTitle.
        when (bundleEnum) {
            NewCalendarEnum.NEW -> {
            }
            NewCalendarEnum.EDIT_OTHER -> {
                //隐藏共享权限，隐藏添加成员
                binding.llPublixScope.visibility = View.GONE
                binding.tvAddMembersRoot.visibility = View.GONE
                binding.memberRv.visibility = View.GONE
                binding.unSubscribe.visibility = View.VISIBLE
            }
            NewCalendarEnum.EDIT_ME_DEF -> {
                binding.etTitle.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
            }
            //显示删除日历按钮
            NewCalendarEnum.EDIT_ME_NOT_DEF -> {
                binding.deleteCalendar.visibility = View.VISIBLE
            }
            //第三方日历
            NewCalendarEnum.EDIT_THIRD -> {
                binding.etTitle.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.deleteCalendar.visibility = View.GONE
            }
        }

    }

    /**
     * NEW fills defaults and opens the keyboard on the title. EDIT_OTHER fills name, description
     * and color but not the hidden share row. The other edit modes also load members.
     */
    private fun bindData() {
        with(binding) {
            when (bundleEnum) {
                NewCalendarEnum.NEW -> {
                    pageTitle.text = getString(R.string.calendar__s_add_calendar)
                    etTitle.textFocus()
                    etTitle.isFocusable = true
                    etTitle.isFocusableInTouchMode = true
                    // Shows the keyboard for the title field, so a new calendar opens ready for
                    // typing its name.
                    showSoftInput(etTitle.getEditText())
                    tvPublixScope.text = publixCheckModel.name
                    val gd = generateDrawable(colorCheckModel.color)
                    ivColor.background = gd
                }
                NewCalendarEnum.EDIT_OTHER -> {
                    bundleModel?.let {
                        pageTitle.text = getString(R.string.calendar__s_edit_calendar)
                        etTitle.setContentText(it.name)
                        etDesc.setText(it.description)
                        // The color from catchColor is used both for the swatch and for a fresh
                        // checked model, so the swatch and the submitted color match.
                        val cloColor = colorCheckModel.catchColor(it.color, colorArray)
                        val gd = generateDrawable(cloColor)
                        ivColor.background = gd
                        colorCheckModel = CalendarColorModel(cloColor)
                        colorCheckModel.checked = true
                        publixCheckModel = publixCheckModel.generatePublixModel(
                            publixArray,
                            it.privilege
                        )
                    }
                }
                else -> {
                    bundleModel?.let {
                        if (bundleEnum == NewCalendarEnum.EDIT_THIRD) {
                            // Done before generatePublixModel and dealMembers so both work from
                            // the shorter array.
                            publixArray =
                                publixArray.copyOfRange(0, publixArray.size - 1) //第三方日历删去‘详情’
                            // The description can't be edited for third-party calendars, so its
                            // watcher never sets "desc".
                            binding.etDesc.isEnabled = false
                        }
                        when(bundleEnum){
                            NewCalendarEnum.EDIT_ME_NOT_DEF -> {
                                binding.etTitle.setContentText(it.name)
                            }
                            NewCalendarEnum.EDIT_ME_DEF -> {
                                binding.tvTitle.text = it.name
                            }
                            NewCalendarEnum.EDIT_THIRD -> {
                                binding.tvTitle.text = it.name
                            }
                            else -> {}
                        }
                        pageTitle.text = getString(R.string.calendar__s_edit_calendar)
                        etDesc.setText(it.description)
                        val cloColor = colorCheckModel.catchColor(it.color, colorArray)
                        val gd = generateDrawable(cloColor)
                        ivColor.background = gd
                        colorCheckModel = CalendarColorModel(cloColor)
                        colorCheckModel.checked = true
                        publixCheckModel = publixCheckModel.generatePublixModel(
                            publixArray,
                            it.privilege
                        )
                        binding.tvPublixScope.text = publixCheckModel.name
                        // Gets sharedMemberModels and a callback; the result reaches the adapter
                        // only if the screen isn't closing and the list isn't empty, so an empty
                        // result leaves the list as it was.
                        SharedMemberModel.dealMembers(it,publixArray,sharedMemberModels){
                            if(!isFinishing && it.isNotEmpty()) {
                                memberAdapter.setData(it)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun clickListener() {
        binding.apply {
            ivClose.setOnClickListener(this@NewCalendarActivity)
            tvSubmit.setOnClickListener(this@NewCalendarActivity)
            llColor.setOnClickListener(this@NewCalendarActivity)
            llPublixScope.setOnClickListener(this@NewCalendarActivity)
            tvAddMembersRoot.setOnClickListener(this@NewCalendarActivity)
            deleteCalendar.setOnClickListener(this@NewCalendarActivity)
            unSubscribe.setOnClickListener(this@NewCalendarActivity)
            // NEW counts the title as changed when it isn't blank; edit modes compare the raw text
            // to the loaded name, with no trim, so "Work " against "Work" counts as a change.
            // Clearing sets the flag false.
            etTitle.setOnOperateAction(object : EditTextLayout.IOperatorAction {
                override fun textChange(s: String) {
                    super.textChange(s)
                    if (NewCalendarEnum.NEW == bundleEnum) {
                        saveBtnEnable("title", s.trim().isNotEmpty())
                    } else {
                        saveBtnEnable("title", s != (bundleModel?.name ?: ""))
                    }
                }
                override fun clear() {
                    super.clear()
                    saveBtnEnable("title", false)
                }
            })
            // Same rule for the description: NEW needs text that isn't blank, and edits need text
            // other than the loaded description, with null taken as "".
            etDesc.setOperateCallBackListener(object : EditTextWithDel.OperateCallBackListener {
                override fun textChanged(s: String) {
                    super.textChanged(s)
                    if (NewCalendarEnum.NEW == bundleEnum) {
                        saveBtnEnable("desc", s.trim().isNotEmpty())
                    } else {
                        saveBtnEnable("desc", !s.equals(bundleModel?.description ?: ""))
                    }
                }
            })
        }
    }

    private fun clickUnSubscribe() {
    // Does nothing if there is no calendar or no catalogId.
    bundleModel?.catalogId?.let { unSubscribe(it) }
    }

    private fun colorDialogShow(fromModel: CalendarColorModel) {
        // colorArray is replaced by the colors of the built list, so later catchColor lookups and
        // the colorArray[0] fallback use that order.
        val list = fromModel.generateColorUIData(colorArray, fromModel)
        colorArray = list.map { it.color }.toTypedArray()
        CalendarColorSheetDialog(this@NewCalendarActivity) {
            // In NEW mode a color pick doesn't touch the flags, so a new calendar still needs a
            // title to save. In edit modes the flag compares against the loaded color.
            if (bundleEnum != NewCalendarEnum.NEW) {
                saveBtnEnable("color", (bundleModel?.color ?: colorArray[0]) != it.color)
            }
            colorCheckModel = it
            val cloColor = colorCheckModel.catchColor(it.color, colorArray)
            val drawable = generateDrawable(cloColor)
            binding.ivColor.background = drawable
        }.apply { bindData(list) }.show()
    }

    private fun publixDialogShow(fromModel: CalendarPublixModel) {
        val list = fromModel.generatePublixUIData(publixArray, fromModel)
        CalendarPublixSheetDialog(this@NewCalendarActivity) {
            // The pick is compared with the loaded privilege as text, so "2" from a privilege of 2
            // matches and clears the flag.
            saveBtnEnable("publix", it.id != (bundleModel?.privilege?.toString() ?:"2"))
            publixCheckModel = it
            binding.tvPublixScope.text = publixCheckModel.name
        }.apply { bindData(list) }.show()
    }

    /**
     * Makes the rounded swatch; Color.parseColor throws IllegalArgumentException for text it can't
     * parse, so every color string reaching here must be a valid color.
     */
    private fun generateDrawable(s: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setCornerRadius(20.dp2px().toFloat())
        drawable.setColor(Color.parseColor(s))
        return drawable
    }

    /**
     * Stores one flag, then works out the button state again. Most modes also need a title that
     * isn't blank; EDIT_ME_DEF and EDIT_THIRD, whose titles can't be edited, need only a true
     * flag. Example: a new calendar with desc true and an empty title stays disabled; typing "A"
     * makes title true and enables it.
     */
    private fun saveBtnEnable(key: String, enable: Boolean) {
        btnEnableMap[key] = enable
        val rtEnable = if (bundleEnum != NewCalendarEnum.EDIT_ME_DEF && bundleEnum != NewCalendarEnum.EDIT_THIRD) {
             binding.etTitle.getContentText().trim().isNotEmpty() && btnEnableMap.values.contains(true)
        } else {
            btnEnableMap.values.contains(true)
        }
        binding.tvSubmit.isEnabled = rtEnable
        if (rtEnable) {
            binding.tvSubmit.setTextColor(AppContext.getColor(R.color.app_color))
        } else {
            binding.tvSubmit.setTextColor(AppContext.getColor(R.color.color_brand_3))
        }
    }

    private fun clickDelCalendar() {
        bundleModel?.catalogId?.let {
            // Deletes only after the user confirms, and only when the calendar has a catalogId.
            SiriusActionBottomDialog(this@NewCalendarActivity) {
                delCalendar(it)
            }.apply {
                setTitleText(getString(R.string.calendar__delete_calendar_tips))
                setAction(getString(R.string.core__s_confirm_delete), R.color.c_F74F4F)
                setCancelText(getString(R.string.core__cancel))
                show()
            }
        }
    }

    private fun unSubscribe(catalogId: String) {
        showLoadingDialog(getString(R.string.calendar__s_unsubscribing))
        // Each result closes the loading dialog; success closes the screen, and failure keeps it
        // open after tracking the status, message, code and data.
        viewModel.unSubscribe(catalogId).observe(this) { resource ->
            dismissLoadingDialog()
            if(resource.status == Status.SUCCESS) {
                toastSuccess(getString(R.string.calendar__s_unsubscribe_sucess))
                finish()
            }else{
                LinkTracker.track(
                    "calendar_module",
                    "日历成员-subscribe()-state:${resource.status}-msg:${resource.message} | code:${resource.code} | data:${resource.data}"
                )
                toastFailure(getString(R.string.calendar__s_unsubscribe_fail))
            }
        }
    }

    private fun delCalendar(catalogId: String) {
        showLoadingDialog(getString(R.string.core__s_deleting))
        // Failure has two toasts: a network error gets its own text, and any other failure adds
        // the server's errorMsg from extraMap, or nothing, to the generic text.
        viewModel.deleteCalendar(catalogId).observe(this) { resource ->
            dismissLoadingDialog()
            if (resource.status == Status.SUCCESS) {
                toastSuccess(getString(R.string.core__s_delete_success))
                finish()
            } else if (resource.status == Status.NET_ERROR) {
                toastFailure(getString(R.string.core__s_delete_fail_for_net_error))
            } else {
                toastFailure("${getString(R.string.core__s_delete_fail)}${resource.extraMap?.get("errorMsg")?.toString() ?: ""}")

                LinkTracker.track(
                    "calendar_module",
                    "delCalendar()-state:${resource.status}-msg:${resource.message} | code:${resource.code} | data:${resource.data}"
                )
            }
        }
    }

    private fun addSharedMembers() {
        // The current members are passed in as already chosen, so the returned list is the full
        // new selection, not just the additions.
        ContactSelector.startSelect(this,
            ContactSelector.SelectParams.Builder().setSelectedEmailList(sharedMemberModels.map { it.email }).setIncludeIMTeam(true).setEffectAlreadySelectedContact(true).setOnlySupportIM(true).build()
        ){ contactList, _, _, _, isCancel ->
            if (isCancel) {
                return@startSelect
            }
            if (!contactList.isNullOrEmpty()) {
                onContactSelected(contactList)
            }
        }
    }

    /**
     * Rebuilds the members from the full selection, dropping duplicate emails and the user's own
     * account; new members get PUBLIX_DETAIL_ID, and members already present keep their old
     * models. Example: old [a, b(custom)], picked [b, c, b, self] gives [b(custom), c(default)],
     * and a is gone.
     */
    private fun onContactSelected(team: List<ContactUiModel>) {
        val deleteBefore = sharedMemberModels.isNotEmpty()
        val cacheList = arrayListOf<SharedMemberModel>()
        if (deleteBefore) {
            cacheList.addAll(sharedMemberModels)
        }
        sharedMemberModels.clear()
        val emailList = hashSetOf<String>()
        val filterTeam = arrayListOf<ContactUiModel>()
        team.forEach {
            // HashSet.add returns false for an email already seen, so only the first contact with
            // each email is kept.
            if (emailList.add(it.mainEmail)) {
                filterTeam.add(it)
            }
        }
        val results = arrayListOf<ContactUiModel>()
        results.run {
            filterTeam.forEach {user->
                if(user.mainEmail != AccountManager.email)
                  add(user)
            }
        }
        results.forEach { user ->
            sharedMemberModels.add(SharedMemberModel(user.name?:"", user.mainEmail, user.avatar ?: "",CalendarPublixModel(PUBLIX_DETAIL_ID,
                publixArray[2]
            )))
        }
        // Old entries replace new ones at the same index, so the list keeps the order of the
        // selection.
        if (deleteBefore) {
            // 已存在的成员保留原有设置
            val emails = sharedMemberModels.map { it.email }
            cacheList.forEach { old ->
                if (emails.contains(old.email)) {
                    val position = emails.indexOf(old.email)
                    sharedMemberModels.set(position,old)
                }
            }
        }
        memberAdapter.setData(sharedMemberModels)
        // Members changed, so the diff and the "member" flag are rebuilt.
        memberChangeEnable()
    }

    private fun submit() {
        val loadingText = getString(R.string.core__saving)
        showLoadingDialog(loadingText)
        // Values are read from the current views and models at tap time; privilege needs a numeric
        // id for toInt.
        val desc = binding.etDesc.text?.toString() ?: ""
        val color = colorCheckModel.color ?: ""
        val privilege = publixCheckModel.id.toInt()
        val cid = bundleModel?.catalogId
        // These modes hide etTitle, so the name comes from the read-only tvTitle.
        val name = if(bundleEnum == NewCalendarEnum.EDIT_ME_DEF || bundleEnum == NewCalendarEnum.EDIT_THIRD) {
            binding.tvTitle.text?.toString() ?: ""
        } else {
            binding.etTitle.getContentText()
        }
        val params = CatalogParam(catalogId = cid, name = name, description = desc, color = color, privilege = privilege)
        if (bundleEnum == NewCalendarEnum.NEW) {
            viewModel.addCalendar(params).observe(this) { resource ->
                dismissLoadingDialog()
                if (resource.status == Status.SUCCESS) {
                    // Shares can only be sent once the server has returned the new catalogId;
                    // requestShareModel then finishes the screen.
                    requestShareModel((resource.data as AddCalendarResponse).catalogId)
                    toastSuccess(getString(R.string.core__s_save_success))
                } else {
                    // Failure shows the server's errorMsg when there is one and keeps the screen
                    // open so the user can retry.
                    val msg = resource.extraMap?.get("errorMsg")?.toString() ?: getString(R.string.core__s_save_fail)
                    toastFailure(msg)

                    LinkTracker.track(
                        "calendar_module_create",
                        "addCalendar()--param:$params | code=${resource.code} | msg=${resource.message}"
                    )
                }
            }
        } else {
            viewModel.updateCalendar(params).observe(this) { resource ->
                dismissLoadingDialog()
                if (resource.status == Status.SUCCESS) {
                    // Edits send shares to the catalogId the screen was opened with.
                    requestShareModel(bundleModel!!.catalogId)
                    toastSuccess(getString(R.string.core__s_save_success))
                } else {
                    val msg = resource.extraMap?.get("errorMsg")?.toString() ?: getString(R.string.core__s_save_fail)
                    toastFailure(msg)

                    LinkTracker.track(
                        "calendar_module_create",
                        "updateCalendar()--param:$params | code=${resource.code} | msg=${resource.message}"
                    )
                }
            }
        }
    }

    /**
     * Matches the dialog result by email, using the last match; deleteFlag removes the member, and
     * otherwise only the share setting's name and id are copied into the existing entry. An
     * unknown email still rebuilds the flag.
     */
    internal fun memberInfoChange(sharedMemberModel: SharedMemberModel?) {
        sharedMemberModel?.let { sm ->
            val index = sharedMemberModels.indexOfLast { it.email == sm.email }
            if (index != -1) {
                if (!sm.deleteFlag) {
                    sharedMemberModels[index].publix.name = sm.publix.name
                    sharedMemberModels[index].publix.id = sm.publix.id
                    memberAdapter.setData(sharedMemberModels)
                } else {
                    sharedMemberModels.removeAt(index)
                    memberAdapter.setData(sharedMemberModels)
                }
            }
            memberChangeEnable()
        }
    }

    private fun memberChangeEnable() {
        // Rebuilt from the baseline each time, so it holds only net differences, never a history
        // of edits.
        shareRequestList.clear()
        shareRequestList.addAll(SharedMemberModel.memberChangeEnable(bundleShares, sharedMemberModels))
        saveBtnEnable("member", shareRequestList.isNotEmpty())
    }

    /**
     * An entry with addFlag or modifyFlag goes to add, and one with deleteFlag to delete, each
     * with its numeric share id; an entry with both goes to both lists. The screen finishes
     * whatever the result, and a failure is only tracked, so the saved calendar isn't rolled back.
     */
    private fun requestShareModel(cid: String) {
        if (shareRequestList.isNotEmpty()) {
            val add = arrayListOf<ShareItem>()
            val del = arrayListOf<ShareItem>()
            shareRequestList.forEach {
                if (it.addFlag || it.modifyFlag) {
                    add.add(ShareItem(it.publix.id.toInt(), it.email))
                }
                if (it.deleteFlag) {
                    del.add(ShareItem(it.publix.id.toInt(), it.email))
                }
            }
            val update = BatchShareItem(cid, add, del)
            viewModel.updateShares(update).observe(this) { resource ->
                Logger.d("updateShares---->>:${resource.data}")
                if (resource.status != Status.SUCCESS) {
                    LinkTracker.track(
                        "calendar_module_list",
                        "Failed to add shared contact in operate calendar! cid is $cid"
                    )
                }
                finish()
            }
        } else {
            finish()
        }

    }

    override fun finish() {
        super.finish()
        // Every exit path calls finish, so the close animation is applied here instead of at each
        // caller.
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    /**
     * Tells the clicks apart by comparing the view with each binding view; a view that matches
     * none is ignored.
     */
    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        if (v == binding.ivClose) {
            clickCloseBtn()
        } else if (v == binding.tvSubmit) {
            submit()
        } else if (v == binding.llColor) {
            colorDialogShow(colorCheckModel)
        } else if (v == binding.llPublixScope) {
            publixDialogShow(publixCheckModel)
        } else if (v == binding.tvAddMembersRoot) {
            addSharedMembers()
        } else if (v == binding.unSubscribe) {
            clickUnSubscribe()
        } else if (v == binding.deleteCalendar) {
            clickDelCalendar()
        }
    }

    /**
     * Back goes through the same check as the close button, and super isn't called, so unsaved
     * changes are not dropped without asking.
     */
    override fun onBackPressed() {
        clickCloseBtn()
    }

    private fun clickCloseBtn() {
        // Closes at once when no flag is true; otherwise asks first. A flag set back to false,
        // such as the title restored to its loaded text, no longer counts.
        val contains = btnEnableMap.values.contains(true)
        if (!contains) {
            finish()
        } else {
            SiriusActionBottomDialog(this@NewCalendarActivity) {
                finish()
            }.apply {
                setTitleText(getString(R.string.calendar__create_calendar_finish_tips))
                setAction(getString(R.string.core__s_confirm_quit), R.color.c_F74F4F)
                setCancelText(getString(R.string.core__cancel))
                show()
            }
        }
    }
}
