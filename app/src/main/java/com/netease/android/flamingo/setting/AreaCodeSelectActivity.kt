/*
 * Shows a searchable list of phone area codes under sticky group headers, with a side letter index
 * for jumping, and returns the tapped code to the caller as an activity result. onCreate wires the
 * adapter, the header decoration, the letter index and the search bar, then loadData fetches the
 * codes for the account's email domain and keeps a full copy in originData. Each search filters
 * that copy by name or prefix, ignoring case, hands the filtered list and the query to the adapter
 * for highlighting, and rebuilds the index letters from what is shown. Tapping an item sets
 * RESULT_OK with the code under EXTRA_AREA_CODE and finishes.
 */
package com.netease.android.flamingo.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.highlight
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.netease.android.flamingo.common.ui.library.stickydecoration.StickyDecoration
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar

class AreaCodeSelectActivity : SiriusTitleActivity(), SiriusSearchBar.OnSearchListener, AreaCodeClickListener {

    private val adapter: AreaCodeAdapter by lazy { AreaCodeAdapter() }
    /**
     * Unfiltered list from the latest successful fetch; searches always filter this copy, so
     * clearing the query restores the full list.
     */
    private var originData = ArrayList<PhoneAreaCode>()

    companion object {
        const val EXTRA_AREA_CODE = "EXTRA_AREA_CODE"
        // Launching through the launcher lets the caller receive the result set in
        // onAreaCodeClick; the activity is only used as the Intent's context.
        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, AreaCodeSelectActivity::class.java))
        }
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.app__activity_area_code_select
    }

    override fun getWindowBgColor(): Int {
        return R.color.white
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__s_area_code_select_title)
    }

    class AreaCodeAdapter : BaseRecyclerAdapter<PhoneAreaCode>() {
        var listener: AreaCodeClickListener? = null

        /**
         * Blank means plain text, otherwise matches are highlighted; onSearch sets it before
         * setData so rebound rows use the new value.
         */
        var query: String = ""

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.app__item_area_code_select, parent)
        }

        /**
         * Both branches show the same text; with a query, case-insensitive matches in the name and
         * in the formatted prefix string are coloured in app_color.
         */
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: PhoneAreaCode, viewType: Int) {
            if (query.isBlank()) {
                holder.itemView.findViewById<TextView>(R.id.area).text = itemData.name
                holder.itemView.findViewById<TextView>(R.id.code).text = String.format(getString(R.string.app__s_area_code_prix), itemData.prefix)
            } else {
                holder.itemView.findViewById<TextView>(R.id.area).text =
                    itemData.name.highlight(query, getColor(R.color.app_color), ignoreCase = true)
                holder.itemView.findViewById<TextView>(R.id.code).text =
                    String.format(getString(R.string.app__s_area_code_prix), itemData.prefix)
                        .highlight(query, getColor(R.color.app_color), ignoreCase = true)
            }

            // Reset on every bind so a recycled row reports its current item, not the one it
            // showed before.
            holder.itemView.setOnClickListener {
                listener?.onAreaCodeClick(itemData)
            }
        }

        fun setClickListener(listener: AreaCodeClickListener) {
            this.listener = listener
        }
    }

    private fun initDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            StickyDecoration.Builder.init { position ->
                // "#" marks the commonly used codes group
                val firstLetter = adapter.dataList[position].firstLetter
                // Items whose firstLetter is "#" get the localized common-use label as header
                // text; every other item uses its letter as the header.
                if (firstLetter == "#") getString(R.string.app__s_area_code_index_common_use) else firstLetter
            }
                .setGroupBackground(com.netease.android.core.extension.getColor(R.color.white))
                .setGroupTextSize(DensityUtils.dip2px(this@AreaCodeSelectActivity, 14f))
                .setGroupTextColor(com.netease.android.core.extension.getColor(R.color.color_text_3))
                .setGroupHeight(DensityUtils.dip2px(this@AreaCodeSelectActivity, 40f))
                .setTextSideMargin(DensityUtils.dip2px(this@AreaCodeSelectActivity, 16f))
                .build()
        )
    }


    private fun loadData() {
       showLoadingDialog()
        // Observed with this activity as lifecycle owner; the loading dialog is dismissed on any
        // outcome, and a failure or null data leaves the list as it was.
        AccountManager.accountViewModel.fetchCtCodes(AccountManager.emailDomain).observe(this) {
          dismissLoadingDialog()
            if (it.isSuccess) {
                it.data?.let { originList ->
                    originData.clear()
                    originData.addAll(originList)
                    adapter.setData(originList)
                    // toSet keeps first-seen order, so letters appear in list order without
                    // repeats, e.g. "#","#","A","B","B" gives "#","A","B".
                    findViewById<LetterIndexView>(R.id.letterIndexView).setLetters(originList.map { c -> c.firstLetter }
                        .toSet().toList())
                }
            }
        }
    }

    /**
     * Jumps to the first item with the given letter and places it at the top with offset 0; a
     * letter with no item leaves the list where it is.
     */
    private fun scrollToSelectPosition(letter: String) {
        val layoutManager = findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
        // Scans the adapter's current, possibly filtered, data, so positions match what is on
        // screen.
        for (index in adapter.dataList.withIndex()) {
            if (index.value.firstLetter == letter) {
                layoutManager.scrollToPositionWithOffset(index.index, 0)
                return
            }
        }
    }

    override fun onAreaCodeClick(areaCode: PhoneAreaCode) {
        Intent().apply {
            putExtra(EXTRA_AREA_CODE, areaCode)
        }.let {
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the adapter is attached so the first bound rows already report clicks.
        adapter.setClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        initDecoration(findViewById(R.id.recyclerView))

        findViewById<LetterIndexView>(R.id.letterIndexView).setOnLetterChangeListener(object : LetterIndexView.OnLetterChangeListener {
            override fun onLetterSelected(letter: String?) {
            }

            override fun onLetterChanged(letter: String) {
                // Stops any running fling first, so it does not carry the list away from the jump
                // target.
                findViewById<RecyclerView>(R.id.recyclerView).stopScroll()
                scrollToSelectPosition(letter)
            }

        })

        setBackIconResource(R.drawable.daohanglan_guanbi_24)
        findViewById<SiriusSearchBar>(R.id.searchBar).setHintText(R.string.t_search)
        findViewById<SiriusSearchBar>(R.id.searchBar).setOnSearchListener(this)

        loadData()
    }

    override fun onSearch(query: String?) {
        // Null or empty query restores the full list; a blank query such as a space still filters,
        // but the adapter shows it without highlights.
        if (query.isNullOrEmpty()) {
            adapter.query = ""
            adapter.setData(originData)
            findViewById<LetterIndexView>(R.id.letterIndexView).setLetters(originData.map { c -> c.firstLetter }
                .toSet().toList())
        } else {
            adapter.query = query
            val filterList = ArrayList<PhoneAreaCode>()
            originData.forEach { areaCode ->
                if (areaCode.name.contains(query, true) || areaCode.prefix.contains(query, true)) {
                    filterList.add(areaCode)
                }
            }
            adapter.setData(filterList)
            // Index letters are rebuilt from the filtered list so the index only offers groups
            // that are still visible.
            findViewById<LetterIndexView>(R.id.letterIndexView).setLetters(filterList.map { c -> c.firstLetter }
                .toSet().toList())
        }
    }
}
