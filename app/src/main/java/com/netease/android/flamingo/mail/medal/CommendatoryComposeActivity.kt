/*
 * Provides the screen for composing a commendation: a medal, the people being commended, a
 * presenter name and up to 300 characters of words. A CommendModel arrives in the launching
 * intent, and its fields are copied into the model held by the view model. The form widgets then
 * edit that shared model directly, and the TagGroup callbacks keep its winners list in step with
 * the tags that are removed. Tapping the title bar's complete button asks the view model to
 * validate the input. On success the model is posted on LiveEventBus and the screen closes, while
 * leaving through back or the close icon first needs confirmation in a dialog.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.netease.android.core.AppContext
import com.netease.android.core.util.dp2px
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBaseActivity
import com.netease.android.flamingo.contact.selector.ContactSelector
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.ActivityCommendatoryComposeBinding
import java.util.ArrayList
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Acts as the data-name parser and the change listener for its own TagGroup, so tag labels and tag
 * deletions are handled here.
 */
class CommendatoryComposeActivity : SiriusBaseActivity(), TagGroup.DataParseListener,
    TagGroup.OnTagChangeListener {

    /**
     * Tracks whether the over-limit toast has already been shown during the current over-limit
     * spell, so it is shown only once until the text drops below 300 characters.
     */
    private var wordsHadShow = false

    private val viewModel: CommendComposeViewModel by viewModels()

    /**
     * Preference key for the persisted flag that records the user closing the top tip.
     */
    private val KEY_TOP_TIP_CLOSED = "KEY_TOP_TIP_CLOSED"

    lateinit var mBinding: ActivityCommendatoryComposeBinding

    lateinit var mTagGroup: TagGroup

    /**
     * Copies the incoming fields onto the view model's existing model instead of replacing it. The
     * presenter is copied only when it is non-empty, so the account name set in onCreate stays as
     * the default. A missing extra, or an extra of another type, leaves the model unchanged.
     */
    private fun fetchCommendModel(intent: Intent?) {
        if (intent != null) {
            val item = intent.getSerializableExtra(KEY_COMMENDMODEL)
            if (item is CommendModel) {
                viewModel.commendModel.medalInfo = item.medalInfo
                if (item.presenter.isNotEmpty()) {
                    viewModel.commendModel.presenter = item.presenter
                }
                viewModel.commendModel.presentationWords = item.presentationWords
                viewModel.commendModel.winners = item.winners
                viewModel.commendModel.operator = item.operator
                viewModel.commendModel.addWinnersToReceiver = item.addWinnersToReceiver
            }
        }
    }

    /**
     * Each tap observes the LiveData returned by checkInput. A null status does nothing, a failed
     * one shows its message, and a successful one publishes the model under
     * "KEY_COMMEND_COMPOSE_FINISH" before finishing.
     */
    private fun finishCompose() {
        viewModel.checkInput().observe(this) { status ->
            if (status?.success == true) {
                LiveEventBus.get<Any>("KEY_COMMEND_COMPOSE_FINISH").post(viewModel.commendModel)
                finish()
            } else if (status?.success == false) {
                toastFailure(status.message)
            }
        }
        // Tracked on every tap, whatever the validation result turns out to be.
        EventTracker.trackEvent("click_writeMail_addPraiseLetterPage_confirm")

    }

    private fun initLetterInfo() {
        mBinding.medalName.text = viewModel.commendModel.medalInfo?.name ?: ""
        Glide.with(this).load(viewModel.commendModel.medalInfo?.imageUrl).into(mBinding.icMedalIcon)
        mTagGroup = findViewById(R.id.tag_group)
        mTagGroup.setDataParseListener(this)
        mTagGroup.setOnTagChangeListener(this)
        // Clears old tags before re-adding the winners, so running this again through onNewIntent
        // does not show any winner twice.
        mTagGroup.removeAllViews()
        for (winner in viewModel.commendModel.winners) {
            mTagGroup.appendTag(winner)
        }

        mBinding.commendatoryCheckbox.setOnClickListener {
            // The event sent depends on the flag's value at the moment this click handler runs.
            if (viewModel.commendModel.addWinnersToReceiver) {
                EventTracker.trackEvent("click_writeMail_addPraiseLetterPage_selectAutoAdd")
            } else {
                EventTracker.trackEvent("click_writeMail_addPraiseLetterPage_cancelAutoAdd")
            }
        }
        mBinding.ivAddTargetCommend.setOnClickListener {
            val winners = viewModel.commendModel.winners
            // Current winners' emails are passed to the selector as the preselected list.
            val targetList = ArrayList(winners.map { it.email })
            ContactSelector.startSelect(this, ContactSelector.SelectParams.Builder()
                .setMaxSelectCount(MailConfigManager.mailBoxConfig.maxReceiversCountOrDefault())
                .setSelectedEmailList(targetList)
                .setEffectAlreadySelectedContact(true)
                .setFilterPublicContactAndEmailList(true)
                .setIncludeOtherOrganization(false)
                .setOnlySupportIM(true)
                .setIncludeCustomer(AppContext.isWaimao())
                .build()
            ) { contactList, _, _, _, _ ->
                val selectedWinners = viewModel.commendModel.winners
                // The snapshot is taken before any tag is deleted. The winners are then rebuilt
                // from the selection, and a contact is added only when its email is not already
                // among the rebuilt winners.
                val winnersCopy = ArrayList(selectedWinners)
                for (winner in winnersCopy) {
                    mTagGroup.deleteTag(winner)
                }
                // Ensures the list is empty before the rebuild, whatever deleteTag did to it.
                viewModel.commendModel.winners.clear()
                for (contactDetail in contactList.orEmpty()) {
                    // Skips a contact whose email is already among the rebuilt winners. For
                    // example, if the selection returns a@x twice, only the first one is kept and
                    // only one tag is shown.
                    if (!viewModel.commendModel.winners.any {
                            contactDetail.mainEmail == it.email
                        }) {
                        viewModel.commendModel.winners.add(
                            CommendUserInfo(
                                contactDetail.name ?: contactDetail.mainEmail,
                                contactDetail.mainEmail,
                                contactDetail.qiyeAccountId
                            )
                        )
                        // The tag gets its own CommendUserInfo, built from the same three fields
                        // as the winner entry.
                        mTagGroup.appendTag(
                            CommendUserInfo(
                                contactDetail.name ?: contactDetail.mainEmail,
                                contactDetail.mainEmail,
                                contactDetail.qiyeAccountId
                            )
                        )
                    }
                }
            }

        }
        mBinding.medalContainer.setOnClickListener {
            MedalListActivity.start(this, viewModel.commendModel)
        }
        // The initial counter reflects the length of any words carried in by the intent.
        mBinding.commendLimit.text =
            String.format(getString(R.string.mail__commend_limit), viewModel.commendModel.presentationWords.length)
        mBinding.tieCommendWord.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            // Text longer than 300 characters is cut to its first 300 and written back, which
            // fires this callback again with exactly 300 characters. For example, pasting up to
            // 305 characters shows one toast and keeps 300. Because 300 is not below the limit,
            // wordsHadShow stays true and the counter stays in the error colour until the text
            // becomes shorter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.length > 300) {
                        if (!wordsHadShow) {
                            toastFailure(getString(R.string.mail__commend_person_words_out_limit))
                            wordsHadShow = true
                        }
                        viewModel.commendModel.presentationWords = it.subSequence(0, 300)
                        mBinding.tieCommendWord.setText(viewModel.commendModel.presentationWords)
                        mBinding.tieCommendWord.setSelection(viewModel.commendModel.presentationWords.length)
                    }
                    if (it.length < 300) {
                        wordsHadShow = false
                    }
                    mBinding.commendLimit.text = String.format(
                        getString(R.string.mail__commend_limit), mBinding.tieCommendWord.text?.length
                    )
                    mBinding.commendLimit.setTextColor(
                        resources.getColor(
                            if (it.length < 300) {
                                R.color.color_text_2
                            } else {
                                R.color.color_error_6
                            }
                        )
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //no-op
            }
        })
        mBinding.tiePresenter.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //no-op
            }

            // Unlike the words field, no flag guards this toast, so it is shown on every overflow.
            // The setText call re-enters with 20 characters, which does nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 20) {
                    toastFailure(getString(R.string.mail__commend_person_out_limit))
                    viewModel.commendModel.presenter = s.subSequence(0, 20)
                    mBinding.tiePresenter.setText(viewModel.commendModel.presenter)
                    mBinding.tiePresenter.setSelection(viewModel.commendModel.presenter.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                //no-op
            }
        })
    }

    /**
     * 初始化title并设置关闭提示
     */
    private fun initTitleAndTip() {
        // Turns the shared title bar into a close icon, a title and a text "complete" button. The
        // right container is cleared first so that repeated initialisation adds only one button.
        findViewById<ConstraintLayout>(R.id.titleBar).setBackgroundColor(resources.getColor(R.color.color_fill_2))
        val imageView = findViewById<ImageView>(R.id.navigation)
        imageView.setImageResource(R.drawable.ic_close_src)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.mail__medal_compose_title)
        val rightContainer = findViewById<FrameLayout>(R.id.rightViewContainer)
        rightContainer.visibility = View.VISIBLE
        rightContainer.removeAllViews()
        val rightTextView = TextView(this).apply {
            text = getString(R.string.common__s_complete)
            setTextColor(this.resources.getColor(R.color.app_color))
            textSize = 16f
            setPadding(
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_16),
                0,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin_16),
                0
            )
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            gravity = Gravity.CENTER
        }
        rightContainer.addView(rightTextView)
        imageView.setOnClickListener {
            showExitDialog {
                // Calls the superclass back handling directly, which skips the overridden
                // onBackPressed and so avoids opening the dialog a second time.
                super.onBackPressed()
            }
        }
        rightContainer.setOnClickListener {
            finishCompose()
        }

        // Once the tip is closed, the flag persists and the tip stays hidden on later launches.
        // While it is open, only the close click sets the flag.
        val topTipClosed = KVBool(KEY_TOP_TIP_CLOSED, false).get()
        if (topTipClosed) {
            mBinding.composeTip.visibility = View.GONE
        } else {
            mBinding.commendTipClose.setOnClickListener {
                mBinding.composeTip.visibility = View.GONE
                KVBool(KEY_TOP_TIP_CLOSED, false).put(true)
            }
        }
    }

    private fun initView() {
        initTitleAndTip()
        initLetterInfo()
    }

    /**
     * The content view is set through DataBindingUtil in onCreate instead.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    /**
     * Tag labels come from the winner's name. Any other data type gives an empty label.
     */
    override fun <T : Any?> onDataNameParse(data: T): String {
        return (data as? CommendUserInfo)?.name ?: ""
    }

    override fun onAppend(tagGroup: TagGroup?, tag: String?) {
        // Posted so that childCount is read on a later pass of the message queue, after the append
        // has been handled.
        tagGroup?.post {
            updateLineMargin(tagGroup.childCount)
        }
    }

    /**
     * Gives the line below the tags a 2dp top margin when there are no tags and 8dp otherwise,
     * converted to pixels.
     */
    private fun updateLineMargin(tagCount: Int) {
        mBinding.lineInCommendatoryObject.layoutParams =
            (mBinding.lineInCommendatoryObject.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = (if (tagCount == 0) {
                    2f
                } else {
                    8f
                }).dp2px().toInt()
            }
    }

    override fun onDelete(tagGroup: TagGroup?, tag: TagGroup.CornerTagView?) {
        tag?.let {
            // Removes the deleted tag's attached object from winners, keeping the model in line
            // with what is shown.
            viewModel.commendModel.winners.remove(it.tag)
        }
        tagGroup?.post {
            updateLineMargin(tagGroup.childCount)
        }
    }

    /**
     * A null intent is ignored, so the views are not initialised again without data.
     */
    private fun processData(intent: Intent?) {
        if (intent != null) {
            fetchCommendModel(intent)
            initView()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_commendatory_compose
        )
        mBinding.lifecycleOwner = this
        mBinding.viewmodel = viewModel
        // The account nickname, or the email when there is none, becomes the default presenter.
        // fetchCommendModel later replaces the operator and can override the presenter.
        viewModel.commendModel.operator.name =
            AccountManager.nickname ?: AccountManager.email
        viewModel.commendModel.presenter = viewModel.commendModel.operator.name
        processData(intent)
        EventTracker.trackEvent("view_writeMail_addPraiseLetterPage")
    }

    /**
     * Re-reads the model and re-initialises the views for the new intent on the existing instance.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        processData(intent)
    }

    override fun onBackPressed() {
        showExitDialog {
            super.onBackPressed()
        }
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. The given action runs only on
     * the positive button, and the exit event is tracked after it.
     */
    private fun showExitDialog(method: () -> Unit) {
        val onConfirm = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            method()
            EventTracker.trackEvent("click_writeMail_addPraiseLetterPage_exitEditing")
        }
        SiriusDialog.showDialog(
            context = this,
            title = AppContext.getString(R.string.mail_compose_praise_finish_tip),
            btnNegativeText = AppContext.getString(R.string.core__cancel),
            btnPositiveText = AppContext.getString(R.string.mail_compose_praise_finish_tip_exit),
            cancelable = false,
            positiveButtonTextColor = R.color.c_F74F4F,
            positiveListener = onConfirm,
            negativeListener = { dialog, _ ->
                dialog.dismiss()
            })
    }

    companion object {

        /**
         * Extra key under which both start overloads store the model and fetchCommendModel reads
         * it.
         */
        val KEY_COMMENDMODEL = "KEY_MEDAL_INFO"

        @JvmStatic
        fun start(context: Context, medalInfo: MedalInfo) {
            val intent = Intent()
            intent.setClass(context, CommendatoryComposeActivity::class.java)
            intent.putExtra(
                KEY_COMMENDMODEL, CommendModel(
                    medalInfo,
                    "",
                    "",
                    ArrayList(),
                    CommendUserInfo(
                        AccountManager.nickname ?: AccountManager.email,
                        AccountManager.email,
                        AccountManager.currentUser?.qiyeAccountId ?: ""
                    ),
                    true
                )
            )
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, commendModel: CommendModel) {
            val intent = Intent()
            intent.setClass(context, CommendatoryComposeActivity::class.java)
            intent.putExtra(KEY_COMMENDMODEL, commendModel)
            context.startActivity(intent)
        }

    }
}
