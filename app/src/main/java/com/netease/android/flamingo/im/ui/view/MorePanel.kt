/*
 * Builds a paged grid of action buttons for the chat "more" panel. init inflates the layout and
 * attaches the pager adapter. It then calls initData, which builds a fixed item list, and
 * setItems, which splits that list into pages of NUM_PER_ROW * NUM_ROW (8) items stored in
 * mPagedItemList. The pager adapter creates one GridView per page. A tap finds its item through
 * the page index kept in the grid's tag and posts a MorePanelItemClickEvent carrying the item's
 * type on the "KEY_MORE_PANEL_CLICK" LiveEventBus channel.
 */
package com.netease.android.flamingo.im.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.viewpager.widget.PagerAdapter
import com.netease.android.core.AppContext
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.MorePanelItem
import com.netease.android.flamingo.im.databinding.LayoutMorePanelBinding
import com.netease.android.flamingo.im.event.MorePanelItemClickEvent
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 更多面板
 *
 */
class MorePanel : FrameLayout {
    companion object {
        const val NUM_PER_ROW = 4   // 每行item个数
        const val NUM_ROW = 2      // 行数
    }

    object Type {
        const val IMAGE = 1001
        const val TAKE_PIC = 1002
        const val TAKE_VIDEO = 1003

        const val FILE = 1007
        const val NEW_SCHEDULE = 1008

        /**
         * Type of the placeholder cell added in initData, which has no icon or label.
         */
        const val TEMP = 2000
    }

    /**
     * One entry per pager page; each entry is a subList view over the list built in initData.
     */
    private val mPagedItemList = ArrayList<List<MorePanelItem>>(0)

    private lateinit var mAdapter: ViewPagerAdapter

    private lateinit var mContext: Context
    private lateinit var binding: LayoutMorePanelBinding

    constructor(@NonNull context: Context) : super(context) {
        init(context)
    }

    constructor(@NonNull context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        binding = LayoutMorePanelBinding.inflate(LayoutInflater.from(context), this, true)

        mAdapter = ViewPagerAdapter()
        binding.vpagerMorePanel.adapter = mAdapter

        initData()
    }

    private fun initData() {
        val itemList = ArrayList<MorePanelItem>()
        itemList.add(MorePanelItem(Type.IMAGE, R.drawable.qita_xiangce_24, R.string.im__chat_more_panel_image))
        itemList.add(MorePanelItem(Type.TAKE_PIC, R.drawable.qita_paishe_24, R.string.im__chat_more_panel_take_pic))
        itemList.add(MorePanelItem(Type.TAKE_VIDEO, R.drawable.qita_paishipin_24, R.string.im__chat_more_panel_take_video))
        itemList.add(MorePanelItem(Type.FILE, R.drawable.qita_wenjianchuanshu_24, R.string.im__chat_more_panel_file))
        itemList.add(MorePanelItem(Type.NEW_SCHEDULE, R.drawable.qita_xinjianricheng_24,
            R.string.im__chat_more_panel_new_schedule)
        )

        // Placeholder with -1 resource ids. GridviewAdapter skips the icon and label for
        // non-positive ids and clears the icon container background, which leaves an empty slot
        // after the five real actions.
        itemList.add(MorePanelItem(Type.TEMP, -1, -1))
        setItems(itemList)
    }

    private fun setItems(itemList: List<MorePanelItem>) {
        // Ceiling division by 8 items per page. With 6 items, 6 % 8 = 6, so 6 / 8 + 1 = 1 page; 16
        // items give exactly 2 pages; an empty list gives 0 pages.
        val pageNum = if (itemList.size % (NUM_PER_ROW * NUM_ROW) == 0) {
            itemList.size / (NUM_PER_ROW * NUM_ROW)
        } else {
            itemList.size / (NUM_PER_ROW * NUM_ROW) + 1
        }
        for (pageIndex in 0 until pageNum) {
            val startPosition = pageIndex * (NUM_PER_ROW * NUM_ROW)
            // The last page takes whatever remains. With 10 items, page 0 gets subList(0, 8) and
            // page 1 gets subList(8, 10).
            if (pageIndex == (pageNum - 1)) {
                mPagedItemList.add(itemList.subList(startPosition, itemList.size))
            } else {
                val endIndex = startPosition + (NUM_PER_ROW * NUM_ROW)
                mPagedItemList.add(itemList.subList(startPosition, endIndex))
            }
        }

        // The adapter was attached before the pages were filled, so the pager must be told that
        // the count changed.
        mAdapter.notifyDataSetChanged()
    }

    inner class ViewPagerAdapter : PagerAdapter() {

        @SuppressLint("InflateParams")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = GridView(mContext)
            val data = mPagedItemList[position]
            val adapter = GridviewAdapter(mContext, data)
            view.adapter = adapter
            view.numColumns = NUM_PER_ROW
            view.setSelector(R.color.transparent)
            view.horizontalSpacing = 0
            view.verticalSpacing = 0
            view.gravity = Gravity.CENTER


            // The click lambda's own position parameter is the cell index, so the page index has
            // to be carried in the tag and read back from parent.
            view.tag = position
            view.setOnItemClickListener { parent, _, position, _ ->
                val pagePosition = parent.tag
                val item = mPagedItemList[pagePosition as Int][position]
                val event = MorePanelItemClickEvent(item.type)
                LiveEventBus.get<Any>("KEY_MORE_PANEL_CLICK").post(event)
            }

            // The GridView itself is the page key, which matches the identity check in
            // isViewFromObject.
            container.addView(view)
            return view
        }

        override fun getCount(): Int {
            return mPagedItemList.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }

    class GridviewAdapter(
        private val mContext: Context?,
        private val mDataItems: List<MorePanelItem>
    ) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(mContext)
                .inflate(R.layout.layout_more_panel_item, null)

            val item = mDataItems[position]
            // A non-positive iconRes marks a cell without an icon, so its container background is
            // removed instead.
            if (item.iconRes > 0) {
                val ivMore = view.findViewById<ImageView>(R.id.iv_more_item)
                ivMore.setImageResource(item.iconRes)
            } else {
                val ivContainer = view.findViewById<ViewGroup>(R.id.container_iv)
                ivContainer.background = null
            }

            if (item.labelRes > 0) {
                val tvMore = view.findViewById<TextView>(R.id.tv_more_item)
                tvMore.text = AppContext.getString(item.labelRes)
            }

            return view
        }

        override fun getCount(): Int {
            return mDataItems.size
        }

        override fun getItem(position: Int): Any {
            return mDataItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

}
