/*
 * Shows the workbench cards in a RecyclerView: personal data, team data and a colleague PK
 * comparison. The adapter keeps its own list of items, and each item's type decides which holder
 * draws it. Tapping a card's time label or the PK selector does not change anything here. It calls
 * one of the constructor callbacks with the item's current time scope, or with the chosen PK
 * metric. New results come back as change payloads. Each payload rebinds the card and copies its
 * time scope into the stored item, so a later full bind shows the same range.
 */
package com.netease.android.flamingo.customer.ui

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.context
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemColleaguePkBinding
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemMyCustomerDataBinding
import com.netease.android.flamingo.customer.databinding.CustomerWorktableItemTeamCustomerDataBinding
import com.netease.android.flamingo.customer.http.model.CustomerEmailReplyCount
import com.netease.android.flamingo.customer.http.model.CustomerEmailSendCount
import com.netease.android.flamingo.customer.http.model.EdmEmailSendCount
import com.netease.android.flamingo.customer.http.model.NewCreatedContactCount
import com.netease.android.flamingo.customer.http.model.NewCreatedCustomerCount
import com.netease.android.flamingo.customer.http.model.NewCreatedFollowCount
import com.netease.android.flamingo.customer.http.model.PkItem
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel
import com.netease.android.flamingo.customer.model.ui.MyBenchItem
import com.netease.android.flamingo.customer.model.ui.PkBenchItem
import com.netease.android.flamingo.customer.model.ui.TeamBenchItem
import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem

/**
 * The three callbacks are the only way a card asks for new data; the caller fetches and then
 * pushes the result back in as a payload.
 */
