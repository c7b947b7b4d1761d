/*
 * A linear layout that shows an emoji page and one page per sticker category in a ViewPager, with
 * a row of bottom tab buttons kept in step with the pager. Tabs and sticker pages are both built
 * from StickerManager's valid online stickers first, then its local categories, so tab id N is
 * meant to match page N. Callers invoke load() when the panel is shown: the first call builds the
 * tabs and selects page 0, and every call refreshes recent emojis. setListener hands one listener
 * to the delete button and to all list views.
 */
package com.netease.android.flamingo.im.ui.view.stickerinput

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.netease.android.core.UIThreadHelper
import com.netease.android.core.util.Density
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.bean.OnlineStickerCategory
import com.netease.android.flamingo.im.databinding.LayoutEmojiInputBinding
import com.netease.android.flamingo.im.ui.view.CheckedImageButton
import com.netease.android.flamingo.im.uikit.business.session.emoji.LocalStickerCategory
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerItem
import com.netease.android.flamingo.im.uikit.business.session.emoji.StickerManager
import com.netease.android.flamingo.im.uikit.common.util.media.BitmapDecoder

import java.io.IOException

class StickerInputView : LinearLayout {

    /**
     * Callbacks reported to the host: an emoji tap by id, a sticker tap with its item, and the
     * delete button.
     */
    interface StickerInputEventListener {
        fun onEmojiSelected(emjId: Long)
        fun onStickerSelected(stickerItem: StickerItem)
        fun onEmojiDeleted()
    }

    private lateinit var binding: LayoutEmojiInputBinding
    private val emojiListView by lazy { EmojiListView(context) }
    /**
     * Holds one list view per online category with non-null emojis, then one per local category
     * with non-null stickers; page position p shows element p - 1.
     */
    private val stickerListViews by lazy { mutableListOf<StickerListView>().apply {
        StickerManager.validOnlineStickers.forEach { stickerCategory ->
            stickerCategory.emojis?.let { listOfEmoji ->
                this.add(StickerListView(context, listOfEmoji))
            }
        }
        StickerManager.localCategories.forEach { stickerCategory ->
            stickerCategory.stickers?.let { listOfEmoji ->
                this.add(StickerListView(context, listOfEmoji))
            }
        }
    } }
    private val adapter by lazy { MPaperAdapter() }

