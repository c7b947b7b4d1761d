/*
 * Dispatches a click to one of four static handlers selected by caseId, passing each the three
 * stored objects in first, second, third order, followed by the view. The handlers cover card
 * details, a customer mail list, a folder category menu and a stranger tip. The stored objects'
 * types therefore differ per case and are checked only by the casts when the click happens.
 */
package com.netease.android.flamingo.customer.business.cardcase;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.customer.business.databinding.CusbCardDetailsBinding;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.export.clientwanglai.CustomerMailAdapter;
import com.netease.android.flamingo.mail.message.detail.Category;
import com.netease.android.flamingo.mail.message.receivermessage.top.MailFoldSelectorListHelper;
import com.netease.android.flamingo.mail.stanger.StrangerInReceiverTip;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class CardDetailClickListener implements View.OnClickListener {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * caseId is the third parameter; first, second and third are stored unchanged, and every case
     * casts them back in that same order.
     */
    public CardDetailClickListener(Object first, Object second, int caseId, Object third) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                CardDetailsActivity.onTelephoneClick((CardCaseModel) this.first, (CardDetailsActivity) this.second, (CusbCardDetailsBinding) this.third, view);
                return;
            case 1:
                CustomerMailAdapter.onRedFlagClick((CustomerMailAdapter) this.first, (MessageListModel) this.second, (BaseViewHolder) this.third, view);
                return;
            case 2:
                MailFoldSelectorListHelper.MenuAdapter.onCategoryItemClick((Category) this.first, (MailFoldSelectorListHelper.MenuAdapter) this.second, (BaseViewHolder) this.third, view);
                return;
            // Any id outside 0 to 2 lands here and needs a Collection, a StrangerInReceiverTip and
            // a Function1 stored in that order.
            default:
                StrangerInReceiverTip.onAddContactClick((Collection) this.first, (StrangerInReceiverTip) this.second, (Function1) this.third, view);
                return;
        }
    }
}