class WorkBenchAdapter(
    val refreshMyDataAction: (DateRangeUiModel) -> Unit,
    val refreshTeamAction: (DateRangeUiModel) -> Unit,
    val refreshPkData: (PkItem, DateRangeUiModel) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs getItemCount, getItemViewType and every bind, so it must change only through setData
     * or append, which notify the RecyclerView.
     */
    private val datList = ArrayList<WorkBenchListItem>()

    /**
     * Copies the elements into the internal list and redraws everything, so later changes to the
     * passed list itself do not reach the adapter.
     */
    fun setData(list: ArrayList<WorkBenchListItem>) {
        datList.clear()
        datList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The insert starts at the old size. With 2 cards and 3 appended, it reports positions 2 to 4
     * as inserted, without rebinding the existing cards.
     */
    fun append(listItem: ArrayList<WorkBenchListItem>) {
        val start = datList.size
        datList.addAll(listItem)
        notifyItemRangeInserted(start, listItem.size)
    }

    /**
     * Matches on type alone, so it returns the first card of that kind, or -1 when there is none.
     * This is enough for a payload update when each type appears once.
     */
    fun findItemIdx(benchListItem: WorkBenchListItem): Int = datList.indexOfFirst {
        benchListItem.type == it.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 3 is the personal card, 2 the team card and 1 the PK card. Any other value
        // goes to the team holder below.
        if (viewType == 3) {
            return MyDataHolder(CustomerWorktableItemMyCustomerDataBinding.inflate(inflater, parent, false))
        } else if (viewType == 2) {
            return TeamDataHolder(CustomerWorktableItemTeamCustomerDataBinding.inflate(inflater, parent, false))
        } else if (viewType == 1) {
            return PkHolder(CustomerWorktableItemColleaguePkBinding.inflate(inflater, parent, false))
        }
        //此处做降级处理
        return TeamDataHolder(CustomerWorktableItemTeamCustomerDataBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind was asked for.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Only the first payload is applied; any others in the same batch are dropped.
        val payload = payloads.firstOrNull() ?: return
        dealPayLoad(payload, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val benchItem = datList[position]
        // If the holder and the item at this position disagree in kind, nothing is bound and the
        // holder keeps its previous content and listeners.
        when (holder) {
            is MyDataHolder -> {
                if (benchItem is MyBenchItem) {
                    // The lambda captures the scope when the card is bound. A payload update
                    // replaces it by writing the new scope into the same item object.
                    holder.binding.tvTime.setOnClickListener({ refreshMyDataAction.invoke(benchItem.currentTimeScope) })
                    holder.bind(benchItem)
                }
            }
            is TeamDataHolder -> {
                if (benchItem is TeamBenchItem) {
                    holder.bind(benchItem)
                    holder.binding.tvTime.setOnClickListener({ refreshTeamAction.invoke(benchItem.timeScope) })
                }
            }

            is PkHolder -> {
                if (benchItem is PkBenchItem) {
                    holder.bind(benchItem)
                    holder.binding.tvTime.setOnClickListener({ refreshPkData.invoke(benchItem.pkItem, benchItem.currentTimeScope) })
                    // The picker is given the card's current scope, so choosing a metric keeps the
                    // date range already shown.
                    holder.binding.llPkSelector.setOnClickListener({
                        showPKItemPikDialog(holder.binding.context, benchItem.currentTimeScope)
                    })
                }
            }
            else -> return
        }
    }

    /**
     * The type field of each item is the view type used in onCreateViewHolder, so the two must use
     * the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return datList[position].type
    }

    override fun getItemCount(): Int = datList.size

    // Rebinds the holder from the payload and keeps the stored item's time scope in sync
    private fun dealPayLoad(payload: Any, holder: RecyclerView.ViewHolder) {
        if (payload is MyBenchItem && holder is MyDataHolder) {
            holder.bind(payload)
            (datList.firstOrNull { it.type == payload.type } as MyBenchItem?)?.run {
                this.currentTimeScope = payload.currentTimeScope
            }
        }

        if (payload is TeamBenchItem && holder is TeamDataHolder) {
            holder.bind(payload)
            (datList.firstOrNull { it.type == payload.type } as TeamBenchItem?)?.run {
                this.timeScope = payload.timeScope
            }
        }

        if (payload is PkBenchItem && holder is PkHolder) {
            holder.bind(payload)
            (datList.firstOrNull { it.type == payload.type } as PkBenchItem?)?.run {
                this.currentTimeScope = payload.currentTimeScope
            }

            // These listeners replace the ones from the full bind so they capture the payload's
            // scope. Tapping the selector opens the picker, the same as after a full
            // bind.
            holder.binding.tvTime.setOnClickListener({ refreshPkData.invoke(payload.pkItem, payload.currentTimeScope) })
            holder.binding.llPkSelector.setOnClickListener({
                showPKItemPikDialog(holder.binding.context, payload.currentTimeScope)
            })
        }
    }

    /**
     * Offers six fixed PK metrics. Each menu entry uses the metric's id, and that id is how a tap
     * is mapped back to a metric.
     */
    private fun showPKItemPikDialog(context: Context, dateRangeUiModel: DateRangeUiModel) {
        val itemList = arrayListOf<PkItem>(
            EdmEmailSendCount(),
            CustomerEmailSendCount(),
            CustomerEmailReplyCount(),
            NewCreatedCustomerCount(),
            NewCreatedContactCount(),
            NewCreatedFollowCount(),
        )
        SiriusBottomSheetDialog(context).apply {
            setItemTextGravity(Gravity.CENTER)
            val menuList = itemList.map {
                MenuItem(
                    id = it.id,
                    text = AppContext.getString(it.showStringRes),
                )
            }
            setItemList(menuList)
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    // The event is recorded on every tap, before the id lookup, so it is logged
                    // even when no metric matches.
                    EventTracker.trackEvent(
                        "app_waimao_table_action", mapOf(
                            "action" to "pkTypeFilter"
                        )
                    )
                    val clickItem = itemList.firstOrNull {
                        it.id == id
                    }
                    // An id with no matching metric leaves the card unchanged. Otherwise the
                    // chosen metric is requested with the range the picker was opened with.
                    if (clickItem != null) {
                        refreshPkData.invoke(clickItem, dateRangeUiModel)
                    }
                }
            })
            show()
        }
    }
}
