/*
 * Shows a searchable list of phone area codes and hands the tapped one back to the caller.
 * onCreate reads the customer flag, wires the adapter, sticky group headers and the letter index,
 * then loadData fetches the codes through the account view model. The result is sorted by English
 * name, kept in originData and submitted to the adapter. Search filters originData and sets the
 * adapter's query so rows highlight the match, while a letter-index touch scrolls to the first row
 * with that letter. A row tap puts the code into the result intent under EXTRA_AREA_CODE and
 * finishes the activity.
 */
package com.netease.android.flamingo.common.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.adapter.BaseBindingAdapter
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.extension.highlight
import com.netease.android.core.http.Resource
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.databinding.AppActivityAreaCodeSelectBinding
import com.netease.android.flamingo.common.databinding.AppItemAreaCodeSelectBinding
import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity
import com.netease.android.flamingo.common.ui.library.stickydecoration.StickyDecoration
import com.netease.android.flamingo.common.ui.views.LetterIndexView
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar

class AreaCodeSelectActivity : SiriusBindingTitleActivity<AppActivityAreaCodeSelectBinding>(),
    SiriusSearchBar.OnSearchListener, AreaCodeClickListener {

    private val adapter by lazy { AreaCodeAdapter() }
    /**
     * Read from the intent in onCreate before loadData runs, so the fetch uses the flag the caller
     * passed to start.
     */
    private var isForCustomer = false

    override fun provideContentViewBinding(layoutInflater: LayoutInflater): AppActivityAreaCodeSelectBinding {
        return AppActivityAreaCodeSelectBinding.inflate(layoutInflater)
    }

    override fun getWindowBgColor(): Int {
        return R.color.white
    }

    override fun titleText(): CharSequence {
        return getString(R.string.app__s_area_code_select_title)
    }

    private fun loadData() {
        showLoadingDialog()
        AccountManager.accountViewModel.fetchCtCodes(AccountManager.emailDomain, isForCustomer)
            .observe(this) { handleCtCodesResult(it) }
    }

    /**
     * Only a successful result with non-null data changes the list; any other result just closes
     * the loading dialog and leaves the current rows as they were.
     */
    private fun handleCtCodesResult(res: Resource<List<PhoneAreaCode>>) {
        dismissLoadingDialog()
        if (res.isSuccess()) {
            val data = res.data
            if (data != null) {
                originData.clear()
                // Sorting by nameEn fixes the row order, e.g. Denmark, Chile, China becomes Chile,
                // China, Denmark.
                val sortedData = data.sortedBy { code -> code.nameEn }
                originData.addAll(sortedData)
                // The index letters are then rebuilt from the same sorted data; toSet keeps
                // first-seen order, so Chile, China, Denmark gives the letters C, D.
                adapter.submitList(sortedData)
                // update letter list
                contentViewBinding.letterIndexView.setLetters(originData.map { item -> item.firstLetter }
                    .toSet().toList())
            }
        }
    }

    /**
     * Holds the full sorted list; onSearch always filters from it, so the complete set survives
     * any number of searches.
     */
    private var originData: ArrayList<PhoneAreaCode> = arrayListOf()

    private fun initDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(
            StickyDecoration.Builder
                .init { position ->
                    val firstLetter = adapter.currentList[position].firstLetter
                    // The header label is looked up per position in the adapter's current list, so
                    // it follows filtered results too; the "#" group gets the localized common-use
                    // title instead of the symbol.
                    if (firstLetter == "#") {
                        getString(R.string.app__s_area_code_index_common_use)
                    } else {
                        firstLetter
                    }
                }
                .setGroupBackground(com.netease.android.core.extension.getColor(R.color.white))
                .setGroupTextSize(DensityUtils.dip2px(this, 14F))
                .setGroupTextColor(com.netease.android.core.extension.getColor(R.color.color_text_3))
                .setGroupHeight(DensityUtils.dip2px(this, 40F))
                .setTextSideMargin(DensityUtils.dip2px(this, 16F))
                .build()
        )
    }

    /**
     * 根据索引选中位置
     */
    private fun scrollToSelectPosition(letter: String) {
        val manager = contentViewBinding.recyclerView.layoutManager as LinearLayoutManager
        // Linear scan for the first row whose firstLetter equals the chosen letter; if no row
        // matches, nothing scrolls.
        for ((pos, item) in adapter.currentList.withIndex()) {
            if (item.firstLetter == letter) {
                // Offset 0 places the matched row at the top of the list.
                manager.scrollToPositionWithOffset(
                    pos,
                    0
                )
                break
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isForCustomer = intent.getBooleanExtra(EXTRA_FOR_CUSTOMER, false)
        adapter.setClickListener(this)
        contentViewBinding.recyclerView.adapter = adapter
        initDecoration(contentViewBinding.recyclerView)
        contentViewBinding.letterIndexView.setOnLetterChangeListener(object :
            LetterIndexView.OnLetterChangeListener {
            override fun onLetterSelected(letter: String?) {

            }

            override fun onLetterChanged(letter: String) {
                // Stops any running fling first, so the ongoing scroll does not carry the list
                // past the jump target.
                contentViewBinding.recyclerView.stopScroll()
                scrollToSelectPosition(letter)
            }

        })
        setBackIconResource(R.drawable.daohanglan_guanbi_24)
        contentViewBinding.searchBar.setHintText(R.string.common__t_search)
        contentViewBinding.searchBar.setOnSearchListener(this)
        // load data
        loadData()
    }

    /**
     * 区号点击后调用
     * @param areaCode AreaCode
     */
    override fun onAreaCodeClick(areaCode: PhoneAreaCode) {
        val intent = Intent()
        // putExtra needs PhoneAreaCode to be Serializable or Parcelable for this overload to
        // compile.
        intent.putExtra(EXTRA_AREA_CODE, areaCode)
        setResult(
            RESULT_OK, intent
        )
        finish()
    }

    class AreaCodeAdapter : BaseBindingAdapter<PhoneAreaCode, AppItemAreaCodeSelectBinding>(
        differCallback
    ) {

        companion object {
            /**
             * Rows are identified by name alone. Because areContentsTheSame always returns false,
             * every row that stays in the list is rebound on submitList, so highlighting is
             * redrawn for a new query even when the rows are the same.
             */
            private val differCallback = object : DiffUtil.ItemCallback<PhoneAreaCode>() {
                override fun areItemsTheSame(
                    oldItem: PhoneAreaCode,
                    newItem: PhoneAreaCode
                ): Boolean {
                    return oldItem.name == newItem.name
                }

                override fun areContentsTheSame(
                    oldItem: PhoneAreaCode,
                    newItem: PhoneAreaCode
                ): Boolean {
                    return false
                }
            }

        }

        var listener: AreaCodeClickListener? = null
        /**
         * Read by onBind for highlighting; onSearch sets it before calling submitList so the
         * rebinding sees the new value.
         */
        var query: String = ""

        override fun createViewBinding(parent: ViewGroup): AppItemAreaCodeSelectBinding {
            return AppItemAreaCodeSelectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        }

        override fun onBind(
            binding: AppItemAreaCodeSelectBinding,
            itemData: PhoneAreaCode,
            position: Int
        ) {
            // bind data
            if (itemData == null) {
                return
            }
            // For name "中国" and nameEn "China" this gives "中国 China".
            val text = "${itemData.name} ${itemData.nameEn}"
            // update tv
            if (query.isBlank()) {
                binding.area.text = text
                binding.code.text = String.format(getString(R.string.app__s_area_code_prix), itemData.prefix)
            } else {
                // With a query, the match is highlighted in both the area text and the formatted
                // prefix, ignoring case.
                binding.area.text =
                    text.highlight(query, getColor(R.color.app_color), ignoreCase = true)
                binding.code.text = String.format(getString(R.string.app__s_area_code_prix), itemData.prefix)
                    .highlight(query, getColor(R.color.app_color), ignoreCase = true)
            }
            // click listener
            binding.root.setOnClickListener {
                // If no listener has been set, tapping a row does nothing.
                listener?.onAreaCodeClick(itemData)
            }
        }

        fun setClickListener(listener: AreaCodeClickListener) {
            this.listener = listener
        }

    }

    override fun onSearch(query: String?) {
        // An empty or null query clears highlighting and restores the full list and all of its
        // letters.
        if (query.isNullOrEmpty()) {
            adapter.query = ""
            adapter.submitList(originData)
            contentViewBinding.letterIndexView.setLetters(originData.map { item -> item.firstLetter }
                .toSet().toList())
        } else {
            adapter.query = query
            // Filtering checks name and prefix with case-sensitive contains, while the highlight
            // ignores case; e.g. query "86" keeps a row whose prefix contains "86".
            val submitData = originData.filter {
                it.name.contains(query) || it.prefix.contains(query)
            }
            adapter.submitList(submitData)
            // The index is rebuilt from the filtered rows, so only letters that still have rows
            // can be chosen.
            contentViewBinding.letterIndexView.setLetters(
                submitData.map { item -> item.firstLetter }
                    .toSet().toList()
            )
        }
    }

    companion object {

        const val EXTRA_FOR_CUSTOMER = "EXTRA_FOR_CUSTOMER"
        const val EXTRA_AREA_CODE = "EXTRA_AREA_CODE"

        /**
         * The picked code arrives in the launcher's result callback as EXTRA_AREA_CODE with
         * RESULT_OK; isForCustomer is passed on to the fetch through EXTRA_FOR_CUSTOMER.
         */
        fun start(activity: Activity, isForCustomer: Boolean = false, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, AreaCodeSelectActivity::class.java)
            intent.putExtra(EXTRA_FOR_CUSTOMER, isForCustomer)
            launcher.launch(intent)
        }

    }
}
