/*
 * Shows one saved business card and lets the user contact the person, open or create the matching
 * customer, edit the card or delete it. start() puts the model into the intent, onCreate reads it
 * back and initView fills the bound layout. A refresh event posted with a CardCaseModel runs
 * initView again with the new model. cardCaseModel is the state the parts share: the title-bar
 * menu reads it, and onItemClick routes by position to edit, view, delete or create actions.
 * Customer lookup goes through CustomerBusinessViewModel and deletion through CardCaseViewModel.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.EasyJson
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.flamingo.common.account.authority.AccessType
import com.netease.android.flamingo.common.account.authority.AuthorityManager
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.bubble.CustomDialog
import com.netease.android.flamingo.common.dialog.bubble.Position
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.ui.views.IBubbleLayout
import com.netease.android.flamingo.common.ui.views.IMenuView
import com.netease.android.flamingo.customer.business.CustomerBusinessViewModel
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CusbCardDetailsBinding
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsActivity
import com.netease.android.flamingo.customer.business.web.WebContainerLauncher
import java.io.Serializable
import com.jeremyliao.liveeventbus.LiveEventBus

class CardDetailsActivity : SiriusBindingTitleActivity<CusbCardDetailsBinding>(), IMenuView {

    /**
     * Used only for looking up the customer record linked to this card.
     */
    private val vm: CustomerBusinessViewModel by viewModels()

    /**
     * Used only for deleting the card.
     */
    private val viewModel: CardCaseViewModel by viewModels()
    /**
     * The card on screen, replaced whenever a refresh event delivers a new model; the menu actions
     * and createCustomer read it, so they always act on the latest card.
     */
    private var cardCaseModel: CardCaseModel? = null

    /**
     * Kept so onItemClick can dismiss the menu after any selection.
     */
    private var menuDialog: CustomDialog? = null

    /**
     * Fetches the customer by the card's company id and opens its details page. When there is no
     * model or no company id, an empty id string is requested. The loading dialog is dismissed
     * after either outcome, and a failure shows the returned message, or an empty toast when it
     * has none.
     */
    private fun beforeJump() {
        showLoadingDialog()
        vm.getCustomerDetailByID(cardCaseModel?.companyId?.toString() ?: "").observe(this) {
            when {
                it.isSuccess -> CustomerDetailsActivity.start(this, it.data)
                else -> toast(it.message ?: "")
            }
            this.dismissLoadingDialog()
        }
    }

    /**
     * Can run more than once, from onCreate and again on each refresh event. The containers it
     * fills are cleared first so repeated calls do not stack duplicate rows.
     */
    private fun initView(result: CardCaseModel) {
        contentViewBinding.run {
            ImageUtils.loadImage(cardImage, result.imgUrl)
            name.text = format(result.name)
            email.text = format(result.email)
            telephone.text = format(result.telephone)
            jobTitle.text = format(result.jobTitle)
            department.text = format(result.department)
            companyName.text = format(result.companyName)
            website.text = format(result.website)
            fax.text = format(result.fax)
            whatsApp.text = format(result.whatsapp)
            address.text = format(result.address)

            // Missing fields are drawn in the plain grey colour. Filled fields keep the layout's
            // colour, which marks them as tappable.
            if (result.email.isNullOrBlank()) {
                email.setTextColor(AppContext.getColor(R.color.c_333333))
            }
            if (result.telephone.isNullOrBlank()) {
                telephone.setTextColor(AppContext.getColor(R.color.c_333333))
            }
            if (result.website.isNullOrBlank()) {
                website.setTextColor(AppContext.getColor(R.color.c_333333))
            }

            // The click is ignored for an empty email. Otherwise the compose route gets a one-item
            // array with an empty name and the shown address.
            email.setOnClickListener {
                if (!result.email.isNullOrBlank()) {
                    ARouter.getInstance().build("/mail/compose").withParcelableArray(
                        "mail_list",
                        arrayOf(MailAddress("", email.text.toString()))
                    ).navigation()
                }
            }
            telephone.setOnClickListener {
                if (!result.telephone.isNullOrBlank()) {
                    SystemPageStarter.startCallPhone(this@CardDetailsActivity, telephone.text.toString())
                }
            }
            website.setOnClickListener {
                if (!result.website.isNullOrBlank()) {
                    LxWebActivity.start(this@CardDetailsActivity, website.text.toString())
                }
            }

            // Copied to a local so the click lambda dials a stable value.
            val mobile = result.mobile
            if (!mobile.isNullOrEmpty()) {
                // format turned an empty telephone into "--". In that case the row is hidden and
                // the mobile number added below takes its place.
                if (telephone.text == "--") {
                    telephone.visibility = View.GONE
                }
                moreContactInfoContainer.removeAllViews()
                moreContactInfoContainer.addView(TextView(this@CardDetailsActivity).apply {
                    text = result.mobile
                    TextViewCompat.setTextAppearance(this, R.style.text_h1_3)
                    setTextColor(AppContext.getColor(R.color.app_color))
                    setOnClickListener {
                        SystemPageStarter.startCallPhone(this@CardDetailsActivity, mobile)
                    }
                })
            }

            // Each present QQ or WeChat id gets its own row with an 8 dp bottom gap. An empty id
            // adds no row.
            if (result.hasSocialAccount()) {
                socialPlatform.visibility = View.VISIBLE
                socialPlatformContainer.removeAllViews()
                if (!result.qq.isNullOrEmpty()) {
                    socialPlatformContainer.addView(TextView(this@CardDetailsActivity).apply {
                        text =
                            AppContext.getString(R.string.cusb__qq, result.qq ?: "")
                        TextViewCompat.setTextAppearance(
                            this,
                            R.style.text_h1_3_color_5
                        )
                    }, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = 8.dp2px()
                    })
                }

                if (!result.wechat.isNullOrEmpty()) {
                    socialPlatformContainer.addView(TextView(this@CardDetailsActivity).apply {
                        text =
                            AppContext.getString(R.string.cusb__wechat, result.wechat ?: "")
                        TextViewCompat.setTextAppearance(
                            this,
                            R.style.text_h1_3_color_5
                        )
                    }, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = 8.dp2px()
                    })
                }
            }

            // For an existing customer this opens its details. Otherwise it opens the add-customer
            // page and finishes this screen, so going back from that page does not return here.
            createCustomer.setOnClickListener {
                if (result.isCustomer) {
                    beforeJump()
                    logAction("viewCustomerButton")
                } else {
                    createCustomer()
                    logAction("addCustomerButton")
                    finish()
                }
            }

            // Only the customer case changes the label; otherwise the layout's default text stays.
            if (result.isCustomer) {
                createCustomer.text = getString(R.string.cusb__s_view_customer)
            }
        }
    }


    /**
     * Every user action on this screen is recorded under one event name, with the action string as
     * its only parameter.
     */
    private fun logAction(action: String) {
        EventTracker.trackEvent("app_waimao_customer_cardDetailAction", mapOf("action" to action))
    }

    /**
     * The bubble menu is anchored to the title bar's right view and positioned up or down around
     * it, with a 14 px horizontal offset.
     */
    private fun showMenu(bubbleLayout: IBubbleLayout) {
        menuDialog = CustomDialog(this)
            .setTransParentBackground()
            .setOffsetX(14)
            .setBubbleLayout(bubbleLayout.getLayout())
            .setThroughEvent(false, true)
            .setPosition(Position.UP_AND_DOWN)
            .setClickedView(rightView)
        menuDialog?.show()
    }

    companion object {
        const val EXTRA_OCR_RESULT = "EXTRA_OCR_RESULT"


        /**
         * A null context does nothing.
         */
        fun start(context: Context?, model: CardCaseModel?) {
            if (context != null) {
                // A null model matches no branch of the when below, so no extra is added and
                // onCreate finds nothing to show.
                val list = arrayListOf<Pair<String, Any?>>(EXTRA_OCR_RESULT to model)
                val intent = Intent(context, CardDetailsActivity::class.java)
                if (context !is Activity) {
                    // Android needs this flag when an activity is started from a context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Put each extra with the overload matching its runtime type
                for (pair in list) {
                    val first = pair.first
                    // Branch order matters: String comes before CharSequence, Intent before
                    // Parcelable, and Parcelable before Serializable. A value that is both
                    // Parcelable and Serializable is therefore stored as Parcelable. Arrays and
                    // ArrayLists are cast to Serializable because Intent has no generic overload
                    // for them.
                    when (val second = pair.second) {
                        is Int -> intent.putExtra(first, second)
                        is Byte -> intent.putExtra(first, second)
                        is Char -> intent.putExtra(first, second)
                        is Short -> intent.putExtra(first, second)
                        is Boolean -> intent.putExtra(first, second)
                        is Long -> intent.putExtra(first, second)
                        is Float -> intent.putExtra(first, second)
                        is Double -> intent.putExtra(first, second)
                        is String -> intent.putExtra(first, second)
                        is CharSequence -> intent.putExtra(first, second)
                        is BooleanArray -> intent.putExtra(first, second)
                        is ByteArray -> intent.putExtra(first, second)
                        is ShortArray -> intent.putExtra(first, second)
                        is CharArray -> intent.putExtra(first, second)
                        is IntArray -> intent.putExtra(first, second)
                        is LongArray -> intent.putExtra(first, second)
                        is FloatArray -> intent.putExtra(first, second)
                        is DoubleArray -> intent.putExtra(first, second)
                        is Bundle -> intent.putExtra(first, second)
                        is Intent -> intent.putExtra(first, second as Parcelable)
                        is Parcelable -> intent.putExtra(first, second)
                        is Array<*> -> intent.putExtra(first, second as Serializable)
                        is ArrayList<*> -> intent.putExtra(first, second as Serializable)
                        is Serializable -> intent.putExtra(first, second)
                        else -> Unit
                    }
                }
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read back as a Serializable and cast; when it is absent, the screen stays
        // unfilled until a refresh event arrives.
        val model = intent.getSerializableExtra(EXTRA_OCR_RESULT) as CardCaseModel?
        if (model != null) {
            cardCaseModel = model
            initView(model)
        }

        setRightViewContainerVisible(true)
        rightView.setOnClickListener {
            // `== true` treats a missing model as not a customer when the menu is built.
            showMenu(CardDetailTitleMenuView.newView(this, cardCaseModel?.isCustomer == true).apply {
                setIMenuView(this@CardDetailsActivity)
            })
        }

        // Without OP access to "CONTACT", the create/view-customer button is hidden. The menu
        // items still reach the same actions through onItemClick.
        if (!AuthorityManager.hasWaimaoAuthority(
                "CONTACT",
                AccessType.OP.name,
                false
            )) {
            contentViewBinding.createCustomer.visibility = View.GONE
        }

        // Re-render with the model posted on the refresh event
        LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST")
            .observe(this) {
                // Only CardCaseModel payloads re-render. Other objects posted on the same key,
                // such as the plain one sent after deletion, are ignored here.
                if (it is CardCaseModel) {
                    cardCaseModel = it
                    initView(it)
                }
            }

        EventTracker.trackEvent("app_waimao_customer_cardDetail")

    }

    /**
     * Positions map to actions: 0 creates a customer, 1 edits the card, 2 views the customer and 3
     * asks before deleting. Any other position only closes the menu.
     */
    override fun onItemClick(position: Int) {
        when (position) {
            1 -> {
                // Editing needs a model; the action is logged even when there is none.
                cardCaseModel?.let {
                    CardScanResultActivity.startEditMode(
                        this, it
                    )
                }
                logAction("edit")
            }
            2 -> {
                beforeJump()
                logAction("viewCustomerMenu")
            }
            3 -> {
                SiriusActionBottomDialog(this) {
                    // The block passed to the dialog does nothing when the card has no id.
                    // Otherwise it deletes that single id.
                    cardCaseModel?.id?.let {
                        viewModel.deleteCardCase(listOf(it)).observe(this) {
                            if (it.isSuccess) {
                                toastSuccess(getString(R.string.core__s_delete_success))
                                // Posts a plain object on the refresh key and closes this screen
                                // once the delete succeeds. A failure leaves it open, and the
                                // action is logged either way.
                                LiveEventBus.get<Any>("EVENT_BUS_KEY_REFRESH_LIST").post(Any())
                                finish()
                            } else {
                                toastFailure(getString(R.string.core__s_delete_fail))
                            }
                            logAction("del")
                        }
                    }
                }.apply {
                    setTitleText(getString(R.string.cusb__s_delete_card_dialog_title))
                    setAction(getString(R.string.core__s_confirm_delete), R.color.c_F74F4F)
                    setCancelText(getString(R.string.core__cancel))
                    show()
                }
            }
            0 -> {
                createCustomer()
                logAction("addCustomerMenu")
            }
        }
        menuDialog?.dismiss()
    }

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): CusbCardDetailsBinding {
        return CusbCardDetailsBinding.inflate(layoutInflater)
    }

    private fun createCustomer() {
        // Passes the current card to the add-customer page serialized as JSON.
        WebContainerLauncher.launchCustomerAdd(this, EasyJson.toJson(cardCaseModel))
    }

    /**
     * Null and empty strings become "--". A whitespace-only string is returned as is.
     */
    private fun format(src: String?): String? {
        return if (src.isNullOrEmpty()) "--" else src
    }

    override fun titleText(): CharSequence {
        return getString(R.string.cusb__s_card_case_details)
    }


}