    /**
     * Guards load() so the tabs are built and page 0 selected only once.
     */
    private var loaded = false
    /**
     * Last page reached by swipe or tap; onPageSelected returns early when the position equals it.
     */
    private var categoryIndex = 0
    /**
     * Set in init before any loadStickers call, so every tab button gets it; the button id serves
     * as the page index.
     */
    private lateinit var tabCheckListener: OnClickListener
    private var eventListener: StickerInputEventListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    /**
     * Runs for both constructors and inflates the layout attached to this view.
     */
    init {
        binding = LayoutEmojiInputBinding.inflate(LayoutInflater.from(context), this, true)
        // Reading adapter creates MPaperAdapter here, but page views are created only when the
        // pager instantiates items.
        binding.viewpager.adapter = adapter
        binding.viewpager.offscreenPageLimit = 1
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                if (categoryIndex == position) {
                    return
                }
                categoryIndex = position
                updateTabButton(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        binding.ivDelete.setOnClickListener {
            eventListener?.onEmojiDeleted()
        }

        // Example: tapping the tab with id 3 calls select(3), which checks that tab and scrolls
        // the pager to page 3.
        tabCheckListener = View.OnClickListener { view ->
            select(view.id)
        }
    }

    private fun loadStickers() {
        // Clears old tabs before rebuilding; tab 0 is the emoji tab and uses the same drawable for
        // both states.
        binding.bottomTabView.removeAllViews()
        var index = 0
        addBottomTabBtn(index++, tabCheckListener).apply {
            setNormalImageId(R.drawable.icon_emoji_layout)
            setCheckedImageId(R.drawable.icon_emoji_layout)
        }
        for (stickerCategory in StickerManager.validOnlineStickers){
            setCheckedBtnImageOfOnline(addBottomTabBtn(index++, tabCheckListener), stickerCategory)
        }
        for (category in StickerManager.localCategories) {
            setCheckedBtnImageOfLocal(addBottomTabBtn(index++, tabCheckListener), category)
        }
    }

    /**
     * The id equals the index so that tabCheckListener can map a tap back to a page; only tabs
     * after the first get a 5dp start margin.
     */
    private fun addBottomTabBtn(index: Int, listener: OnClickListener?): CheckedImageButton {
        val btn = CheckedImageButton(context)
        btn.setNormalBkResId(R.color.color_fill_1)
        btn.setCheckedBkResId(R.drawable.bg_input_emj_category)
        btn.id = index
        btn.setOnClickListener(listener)
        btn.scaleType = ImageView.ScaleType.FIT_CENTER
        btn.setPaddingValue(Density.dp2px(6f).toInt())
        val width = Density.dp2px(40f).toInt()
        val height = Density.dp2px(40f).toInt()
        binding.bottomTabView.addView(btn)
        // addView comes first so the container has already supplied layout params to cast and
        // resize.
        val lp = btn.layoutParams as MarginLayoutParams
        lp.width = width
        lp.height = height
        if (index > 0) {
            lp.marginStart = Density.dp2px(5f).toInt()
        }
        btn.layoutParams = lp
        return btn
    }

    /**
     * Checks the tab at once, then animates the pager; onPageSelected then stores the index and
     * updates the tabs again without changing anything.
     */
    private fun select(index: Int) {
        updateTabButton(index)
        binding.viewpager.setCurrentItem(index, true)
    }

    /**
     * After 100 ms, scrolls the tab strip so the chosen tab's right edge is visible. If the strip
     * has no width yet, it posts itself again but still runs the rest. Example: a tab with right
     * edge 500 in a 360-wide strip scrolls to x = 140; a tab that already fits leaves x at -1, so
     * no scroll.
     */
    private fun setSelectedVisible(index: Int) {
        UIThreadHelper.postDelayed(object : Runnable {
            override fun run() {
                if (binding.bottomScrollView.getChildAt(0).width == 0) {
                    UIThreadHelper.postDelayed(this, 100)
                }
                var x = -1
                val childItem = binding.bottomTabView.getChildAt(index)
                if (childItem != null && childItem.right > binding.bottomScrollView.width) {
                    x = childItem.right - binding.bottomScrollView.width
                }
                if (x != -1) {
                    binding.bottomScrollView.smoothScrollTo(x, 0)
                }
            }
        }, 100)
    }

    /**
     * Decodes the normal and pressed covers from their streams, each only when its stream is
     * non-null; an IOException is printed and stops any later image from being set.
     */
    private fun setCheckedBtnImageOfLocal(btn: CheckedImageButton, category: LocalStickerCategory) {
        try {
            category.getCoverNormalInputStream(context).let { inputStream ->
                if (inputStream != null) {
                    btn.setNormalImage(BitmapDecoder.decode(inputStream))
                    inputStream.close()
                }
            }

            category.getCoverPressedInputStream(context).let { inputStream ->
                if (inputStream != null) {
                    btn.setCheckedImage(BitmapDecoder.decode(inputStream))
                    inputStream.close()
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Downloads both icons asynchronously, falling back to the emoji layout drawable on failure; a
     * null icon URL leaves that state's image unset.
     */
    private fun setCheckedBtnImageOfOnline(
        btn: CheckedImageButton,
        category: OnlineStickerCategory
    ) {
        // download unselect icon
        category.unSelectIcon?.let { unSelectIcon ->
            ImageUtils.downloadBitmap(unSelectIcon, { bitmap ->
                btn.setNormalImage(bitmap)
            }, {
                btn.setNormalImageId(R.drawable.icon_emoji_layout)
            })
        }
        // download select icon
        category.selectIcon?.let { selectIcon ->
            ImageUtils.downloadBitmap(selectIcon, { bitmap ->
                btn.setCheckedImage(bitmap)
            }, {
                btn.setCheckedImageId(R.drawable.icon_emoji_layout)
            })
        }
        /**
         * 需要显示选中的icon
         */
    }

    /**
     * Walks the tab children, unwrapping a FrameLayout to its first child, and calls setChecked
     * only on buttons whose state differs from the target.
     */
    private fun updateTabButton(index: Int) {
        val n = binding.bottomTabView.childCount
        for (i in 0 until n) {
            var item: View? = binding.bottomTabView.getChildAt(i)
            if (item is FrameLayout) {
                item = item.getChildAt(0)
            }
            if (item is CheckedImageButton) {
                if (item.isChecked && i != index) {
                    item.setChecked(false)
                    continue
                }
                if (!item.isChecked && i == index) {
                    item.setChecked(true)
                }
            }
        }
    }

    /**
     * Builds tabs, selects page 0 and schedules the tab scroll once; the recent-emoji refresh
     * happens on every call.
     */
    fun load() {
        if (!loaded) {
            loadStickers()
            loaded = true
            select(0)
            setSelectedVisible(0)
        }
        emojiListView.updateRecentEmj()
    }

    /**
     * Touching the lazy fields here creates the emoji view and all sticker views from
     * StickerManager's current contents.
     */
    fun setListener(eventListener: StickerInputEventListener) {
        this.eventListener = eventListener
        emojiListView.listener = eventListener
        stickerListViews.forEach {
            it.listener = eventListener
        }
    }

    inner class MPaperAdapter : PagerAdapter() {
        override fun getCount(): Int {
            // One emoji page plus one page per local and valid online category.
            return 1 + StickerManager.localCategories.size + StickerManager.validOnlineStickers.size
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Returns the same cached view for a position each time, so page state survives being
         * paged out and back in.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = if (position == 0) {
                emojiListView
            } else {
                stickerListViews[position - 1]
            }
            container.addView(view)

            return view
        }

        /**
         * Only detaches the view; the instance stays in its field for reuse.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Returning POSITION_NONE makes every page be rebuilt when the data set changes.
         */
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }
}
