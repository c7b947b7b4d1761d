/*
 * Backs a RecyclerView workbench list with three row kinds (my data, team data and colleague PK),
 * chosen from each item's type. Rows enter through setData or append. A bind that carries a
 * payload treats the first payload as the replacement item and rebinds only the matching holder.
 * Tapping a row's time label or PK selector opens a bottom-sheet picker, logs a tracking event and
 * passes the chosen TimeScope, plus a PkItem for PK rows, to the constructor callbacks.
 */
package com.netease.android.flamingo.customer.ui

import android.annotation.SuppressLint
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
import com.netease.android.flamingo.customer.R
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
import com.netease.android.flamingo.customer.http.model.ThisMoth
import com.netease.android.flamingo.customer.http.model.ThisWeek
import com.netease.android.flamingo.customer.http.model.TimeScope
import com.netease.android.flamingo.customer.http.model.ToDay
import com.netease.android.flamingo.customer.model.ui.MyBenchItem
import com.netease.android.flamingo.customer.model.ui.PkBenchItem
import com.netease.android.flamingo.customer.model.ui.TeamBenchItem
import com.netease.android.flamingo.customer.model.ui.WorkBenchListItem

/**
 * The callbacks receive the user's picks: refreshMyDataAction from the my-data time picker,
 * refreshTeamAction from the team picker, and refreshPkData from both PK pickers, always with a
 * scope and an item together.
 */
