/*
 * Routes clicks from many screens through one View.OnClickListener that holds two untyped
 * arguments and an integer selector. On each click, onClick casts both arguments to the types that
 * the selected handler expects and calls that handler with the clicked view. The order of the
 * arguments differs by case: some handlers take the owning adapter, fragment or activity first and
 * some take the item first. The pair is read only at click time, so a wrong type shows up then as
 * a ClassCastException, not when the listener is built.
 */
package com.netease.android.flamingo

import android.view.View
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccount
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactGroupSelectAdapter
import com.netease.android.flamingo.contact.business.ContactDetailsActivity
import com.netease.android.flamingo.contact.data.ContactGroup
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel
import com.netease.android.flamingo.customer.business.cardcase.CardCaseToBeConfirmAdapter
import com.netease.android.flamingo.customer.model.ui.ColleagueUiModel
import com.netease.android.flamingo.customer.model.ui.SimpleCustomer
import com.netease.android.flamingo.customer.ui.WorkBenchAdapter
import com.netease.android.flamingo.im.ui.fragment.ChatFragment
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord
import com.netease.android.flamingo.mail.message.detail.moremenu.MailMenuItem
import com.netease.android.flamingo.mail.message.detail.moremenu.MenuAdapter
import com.netease.android.flamingo.mail.message.detail.presenter.MessageReceiverPresenter
import com.netease.android.flamingo.mail.message.mailthumbs.ThumbsListDialog
import com.netease.android.flamingo.mail.message.receivermessage.top.SubRecyclerViewAdapter
import com.netease.android.flamingo.mail.signature.SignatureListAdapter
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.views.TranslateView
import com.netease.android.flamingo.model.LocaleModel
import com.netease.android.flamingo.setting.LanguageActivity
import kotlin.jvm.internal.Ref

/**
 * Click listener that forwards the click to the handler chosen by [selector].
 */
class PairClickDispatcher(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val selector: Int
) : View.OnClickListener {

    /**
     * The casts cannot be checked at run time, so the warning is suppressed, for example for the
     * function type in case 12.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // Each numbered case fixes which argument types are valid, so whoever builds a listener
        // must pair the selector with matching firstArg and secondArg types.
        when (selector) {
            // Selector 0 passes the account item first and the owning fragment second.
            0 -> BoxMenuFragment.RelationAccountAdapter.onRelationAccountClick(
                firstArg as MobileRelationAccount,
                secondArg as BoxMenuFragment,
                view
            )
            1 -> ContactGroupSelectAdapter.onGroupClick(
                firstArg as ContactGroup,
                secondArg as ContactGroupSelectAdapter,
                view
            )
            // Cases 2 and 3 reach the same activity with the owner in opposite positions: second
            // for a customer, first for a contact.
            2 -> ContactDetailsActivity.onCustomerClick(
                firstArg as SimpleCustomer,
                secondArg as ContactDetailsActivity,
                view
            )
            3 -> ContactDetailsActivity.onContactClick(
                firstArg as ContactDetailsActivity,
                secondArg as ContactUiModel,
                view
            )
            4 -> CardCaseToBeConfirmAdapter.onCardCaseClick(
                firstArg as CardCaseToBeConfirmAdapter,
                secondArg as CardCaseModel,
                view
            )
            // secondArg is passed through without a cast, so this handler accepts any payload,
            // including null.
            5 -> WorkBenchAdapter.onPayloadClick(
                firstArg as WorkBenchAdapter,
                secondArg,
                view
            )
            // The first argument is a Kotlin Ref.ObjectRef, a mutable holder, not the value it
            // holds.
            6 -> ChatFragment.onInitListenerClick(
                firstArg as Ref.ObjectRef<*>,
                secondArg as ChatFragment,
                view
            )
            7 -> MenuAdapter.onMenuItemViewClick(
                firstArg as MenuAdapter,
                secondArg as MailMenuItem,
                view
            )
            8 -> MessageReceiverPresenter.onReceiverClick(
                firstArg as MailAddress,
                secondArg as MessageReceiverPresenter,
                view
            )
            // The handler gets the view holder itself, so it can read the holder's state when the
            // click happens.
            9 -> ThumbsListDialog.ThumbsListAdapter.onRecordClick(
                firstArg as InvolvedRecord,
                secondArg as BaseViewHolder,
                view
            )
            10 -> SubRecyclerViewAdapter.onColleagueClick(
                firstArg as SubRecyclerViewAdapter,
                secondArg as ColleagueUiModel,
                view
            )
            11 -> SignatureListAdapter.NormalViewHolder.onSignatureClick(
                firstArg as SignatureListAdapter.NormalViewHolder,
                secondArg as SignatureListItemModel,
                view
            )
            // The second argument is a no-argument callback, handed over as a plain function.
            12 -> TranslateView.onTranslateClick(firstArg as TranslateView, secondArg as () -> Unit, view)
            else -> LanguageActivity.LanguageAdapter.onLocaleClick(firstArg as LanguageActivity.LanguageAdapter, secondArg as LocaleModel, view)
        }
    }
}
