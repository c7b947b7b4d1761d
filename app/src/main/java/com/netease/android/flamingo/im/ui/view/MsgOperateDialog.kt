/*
 * Shows a popup beside a chat message bubble with a grid of message operations and, unless
 * hideEmjBar is set, a bar of often-used reply emojis that expands into a full emoji grid.
 * initViewBinding inflates the layout and runs initWindow, which uses the anchor's screen position
 * to decide whether the popup sits below or above the bubble and to fix locationY. onCreateView
 * then uses that choice to pick the arrow, size and align the operation panel, and build the grid
 * and emoji views. Operation and emoji clicks post events on LiveEventBus keys and dismiss the
 * popup, and every dismissal posts a dismiss event.
 */
package com.netease.android.flamingo.im.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getLocationOnScreenInMagicWindow
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.flamingo.common.dialog.BaseDialogFragment
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.EmojiEntity
import com.netease.android.flamingo.im.databinding.ItemMsgOpEmojiBinding
import com.netease.android.flamingo.im.databinding.LayoutMsgOpWindowBinding
import com.netease.android.flamingo.im.event.MsgOpDismissEvent
import com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent
import com.netease.android.flamingo.im.event.MsgOpItemClickEvent
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.im.ui.dialog.PopupWindow
import com.netease.android.flamingo.im.uikit.business.session.emoji.EmojiManager

import kotlin.math.max
import kotlin.math.min

import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * IM消息操作弹窗
 */
