/*
 * Binds company cards for a client list: the name or a placeholder, the first three contacts with
 * a button showing the total contact count, the formatted exchange count, an optional date line,
 * and a click that opens the detail screen and sends a tracking event labelled by the tab chosen
 * with setFromAll. Each card's bottom margin comes from comparing its group with the next item's
 * group. Groups come from the company-to-key map built in setMap when that map is non-empty;
 * otherwise they come from the seven-day date bucket computed by ClientUtils. A card whose group
 * differs from the next card's gets margin 0, and every other card, including the last, gets 8dp.
 */
package com.netease.android.flamingo.client.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getQuantityString
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.contact.MixedContactSelectAdapter
import com.netease.android.flamingo.client.R
import com.netease.android.flamingo.client.model.ClientCompany
import com.netease.android.flamingo.client.ui.activity.ClientDetailActivity
import com.netease.android.flamingo.client.utils.ClientUtils
import com.netease.android.flamingo.common.track.EventTracker

class ClientRecentAdapter : BaseRecyclerAdapter<ClientCompany>() {
    /**
     * Only chooses which tab label the click tracking event carries.
     */
    private var fromAllPage = false

    fun setFromAll(fromAll: Boolean) {
        this.fromAllPage = fromAll
    }

    /**
     * company_id to the key of the group it was listed under in setMap; when empty, grouping falls
     * back to dates.
     */
    private var companyMap: Map<String, String> = mapOf()

    /**
     * Inverts the grouped map, e.g. {"A": [c1, c2], "B": [c3]} becomes {c1.id: "A", c2.id: "A",
     * c3.id: "B"}; if an id appears in two groups, toMap keeps the later pair, and a null map
     * gives an empty map.
     */
    fun setMap(map: Map<String, List<ClientCompany>>?) {
        companyMap = map?.flatMap { entry ->
            val id = entry.key
            entry.value.map { it.company_id to id }
        }?.toMap() ?: emptyMap()
    }

    override fun doBind(holder: BaseViewHolder, position: Int, itemData: ClientCompany, viewType: Int) {
        if (itemData.company_name.isNotEmpty()) {
            holder.getView<TextView>(R.id.tv_corp_name).setTextColor(getColor(R.color.c_262A33))
            holder.getView<TextView>(R.id.tv_corp_name).text = itemData.company_name
        } else {
            holder.getView<TextView>(R.id.tv_corp_name).setTextColor(getColor(R.color.client_recent_card_gray))
            holder.getView<TextView>(R.id.tv_corp_name).text = getString(R.string.client_recent_card_corp_name)
        }

        // Forwards touches on the nested contact list to the card so it can still react to touches
        // over the contacts.
        holder.getView<RecyclerView>(R.id.contact_list).setOnTouchListener { v, event ->
            holder.itemView.onTouchEvent(event)
        }

        val adapter = ClientContactAdapter()
        holder.getView<RecyclerView>(R.id.contact_list).adapter = adapter
        val button = holder.getView<TextView>(R.id.collapse_contact_button)

        // With three or fewer contacts the button is hidden and all non-null contacts are shown.
        if (itemData.contact_list.size <= 3) {
            button.visibility = View.GONE
            adapter.setData(itemData.contact_list.filterNotNull())
        } else {
            button.visibility = View.VISIBLE
            // The size counts the whole list, nulls included; e.g. 5 contacts give a button text
            // formatted with 5 while three rows are shown.
            val size = itemData.contact_list.size
            val str: String = String.format(
                getQuantityString(
                    R.plurals.client_recent_card_more_contact, size
                ), size
            )
            button.text = str
            adapter.setData(itemData.contact_list.subList(0, 3).filterNotNull())
        }

        holder.getView<TextView>(R.id.tv_mails_count).text =
            MixedContactSelectAdapter.formatNumber(itemData.exchange_cnt)

        val dateTv = holder.getView<TextView>(R.id.tv_mails_date)
        val dateTime = itemData.date_time
        // The date line is hidden when date_time is null or empty, and made visible again
        // otherwise because the view may be recycled.
        if (dateTime.isNullOrEmpty()) {
            dateTv.visibility = View.GONE
        } else {
            dateTv.visibility = View.VISIBLE
            dateTv.text = String.format(
                getString(R.string.client_recent_card_date),
                ClientUtils.formatDateTime(itemData.date_time)
            )
        }

        holder.itemView.setOnClickListener {
            ClientDetailActivity.start(holder.itemView.context, itemData.company_id, itemData.exchange_cnt)
            EventTracker.trackEvent(
                "click_customer_customerListPage",
                mapOf("fromTabPage" to if (fromAllPage) "全部tab" else "最近联系tab")
            )
        }

        // The last item has no next item, so it never counts as a boundary and keeps the 8dp
        // margin.
        val shouldAdd = if (position >= itemCount - 1) {
            false
        } else {
            val nextItem = getItem(position + 1)
            if (companyMap.isEmpty()) {
                // Example: if this card and the next fall into different seven-day buckets,
                // shouldAdd is true and the margin becomes 0.
                ClientUtils.formatSevenDayDateTime(itemData.date_time) != ClientUtils.formatSevenDayDateTime(nextItem.date_time)
            } else {
                // Companies missing from the map both fall back to "", so two unmapped neighbours
                // count as the same group.
                companyMap.getOrDefault(itemData.company_id, "") != companyMap.getOrDefault(nextItem.company_id, "")
            }
        }

        // The margin is written on every bind because recycled item views keep the margin from
        // their previous position.
        if (shouldAdd) {
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        } else {
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 8.dp2px()
        }
    }

    override fun getView(parent: ViewGroup, viewType: Int): View {
        return inflate(R.layout.client__item_recent_recyclerveiw, parent)
    }
}