class WorkPlaceAdapter(
    val refreshMyDataAction: (TimeScope) -> Unit,
    val refreshTeamAction: (TimeScope) -> Unit,
    val refreshPkData: (TimeScope, PkItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; the item count, view types and both bind paths read it by position,
     * so every change needs a matching notify call, as append and setData make.
     */
    private val datList = ArrayList<WorkBenchListItem>()

    fun append(listItem : ArrayList<WorkBenchListItem>) {
        // The size is taken before adding so the inserted range starts at the first new row; e.g.
        // 2 existing rows plus 3 new ones notifies positions 2 to 4.
        val start = datList.size
        datList.addAll(listItem)
        notifyItemRangeInserted(start, listItem.size)
    }

    /**
     * Matches on type only, not identity, so it returns the first row of the same kind as the
     * argument, or -1 when there is none.
     */
    fun findItemIdx(benchListItem : WorkBenchListItem) : Int {
        return datList.indexOfFirst { benchListItem.type == it.type }
    }

    /**
     * Rebinds only when the payload's class and the holder's class agree; any other pairing is
     * ignored without error.
     */
    private fun dealPayLoad(payload: Any, holder: RecyclerView.ViewHolder) {
        if (payload is MyBenchItem && holder is MyDataHolder) {
            holder.bind(payload)
        }

        if (payload is TeamBenchItem && holder is TeamDataHolder) {
            holder.bind(payload)
        }

        if (payload is PkBenchItem && holder is PkHolder) {
            holder.bind(payload)
            // The PK listeners are set again because they capture pkItem and currentTimeScope from
            // the bound item; otherwise the pickers would keep the values from the earlier bind.
            holder.binding.tvTime.setOnClickListener {
                // 处理时间
                showPKTimePikDialog(holder.binding.context, payload.pkItem)
            }

            holder.binding.llPkSelector.setOnClickListener {
                showPKItemPikDialog(holder.binding.context, payload.currentTimeScope)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // No payload means a full rebind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        // Only the first payload is applied; if several were merged for one row, the rest are
        // dropped.
        payloads.firstOrNull()?.also { payload ->
            dealPayLoad(payload, holder)
        }
    }

    /**
     * Replaces every row and redraws the whole list, unlike append, which only announces the new
     * range.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<WorkBenchListItem>) {
        datList.clear()
        datList.addAll(list)
        notifyDataSetChanged()
    }

    /** 选择PK项，选中后按当前时间范围查询 */
    private fun showPKItemPikDialog(context: Context, timeScope: TimeScope) {

        // One instance of each of the six PK kinds; their ids become the menu ids, so a click can
        // be mapped back to its instance.
        val list = arrayListOf<PkItem>(
            EdmEmailSendCount(), CustomerEmailSendCount(),
            CustomerEmailReplyCount(), NewCreatedCustomerCount(), NewCreatedContactCount(),
            NewCreatedFollowCount()
        )
        SiriusBottomSheetDialog(context).apply {
            textGravity = Gravity.CENTER
            setItemList(list.map { MenuItem(id = it.id, text = AppContext.getString(it.showStringRes)) })
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    EventTracker.trackEvent(
                        "app_waimao_table_action",
                        mapOf(Pair("action", "pkTypeFilter"))
                    )
                    // An id not found in the list leaves item null, and nothing is refreshed.
                    val item = list.find { it.id == (id) }
                    item?.apply {
                        // Keeps the row's current time scope and changes only the PK item, so
                        // picking a kind while viewing this week queries that kind for this week.
                        refreshPkData(timeScope, this)
                    }
                }
            })
            show()
        }
    }

    private fun showPKTimePikDialog(context: Context, pkItem: PkItem) {
        SiriusBottomSheetDialog(context).apply {
            textGravity = Gravity.CENTER
            // Menu ids 1, 2 and 3 are matched by the when below, so the two must stay in step.
            setItemList(
                listOf(
                    MenuItem(id = 1, text = AppContext.getString(R.string.customer__today)),
                    MenuItem(id = 2, text = AppContext.getString(R.string.customer__this_week)),
                    MenuItem(id = 3, text = AppContext.getString(R.string.customer__this_month)),
                )
            )
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    EventTracker.trackEvent(
                        "app_waimao_table_action",
                        mapOf(Pair("action", "pkDateFilter"))
                    )
                    // The PK item is kept and only the scope changes; e.g. id 2 sends a new
                    // ThisWeek with the same pkItem. Ids outside 1 to 3 do nothing.
                    when (id) {
                        1 -> refreshPkData(ToDay(), pkItem)
                        2 -> refreshPkData(ThisWeek(), pkItem)
                        3 -> refreshPkData(ThisMoth(), pkItem)
                    }
                }
            })
            show()
        }
    }

    /**
     * The same three-option picker as the PK one, but the pick goes to refreshTeamAction and is
     * tracked as teamDateFilter.
     */
    private fun showTeamTimePick(context: Context) {
        SiriusBottomSheetDialog(context).apply {
            textGravity = Gravity.CENTER
            setItemList(
                listOf(
                    MenuItem(id = 1, text = AppContext.getString(R.string.customer__today)),
                    MenuItem(id = 2, text = AppContext.getString(R.string.customer__this_week)),
                    MenuItem(id = 3, text = AppContext.getString(R.string.customer__this_month)),
                )
            )
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    EventTracker.trackEvent(
                        "app_waimao_table_action",
                        mapOf(Pair("action", "teamDateFilter"))
                    )
                    when (id) {
                        1 -> refreshTeamAction(ToDay())
                        2 -> refreshTeamAction(ThisWeek())
                        3 -> refreshTeamAction(ThisMoth())
                    }
                }
            })
            show()
        }
    }

    /**
     * Time picker for the my-data row; the pick goes to refreshMyDataAction and is tracked as
     * myDateFilter.
     */
    private fun showTimePickDialog(context: Context) {
        SiriusBottomSheetDialog(context).apply {
            textGravity = Gravity.CENTER
            setItemList(
                listOf(
                    MenuItem(id = 1, text = AppContext.getString(R.string.customer__today)),
                    MenuItem(id = 2, text = AppContext.getString(R.string.customer__this_week)),
                    MenuItem(id = 3, text = AppContext.getString(R.string.customer__this_month)),
                )
            )
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(id: Int, itemData: MenuItem) {
                    EventTracker.trackEvent(
                        "app_waimao_table_action",
                        mapOf(Pair("action", "myDateFilter"))
                    )
                    when (id) {
                        1 -> refreshMyDataAction(ToDay())
                        2 -> refreshMyDataAction(ThisWeek())
                        3 -> refreshMyDataAction(ThisMoth())
                    }
                }
            })
            show()
        }
    }

    override fun getItemCount(): Int = datList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is the item's type from getItemViewType: 3 is my data, 2 team data, 1 PK.
        when (viewType) {
            3 -> {
                val itemBinding = CustomerWorktableItemMyCustomerDataBinding.inflate(inflater)
                return MyDataHolder(itemBinding)
            }

            2 -> {
                val teamColleagueBinding =
                    CustomerWorktableItemTeamCustomerDataBinding.inflate(inflater)
                return TeamDataHolder(teamColleagueBinding)
            }

            1 -> {
                val pkBinding = CustomerWorktableItemColleaguePkBinding.inflate(inflater)
                return PkHolder(pkBinding)
            }
        }

        // Any other type falls back to a team holder, which onBindViewHolder fills only if the row
        // is a TeamBenchItem.
        val teamColleagueBinding =
            CustomerWorktableItemTeamCustomerDataBinding.inflate(inflater)
        return TeamDataHolder(teamColleagueBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = datList[position]

        // Each branch needs holder and item to agree; on a mismatch the holder keeps whatever it
        // showed before.
        if (holder is MyDataHolder && item is MyBenchItem) {

            // This listener and the team one capture nothing from the item, so dealPayLoad need
            // not reset them; the PK listeners below read the item and are reset there.
            holder.binding.tvTime.setOnClickListener {
                showTimePickDialog(holder.binding.context)
            }
            holder.bind(item)
        } else if (holder is TeamDataHolder && item is TeamBenchItem) {
            holder.bind(item)
            holder.binding.tvTime.setOnClickListener {
                showTeamTimePick(holder.binding.context)
            }
        } else if (holder is PkHolder && item is PkBenchItem) {
            holder.bind(item)
            holder.binding.tvTime.setOnClickListener {
                // 处理时间
                showPKTimePikDialog(holder.binding.context, item.pkItem)
            }

            holder.binding.llPkSelector.setOnClickListener {
                // 弹出item的选择
                showPKItemPikDialog(holder.binding.context, item.currentTimeScope)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the item's type unchanged, so it must be 1, 2 or 3 for a matching holder.
        return datList[position].type
    }
}