class MsgOperateDialog(
    private val anchor: View,
    private val chatMsgItem: ChatMsgItem?,
    excludeItems: Set<Int>,
    private val hideEmjBar: Boolean
) : PopupWindow(), MsgOpItemView.OnMsgOpClickListener {

    companion object {
        const val TAG = "MsgOperateDialog"

        private const val DURATION_SWITCH_LAYOUT = 150
        private const val TRANSLATION_SWITCH_LAYOUT = 100f
        /**
         * Operations per grid row. With all six defaults, the first row gets five and the second
         * row gets one plus four blank fillers.
         */
        private const val MSG_OP_COLUMN = 5
        /**
         * The full emoji grid uses this plus one as its span count, giving six columns.
         */
        const val MY_EMOJI_COUNT = 5

        /**
         * Shared by every instance and filled once by the companion init below. Its order is the
         * order the operations appear in the grid.
         */
        private val DEFAULT_DATA = mutableListOf<MsgOpItem>()

        init {
            DEFAULT_DATA.add(MsgOpItem(R.drawable.daohanglan_huifu_24, R.string.core__s_msg_op_reply, Type.REPLY))
            DEFAULT_DATA.add(MsgOpItem(R.drawable.qita_fuzhi_24, R.string.core__s_msg_op_copy, Type.COPY))

            DEFAULT_DATA.add(MsgOpItem(R.drawable.qita_zhuanfa_24, R.string.core__s_msg_op_forward, Type.FORWARD))
            DEFAULT_DATA.add(MsgOpItem(R.drawable.daohanglan_shanchu_24, R.string.im__msg_op_del, Type.DELETE))
            DEFAULT_DATA.add(MsgOpItem(R.drawable.qita_duoxuan_24, R.string.im__msg_op_mulselect, Type.MULTI_SELECT))
            DEFAULT_DATA.add(MsgOpItem(R.drawable.qita_chehui_24, R.string.im__msg_op_revoke, Type.REVOKE))
        }
    }

    /**
     * Set only by initEmojiList, so it stays uninitialized when hideEmjBar is true.
     */
    private lateinit var emojiAdapter: EmojiAdapter
    private lateinit var binding: LayoutMsgOpWindowBinding

    private lateinit var animOpTransY: ObjectAnimator
    private lateinit var animOpAlpha: ObjectAnimator
    private lateinit var animEmojiTransY: ObjectAnimator
    private lateinit var animEmojiAlpha: ObjectAnimator
    /**
     * Stays null until the first layout switch. initAnimator uses it as the flag that the
     * animators have already been built.
     */
    private var showEmojiSet: AnimatorSet? = null
    private var hideEmojiSet: AnimatorSet? = null

    /**
     * Computed in initWindow and returned unchanged by initLocationY. It is the popup's top
     * measured from below the status bar.
     */
    private var locationY: Int = 0

    /**
     * Written by initWindow during inflation and read afterwards by initPoint and initMsgOpHeight,
     * so inflation must happen first.
     */
    private var isBelowAnchor: Boolean = false

    /**
     * Changes only in the animator end and cancel listeners, so it reflects the panel that was
     * shown when the last switch finished.
     */
    private var showingLayoutType = ShowingLayoutType.MSG_OP

    private val msgOps = mutableListOf<MsgOpItem>()
    /**
     * Copies the defaults in order, dropping any whose type is in excludeItems. For example,
     * excluding COPY and REVOKE leaves four items: one row plus one blank filler, and the second
     * row is hidden.
     */
    init {
        DEFAULT_DATA.forEach {
            if (excludeItems.isNullOrEmpty()) {
                msgOps.add(it)
            } else if (!excludeItems.contains(it.type)) {
                msgOps.add(it)
            }
        }
    }
    private val allEmojis = mutableListOf<EmojiEntity>()
    private val myEmojis = mutableListOf<EmojiEntity>()

    /**
     * Number of operations left after filtering, which is at most six.
     */
    val opSize: Int
        get() = msgOps.size

    /**
     * binding must be assigned before initWindow, because initWindow sets layout params on
     * binding.shadowMsgOp.
     */
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        this.binding = LayoutMsgOpWindowBinding.inflate(inflater, container, false)
        initWindow()
        return binding
    }

    /**
     * Order matters. initMsgOp decides whether the second row is GONE, and initMsgOpHeight reads
     * that. initPoint and initMsgOpHeight read isBelowAnchor, which initWindow already set. The
     * emoji lists are appended to, not replaced.
     */
    override fun onCreateView(view: View, savedInstanceState: Bundle?) {
        super.onCreateView(view, savedInstanceState)
        setCanceledOnTouchOutside(true)
        addOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onDismiss() {
                LiveEventBus.get<MsgOpDismissEvent?>("KEY_MSG_OP_DISMISS").post(MsgOpDismissEvent())
            }
        })
        allEmojis.addAll(EmojiManager.getAllEmojis())
        myEmojis.addAll(EmojiManager.getOftenReplyEmojis())
        initPoint()
        initMsgOp()
        initMsgOpHeight()
        // initMsgOpHeight has already removed the recommend bar's height for this case, so hiding
        // the views here keeps the panel size consistent.
        if (hideEmjBar) {
            binding.lineMsgOp.visibility = View.GONE
            binding.vgMsgOpRecommondEmoji.visibility = View.GONE
        } else {
            initEmojiBar()
            initEmojiList()
        }
    }

    /**
     * Panel width plus a shadow margin on each side.
     */
    override fun initWindowWidth(): Int {
        return (resources.getDimension(R.dimen.width_msg_op_window) +
                2 * resources.getDimension(R.dimen.width_msg_op_shadow)).toInt()
    }

    /**
     * Always uses the full panel height, even when the second row or the emoji bar is hidden. It
     * adds shadow on both sides, the arrow height and the arrow margin. initWindow uses this value
     * to decide placement.
     */
    override fun initWindowHeight(): Int {
        return (resources.getDimension(R.dimen.height_msg_op_all) +
                2 * resources.getDimension(R.dimen.width_msg_op_shadow) +
                getArrowHeight() + resources.getDimension(R.dimen.margin_msg_op_arrow)).toInt()
    }

    /**
     * inJustDecodeBounds makes decodeResource fill only outWidth and outHeight, without allocating
     * a bitmap. The result is the arrow's height in pixels after resource density scaling.
     */
    private fun getArrowHeight(): Int {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.drawable.icon_msg_op_point, options)
        return options.outHeight
    }

    /**
     * The click event is posted only when both the item and the message exist. The popup is
     * dismissed either way.
     */
    override fun onMsgOpClick(item: MsgOpItem?) {
        if (item != null && chatMsgItem != null) {
            LiveEventBus.get<MsgOpItemClickEvent?>("KEY_MSG_OP_CLICK").post(MsgOpItemClickEvent(item.type, chatMsgItem))
        }
        dismiss()
    }

    /**
     * Posts the emoji id with the message when there is one, then dismisses.
     */
    private fun onEmojiClick(emojiId: Long) {
        chatMsgItem?.let { LiveEventBus.get<MsgOpEmojiClickEvent?>("KEY_MSG_OP_EMOJI").post(MsgOpEmojiClickEvent(emojiId, it)) }
        dismiss()
    }

    /**
     * Both sets play the same four ObjectAnimators. prepareAnimator rewrites their start and end
     * values before each start, so the 0f placeholders here never reach the screen.
     */
    private fun initAnimator() {
        if (showEmojiSet == null) {
            animOpTransY = ObjectAnimator.ofFloat(binding.vgMsgOpWindow, "translationY", 0f, 0f)
            animOpAlpha = ObjectAnimator.ofFloat(binding.vgMsgOpWindow, "alpha", 0f, 0f)
            animEmojiTransY = ObjectAnimator.ofFloat(binding.vgMsgOpEmoji, "translationY", 0f, 0f)
            animEmojiAlpha = ObjectAnimator.ofFloat(binding.vgMsgOpEmoji, "alpha", 0f, 0f)
            showEmojiSet = AnimatorSet().apply {
                playTogether(animOpTransY, animOpAlpha, animEmojiTransY, animEmojiAlpha)
                duration = DURATION_SWITCH_LAYOUT.toLong()
                addListener(object : AnimatorListenerAdapter() {

                    // Cancel and end both commit the emoji panel as shown, so the state flips even
                    // if the animation is interrupted.
                    override fun onAnimationCancel(animation: Animator) {
                        binding.vgMsgOpWindow.visibility = View.GONE
                        showingLayoutType = ShowingLayoutType.EMOJI
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.vgMsgOpWindow.visibility = View.GONE
                        showingLayoutType = ShowingLayoutType.EMOJI
                    }

                })
            }
            hideEmojiSet = AnimatorSet().apply {
                playTogether(animOpTransY, animOpAlpha, animEmojiTransY, animEmojiAlpha)
                duration = DURATION_SWITCH_LAYOUT.toLong()
                addListener(object : AnimatorListenerAdapter() {

                    // Reverse of the show set: the emoji panel is hidden and the state returns to
                    // MSG_OP.
                    override fun onAnimationCancel(animation: Animator) {
                        binding.vgMsgOpEmoji.visibility = View.GONE
                        showingLayoutType = ShowingLayoutType.MSG_OP
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        binding.vgMsgOpEmoji.visibility = View.GONE
                        showingLayoutType = ShowingLayoutType.MSG_OP
                    }

                })
            }
        }
    }

    private fun initMsgOp() {
        // init msgOps into vg_msg_op_line_1 or vg_msg_op_line_2
        msgOps.forEach { msgOp ->
            with(if (binding.vgMsgOpLine1.childCount < MSG_OP_COLUMN) binding.vgMsgOpLine1 else binding.vgMsgOpLine2) {
                val itemView = MsgOpItemView(requireContext())
                itemView.setContent(msgOp)
                itemView.setOnMsgOpClickListener(this@MsgOperateDialog)
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.weight = 1f
                this.addView(itemView, layoutParams)
            }
        }

        // add blank view to vg_msg_op_line_1 or vg_msg_op_line_2
        var lastLine: ViewGroup? = null
        var blankCount = 0
        if (binding.vgMsgOpLine1.childCount != 0  && binding.vgMsgOpLine1.childCount < MSG_OP_COLUMN) {
            lastLine = binding.vgMsgOpLine1
            blankCount = MSG_OP_COLUMN - binding.vgMsgOpLine1.childCount
        } else if (binding.vgMsgOpLine1.childCount == MSG_OP_COLUMN
            && binding.vgMsgOpLine2.childCount != 0
            && binding.vgMsgOpLine2.childCount < MSG_OP_COLUMN
        ) {
            lastLine = binding.vgMsgOpLine2
            blankCount = MSG_OP_COLUMN - binding.vgMsgOpLine2.childCount
        }
        lastLine?.run {
            repeat(blankCount) {
                // Fillers get no content and no click listener.
                val view = MsgOpItemView(requireContext())
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                layoutParams.weight = 1f
                this.addView(view, layoutParams)
            }
        }

        // With five or fewer operations the second row stays empty and is hidden. initMsgOpHeight
        // relies on this visibility.
        if (binding.vgMsgOpLine2.childCount == 0) {
            binding.vgMsgOpLine2.visibility = View.GONE
        }
    }

    private fun initMsgOpHeight() {
        val layoutParams = binding.vgMsgOpWindow.layoutParams as FrameLayout.LayoutParams
        val height = if (binding.vgMsgOpLine2.visibility == View.GONE) {
            resources.getDimensionPixelOffset(R.dimen.height_msg_op_all) -
                    resources.getDimensionPixelOffset(R.dimen.height_msg_op_line2)
        } else {
            resources.getDimensionPixelOffset(R.dimen.height_msg_op_all)
        }
        layoutParams.height = if (hideEmjBar) {
            height - resources.getDimensionPixelOffset(R.dimen.height_msg_op_recommend)
        } else {
            height
        }
        layoutParams.gravity = if (isBelowAnchor) {
            Gravity.TOP
        } else {
            Gravity.BOTTOM
        }
        binding.vgMsgOpWindow.layoutParams = layoutParams
    }

    /**
     * Below the bubble the arrow points up from the top edge. Above the bubble it points down from
     * the bottom edge. Exactly one arrow is left visible.
     */
    private fun initPoint() {
        val currentPoint: ImageView
        if (!isBelowAnchor) {
            // show 向下箭头
            binding.ivMsgOpPointTop.visibility = View.GONE
            binding.ivMsgOpPointBottom.visibility = View.VISIBLE
            currentPoint = binding.ivMsgOpPointBottom
        } else {
            // show 向上箭头
            binding.ivMsgOpPointTop.visibility = View.VISIBLE
            binding.ivMsgOpPointBottom.visibility = View.GONE
            currentPoint = binding.ivMsgOpPointTop
        }

        // 布局完成后将箭头水平对准消息气泡中心
        val anchorLoc = IntArray(2)
        anchor.getLocationOnScreenInMagicWindow(anchorLoc)
        currentPoint.post {
            val rootLoc = IntArray(2)
            binding.root.getLocationOnScreenInMagicWindow(rootLoc)
            // This is the anchor's centre relative to the root, minus half the arrow width. For
            // example, an anchor at x 300 with width 200, a root at x 40 and an arrow 24 wide give
            // 300 + 100 - 40 - 12 = 348.
            val centerX = anchorLoc[0] + anchor.width / 2 - rootLoc[0] - currentPoint.width / 2
            // min keeps the arrow's right edge within the root's width.
            currentPoint.x = min(centerX, binding.root.width - currentPoint.width).toFloat()
        }
    }

    /**
     * Returns the anchor centre's horizontal offset from the screen centre, clamped to plus or
     * minus maxOffsetX. For example, with screen 1080, panel 720, margin 36 and shadow 12,
     * maxOffsetX = (1080 - 720) / 2 - 36 + 12 = 156. An anchor centred at 900 gives an offset of
     * 360, which is clamped to 156.
     */
    override fun initLocationX(): Int {
        return IntArray(2).let {
            anchor.getLocationOnScreenInMagicWindow(it)
            // 弹窗相对屏幕中心的水平偏移，限制在弹窗不出屏的范围内
            val offsetX = it[0] + anchor.width / 2f - AppContext.screenWidth() / 2f
            val maxOffsetX = (AppContext.screenWidth() - resources.getDimension(R.dimen.width_msg_op_window))
                .div(2) - resources.getDimension(R.dimen.activity_horizontal_margin_12) +
                    resources.getDimension(R.dimen.width_msg_op_shadow)
            (if (offsetX < 0f) max(offsetX, -maxOffsetX) else min(offsetX, maxOffsetX)).toInt()
        }
    }

    override fun initLocationY(): Int {
        return locationY
    }

    /**
     * Uses plain getLocationOnScreen, unlike initPoint and initLocationX. The first branch handles
     * a bubble whose top is under the title bar. In every other case, locationY is still 0 when
     * the second block runs, and that block chooses the side.
     */
    private fun initWindow() {
        var location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val windowHeight = initWindowHeight()
        // If the status bar height lookup throws, 0 is used, so the positions are then not shifted
        // by it.
        val statusBarHeight = try {
            getStatusBarHeight()
        } catch (e : Exception) {
            e.printStackTrace()
            0
        }
        // Screen y of the title bar's bottom edge: title bar height plus status bar height.
        val toolbarHeight = (anchor.resources.getDimension(R.dimen.title_bar_height) + statusBarHeight).toInt()
        if (location[1] < toolbarHeight) {
            // 消息气泡顶部在标题栏以上
            if (AppContext.screenHeight() - (location[1] + anchor.height) > windowHeight) {
                // 气泡下方空间足够显示弹窗
                this.isBelowAnchor = true
                this.locationY = location[1] + anchor.height - statusBarHeight
            } else if (ChatActivity.sTouchY < windowHeight) {
                this.isBelowAnchor = true
                this.locationY = (ChatActivity.sTouchY - statusBarHeight).toInt()
            } else {
                this.isBelowAnchor = false
                this.locationY = (ChatActivity.sTouchY - windowHeight - statusBarHeight).toInt()
            }
        }
        // The shadow panel is stacked under the top arrow or over the bottom arrow, so it pairs
        // with the arrow initPoint shows.
        var layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // && binds tighter than ||. A locationY of 0 means it was not set above. In that case the
        // popup goes below when the room between the title bar and the bubble top is less than the
        // window height. For example, with toolbar 200, bubble top 500 and window 400, the room is
        // 300 < 400, so it goes below.
        if (locationY != 0 && isBelowAnchor || locationY == 0 && location[1] - toolbarHeight < windowHeight) {
            isBelowAnchor = true
            if (locationY == 0) {
                this.locationY = location[1] + anchor.height - statusBarHeight
            }
            layoutParams.addRule(RelativeLayout.BELOW, binding.ivMsgOpPointTop.id)
        } else {
            isBelowAnchor = false
            if (locationY == 0) {
                // Above the bubble, the popup's bottom edge meets the bubble's top.
                this.locationY = location[1] - windowHeight - statusBarHeight
            }
            layoutParams.addRule(RelativeLayout.ABOVE, binding.ivMsgOpPointBottom.id)
        }
        binding.shadowMsgOp.layoutParams = layoutParams
    }

    /**
     * Posting defers the filling until after the view's current setup and layout pass.
     */
    private fun initEmojiBar() {
        binding.vgMsgOpRecommondEmoji.post { fillMyEmojiBars() }
    }

    /**
     * Each emoji gets one weighted view in the compact recommend bar and another in the copy of
     * that bar above the full grid. Both views dismiss the popup with that emoji's id when tapped.
     * Each pair shares one LayoutParams object.
     */
    private fun fillMyEmojiBars() {
        val width = resources.getDimensionPixelOffset(R.dimen.width_msg_op_emoji)
        var layoutParams: LinearLayout.LayoutParams
        val viewList = mutableListOf<View>()
        // add my emoji
        myEmojis.forEach { (emojiId) ->
            layoutParams = LinearLayout.LayoutParams(0, width)
            layoutParams.weight = 1f
            viewList.clear()
            repeat(3) {
                val myItemBinding = ItemMsgOpEmojiBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    binding.vgMsgOpRecommondEmoji, false
                )
                myItemBinding.ivMsgOpEmojiItem.setImageDrawable(EmojiManager.getDisplayDrawable(requireContext(), emojiId))
                myItemBinding.root.setOnClickListener { onEmojiClick(emojiId) }
                viewList.add(myItemBinding.root)
            }
            binding.vgMsgOpRecommondEmoji.addView(viewList[0], layoutParams)
            binding.vgMsgOpRecommondEmojiInAll.addView(viewList[1], layoutParams)
        }
        // add expand and collapse emoji buttons
        layoutParams = LinearLayout.LayoutParams(0, width)
        layoutParams.weight = 1f
        var bind = ItemMsgOpEmojiBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.vgMsgOpRecommondEmoji, false
        )
        bind.ivMsgOpEmojiItem.setImageResource(R.drawable.im_shouqi_20)
        bind.ivMsgOpEmojiItem.rotation = 180f
        bind.root.setOnClickListener { switchLayout() }
        binding.vgMsgOpRecommondEmoji.addView(bind.root, layoutParams)
        bind = ItemMsgOpEmojiBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.vgMsgOpRecommondEmoji, false
        )
        bind.ivMsgOpEmojiItem.setImageResource(R.drawable.im_shouqi_20)
        bind.root.setOnClickListener { switchLayout() }
        binding.vgMsgOpRecommondEmojiInAll.addView(bind.root, layoutParams)
    }

    private fun initEmojiList() {
        emojiAdapter = EmojiAdapter()
        binding.rvMsgOpEmoji.adapter = emojiAdapter
        // MY_EMOJI_COUNT + 1 columns, which is six.
        binding.rvMsgOpEmoji.layoutManager = GridLayoutManager(context, MY_EMOJI_COUNT + 1)
    }

    /**
     * Going from operations to emojis, the operation panel slides up 100 px and fades out while
     * the emoji panel rises from +100 px and fades in. The reverse switch swaps these values. The
     * incoming panel is made visible before the animation starts, and the outgoing one is hidden
     * by the set's listener.
     */
    private fun prepareAnimator() {
        initAnimator()
        if (showingLayoutType == ShowingLayoutType.MSG_OP) {
            animOpTransY.setFloatValues(0f, -TRANSLATION_SWITCH_LAYOUT)
            animOpAlpha.setFloatValues(1f, 0f)
            animEmojiTransY.setFloatValues(TRANSLATION_SWITCH_LAYOUT, 0f)
            animEmojiAlpha.setFloatValues(0f, 1f)
            binding.vgMsgOpEmoji.visibility = View.VISIBLE
        } else {
            animOpTransY.setFloatValues(-TRANSLATION_SWITCH_LAYOUT, 0f)
            animOpAlpha.setFloatValues(0f, 1f)
            animEmojiTransY.setFloatValues(0f, TRANSLATION_SWITCH_LAYOUT)
            animEmojiAlpha.setFloatValues(1f, 0f)
            binding.vgMsgOpWindow.visibility = View.VISIBLE
        }
    }

    /**
     * The set is chosen from showingLayoutType, which changes only when the running set ends or is
     * cancelled.
     */
    private fun switchLayout() {
        prepareAnimator()
        if (showingLayoutType == ShowingLayoutType.MSG_OP) {
            showEmojiSet?.start()
        } else {
            hideEmojiSet?.start()
        }
    }

    /**
     * One cell per entry in allEmojis, which onCreateView fills once. Tapping a cell sends that
     * emoji's id through onEmojiClick.
     */
    inner class EmojiAdapter : RecyclerView.Adapter<EmojiHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiHolder {
            val binding = ItemMsgOpEmojiBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return EmojiHolder(requireContext(), binding)
        }

        override fun onBindViewHolder(holder: EmojiHolder, position: Int) {
            val emojiEntity = allEmojis[position]
            holder.mEmojiItemBinding.ivMsgOpEmojiItem.setImageDrawable(
                EmojiManager.getDisplayDrawable(
                    requireContext(),
                    emojiEntity.id
                )
            )
            holder.itemView.setOnClickListener {
                onEmojiClick(emojiEntity.id)
            }
        }

        override fun getItemCount(): Int {
            return allEmojis.size
        }
    }

    /**
     * mEmojiItemBinding is set only through initBinding. The cast requires an
     * ItemMsgOpEmojiBinding, which is what onCreateViewHolder passes.
     */
    class EmojiHolder(context: Context, binding: ViewBinding) :
        BaseViewBindingHolder(context, binding) {

        lateinit var mEmojiItemBinding: ItemMsgOpEmojiBinding
        override fun initBinding(binding: ViewBinding) {
            this.mEmojiItemBinding = binding as ItemMsgOpEmojiBinding
        }
    }

    /**
     * type holds one of the Type constants. It is matched against excludeItems and sent in
     * MsgOpItemClickEvent.
     */
    class MsgOpItem(var iconRes: Int, var labelRes: Int, var type: Int)

    /**
     * Values sent as the operation type in MsgOpItemClickEvent. PIN has no entry in DEFAULT_DATA,
     * so it is never shown.
     */
    object Type {
        /**
         * 引用回复
         */
        const val REPLY = 1001

        /**
         * 复制
         */
        const val COPY = 1002

        /**
         * 转发
         */
        const val FORWARD = 1003

        /**
         * 置顶
         */
        const val PIN = 1004

        /**
         * 删除
         */
        const val DELETE = 1005

        /**
         * 多选
         */
        const val MULTI_SELECT = 1006

        /**
         * 撤回
         */
        const val REVOKE = 1007
    }

    /**
     * The two panel states tracked by showingLayoutType. MSG_OP is the initial state.
     */
    object ShowingLayoutType {
        const val MSG_OP = 10001
        const val EMOJI = 10002
    }
}
