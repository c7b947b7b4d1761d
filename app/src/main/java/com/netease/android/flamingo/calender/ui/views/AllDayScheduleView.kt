/*
 * Shows all-day schedules as a horizontal list of day columns above a time grid. The strip can
 * collapse to two items per column or expand up to a height cap. setData fills listData and
 * rebinds the RecyclerView. Scroll callbacks, data changes and the expand and collapse animators
 * all lead to adjustHeight, which finds the tallest visible column, sizes the list and the root,
 * and toggles the arrow. expandStatus and expandAnimateProgress are shared state: the animators
 * write them, and adjustHeight, the height getters and each RVHolder read them to add or drop
 * items and a footer. Heights and horizontal scrolls are reported through AllDayEventListener, and
 * scrollHorizontal takes other lists' scrolls back without echoing them.
 */
package com.netease.android.flamingo.calender.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarItemViewAllDayColumnBinding
import com.netease.android.flamingo.calender.databinding.CalendarViewAllDayExpandBinding
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.CalenderPartStatEnum
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.mapTo
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayConfig
import com.netease.android.flamingo.calender.ui.views.three.TripleModel
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.isSameDay
import com.netease.android.flamingo.common.account.AccountManager
import org.joda.time.DateTime
import java.util.LinkedList

class AllDayScheduleView : FrameLayout, View.OnClickListener {

  companion object {
    /**
     * A collapsed column shows this many items before it folds the rest into a footer; when a
     * visible column has more rows than this, the arrow appears.
     */
    const val MAX_COLLAPSE_COUNT = 2
    /**
     * Length in ms of both the expand and the collapse animators.
     */
    const val EXPAND_ANIMATE_DURATION = 150L
    /**
     * Length in ms of the animator that moves the root view from its old height to its new one.
     */
    const val ROOT_HEIGHT_CHANGE_ANIMATE_DURATION = 100L

    // 受邀日程的 inviteeType
    const val TYPE_INVITED = 2

    // keyType 属性的取值
    const val KEY_TYPE_DATE = 0
    const val KEY_TYPE_EMAIL = 0
  }

  /**
   * Callbacks to the host; only one listener is held, and setEventListener replaces it.
   */
  interface AllDayEventListener {
    fun onAllDayScheduleClick(scheduleRealItem: ScheduleRealItem)

    fun onAllDayHorizontalScrollStateChange(newState: Int)

    /**
     * newHeight is the root height including the shadow strip; changed is its difference from the
     * last reported value, e.g. going from 0 to 120 gives changed 120.
     */
    fun onAllDayViewHeightChange(newHeight: Int, changed: Int)

    fun onAllDayHorizontalScroll(dx: Int)
  }

  object Payload {
    /**
     * An Int payload equal to this makes the partial onBindViewHolder only reset the column
     * heights to wrap content, without rebuilding the items.
     */
    const val ADJUST_HEIGHT = 1001
  }

  /**
   * EXPANDING and COLLAPSING last only while the matching animator runs. Most checks treat
   * EXPANDING like EXPANDED and COLLAPSING like COLLAPSED; the root height is the exception and is
   * interpolated in both.
   */
  enum class ExpandStatus {
    EXPANDED,
    EXPANDING,
    COLLAPSED,
    COLLAPSING
  }

  private lateinit var binding: CalendarViewAllDayExpandBinding

  private var collapseAnimate: ValueAnimator? = null
  /**
   * Width in pixels given to each column in RVHolder.bind; it only affects columns bound after it
   * is set.
   */
  var columnWidth: Int = 0

  /** The list of all-day columns, for callers that align it with other lists. */
  @get:JvmName("rvOfColumns")
  val rv: RecyclerView get() = binding.rv

  /**
   * Last root height passed to onAllDayViewHeightChange; it is used to report only real changes
   * and to compute their difference.
   */
  private var currentRootHeight = 0
  /**
   * True only inside scrollHorizontal, so scrolls driven by another list are not reported back
   * through onAllDayHorizontalScroll.
   */
  private var disableScrollListener = false
  private var expandAnimate: ValueAnimator? = null
  /**
   * Animator fraction from 0 to 1, reset to 0 when either animator ends; the arrow rotation and
   * the root height interpolation read it.
   */
  private var expandAnimateProgress = 0f

  /**
   * After a data change, setData scrolls to the column for this date if the new list has one on
   * that day.
   */
  private var firstColumnDate: DateTime? = null
  private var listener: AllDayEventListener? = null

  /**
   * Recomputed by setArrowVisibility on each adjustHeight; while false, taps on the arrow or a
   * footer do nothing.
   */
  private var needShowArrow = false
  private var orientationHelper: OrientationHelper? = null
  /**
   * One shared animator for root height changes. Its update listener is attached when it is
   * created and stays bound to the view and params of that first call.
   */
  private var rootHeightAnimator: ValueAnimatorWithValues? = null

  val layoutManager: LinearLayoutManager by lazy {
    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
  }
  private val adapter: RVAdapter by lazy {
    RVAdapter()
  }
  private val itemViewManager: ItemViewManager by lazy {
    ItemViewManager()
  }

  /**
   * One TripleModel per day column; a column's date is triple.first and its schedules are
   * triple.third.
   */
  private val listData = mutableListOf<TripleModel>()

  /**
   * Starts collapsed; only the animator listeners change it.
   */
  private var expandStatus = ExpandStatus.COLLAPSED

  private val horizontalGap: Float by lazy {
    context.resources.getDimension(R.dimen.cal__three_day_item_gap_h)
  }

  private val verticalGap: Float by lazy {
    context.resources.getDimension(R.dimen.cal__three_day_item_gap_v)
  }

  private val itemHeight: Float by lazy {
    context.resources.getDimension(R.dimen.cal__three_day_item_height)
  }

  private val bottomShadowHeight: Float by lazy {
    context.resources.getDimension(R.dimen.cal__three_day_all_day_shadow_height)
  }

  /**
   * Caps the list height while expanding or expanded. It defaults to 0 in both constructors, so
   * unless it is set from XML or by a caller, the expanded list height comes out as 0.
   */
  var expandedMaxHeight: Float = 0f

  // 0=按照@XX的邮件类型样式，1=全部展示标题的类型
  private var keyType: Int = KEY_TYPE_EMAIL

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    // The attributes are read before init, so keyType and expandedMaxHeight are in place before
    // any binding happens; the TypedArray is recycled right after.
    val arr: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AllDayScheduleView)
    expandedMaxHeight = arr.getDimension(R.styleable.AllDayScheduleView_expandedMaxHeight, 0f)
    keyType = arr.getInt(R.styleable.AllDayScheduleView_keyType, KEY_TYPE_EMAIL)
    arr.recycle()
    init()
  }

  /**
   * 调整箭头图标的状态
   */
  private fun adjustArrowRotation() {
    // A hidden arrow keeps its old rotation until it is visible again and this runs.
    if (binding.ivArrow.visibility != View.VISIBLE) {
      return
    }
    when (expandStatus) {
      ExpandStatus.COLLAPSED -> {
        binding.ivArrow.rotation = 0f
      }
      ExpandStatus.EXPANDED -> {
        binding.ivArrow.rotation = 180f
      }
      // Rotation follows the animator linearly: at progress 0.25 it is 135 degrees while
      // collapsing and 45 while expanding.
      ExpandStatus.COLLAPSING -> {
        binding.ivArrow.rotation = 180 - 180 * expandAnimateProgress
      }
      ExpandStatus.EXPANDING -> {
        binding.ivArrow.rotation = 180 * expandAnimateProgress
      }
    }
  }

  /**
   * 调整自己，include RecyclerView和Arrow，包括RecyclerView 每个item里TextView的高度
   */
  private fun adjustHeight(adjItemHeight: Boolean = true) {
    // Animator frames pass false so the columns are not touched on every frame; items change at
    // animation start and on scroll or data updates.
    if (adjItemHeight) {
      adjustItemHeight()
    }
    adjustArrowRotation() // 调整箭头的样式
    // Counts only columns actually in view, so scrolling a tall column off screen shrinks the
    // strip.
    val rowInScreen = getMaxRowInScreen() // 获取当前屏内日程的最大行数
    binding.line.autoVisibility(rowInScreen > 0, true)
    val rvHeight = getRVHeight(rowInScreen) // 当前RecyclerView的高度
    setViewHeight(
      binding.rv,
      rvHeight,
      false
    ) // 刷新RecyclerView的高度值
    // While the root animator runs, getRootHeight is skipped, so no height change is reported for
    // that pass and the root moves only with the animator.
    if (rootHeightAnimator?.isRunning != true) { // 动画中不刷新，避免闪屏的情况
      val totalHeight = getRootHeight(rowInScreen, rvHeight) // 自身高度变化，如果是动画中，都高度值放在动画执行的过程中更新
      // The root animates only in the settled states; during expand or collapse, each frame sets
      // it directly to the interpolated height.
      setViewHeight(
        binding.root,
        totalHeight,
        expandStatus == ExpandStatus.EXPANDED || expandStatus == ExpandStatus.COLLAPSED
      ) // 设置自身高度变化
    }
    // Runs after the heights are set, so needShowArrow always reflects the rows found in the
    // latest pass.
    setArrowVisibility(rowInScreen) // 调节箭头的显示
  }

  /**
   * 遍历RecyclerView的每个item(每天)，调整每天item里TextView的个数
   */
  private fun adjustItemHeight() {
    // Only holders that are currently bound are reached; other positions return null and get the
    // right items on their next bind. Exceptions are printed and swallowed.
    try {
      val size = listData.size
      for (i in 0 until size) {
        (binding.rv.findViewHolderForAdapterPosition(i) as RVHolder?)?.apply {
          // Each column first adds or drops its extra items to match expandStatus; wrap-content
          // heights are restored only when no animation is running.
          expandOrCollapseColumn()
          if (expandStatus == ExpandStatus.EXPANDED || expandStatus == ExpandStatus.COLLAPSED) {
            adjustItemHeight()
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 动画折叠
   */
  private fun animateCollapse() {
    initCollapseAnimate()
    collapseAnimate?.start()
  }

  /**
   * 动画展开
   */
  private fun animateExpand() {
    initExpandAnimate()
    expandAnimate?.start()
  }

  /**
   * 展开或折叠
   */
  private fun expandOrCollapse() {
    // Ignored when no visible column has more than two rows, and also while an animation runs,
    // because only the settled states start one.
    if (!needShowArrow) {
      return
    }
    when (expandStatus) {
      ExpandStatus.EXPANDED -> {
        animateCollapse()
      }
      ExpandStatus.COLLAPSED -> {
        animateExpand()
      }
      else -> {
        // ignored
      }
    }
  }

  /**
   * 根据position，位置获取当前item对应的数据
   */
  private fun getDataByPosition(position: Int): List<ScheduleRealItem>? {
    // Returns null for positions outside listData; callers treat that as zero schedules.
    if (position in 0 until listData.size) {
      return listData[position].triple.third
    }
    return null
  }

  /**
   * 当前屏幕内最多有多少行
   */
  private fun getMaxRowInScreen(): Int {
    // Once laid out, a column whose right edge is within 5 px of the list start, or whose left
    // edge is within 5 px of its end, counts as off screen; e.g. a first column ending at x=3 is
    // skipped.
    var firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
    var lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
    val width = binding.rv.width
    if (width > 0) { // 已完成布局
      val firstView = layoutManager.findViewByPosition(firstVisiblePosition)
      if (firstView != null && getOrientationHelper().getDecoratedEnd(firstView) <= 5) {
        firstVisiblePosition += 1
      }
      val lastView = layoutManager.findViewByPosition(lastVisiblePosition)
      if (lastView != null && width - getOrientationHelper().getDecoratedStart(lastView) <= 5) {
        lastVisiblePosition -= 1
      }
    }
    var maxCount = 0
    // Trimming both edge columns can leave first past last, e.g. when only two slivers are in
    // view; that counts as zero rows.
    if (firstVisiblePosition > lastVisiblePosition) {
      return 0
    }
    for (i in firstVisiblePosition..lastVisiblePosition) {
      val data = getDataByPosition(i)
      maxCount = maxOf(maxCount, data?.size ?: 0)
    }
    return maxCount
  }

  private fun getOrientationHelper(): OrientationHelper {
    if (orientationHelper == null) {
      orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
    }
    return this.orientationHelper!!
  }

  /**
   * 根据时间，获取对应的postion
   */
  private fun getPositionByDate(dateTime: DateTime): Int? {
    // Returns the first column on the same day as dateTime, or null when none matches.
    listData.forEachIndexed { index, item ->
      if (item.triple.first.isSameDay(dateTime)) {
        return index
      }
    }
    return null
  }

  /**
   * A column that is expanding or expanded is capped by expandedMaxHeight. Collapsed with more
   * than two rows uses the fixed collapsed height, and two rows or fewer use their natural height.
   * Zero rows give 0, which hides the list.
   */
  private fun getRVHeight(maxRowCount: Int): Int {
    if (maxRowCount <= 0) {
      return 0
    }
    val maxHeight = getTotalHeightIgnoreCollapse(maxRowCount)
    val height: Float = when {
      expandStatus == ExpandStatus.EXPANDED || expandStatus == ExpandStatus.EXPANDING -> {
        minOf(maxHeight, expandedMaxHeight)
      }
      maxRowCount > MAX_COLLAPSE_COUNT -> {
        getTotalHeightWhenCollapsed()
      }
      else -> {
        maxHeight
      }
    }
    return height.toInt()
  }

  private fun getRootHeight(
    maxRowCount: Int,
    rvHeight: Int
  ): Int {
    // Example with itemHeight 20, verticalGap 4 and dp2px(14) = 14: five rows total 134 and
    // collapsed is 86. With expandedMaxHeight 120 the cap is 120, so halfway through expanding the
    // height is 86 + (120 − 86) × 0.5 = 103.
    var height = rvHeight

    // 展开和折叠的过程中需要计算
    if (expandStatus == ExpandStatus.EXPANDING || expandStatus == ExpandStatus.COLLAPSING) {
      val totalHeight = getTotalHeightIgnoreCollapse(maxRowCount)
      val minHeight = minOf(totalHeight, expandedMaxHeight).toInt()
      val collapseHeight = getTotalHeightWhenCollapsed()
      when (expandStatus) {
        ExpandStatus.EXPANDING -> {
          height =
            (collapseHeight + (minHeight - collapseHeight) * expandAnimateProgress).toInt() // 展开是一个从小到大的过程
        }
        ExpandStatus.COLLAPSING -> {
          height =
            (minHeight - (minHeight - collapseHeight) * expandAnimateProgress).toInt() // 关闭是一个从大到小的过程
        }
        else -> {
          // ignored
        }
      }
    }

    // The shadow strip below the list is added only when there is content, so an empty strip
    // reports 0.
    val result = (if (height != 0) bottomShadowHeight.toInt() else 0) + height
    // 当留白距离发生变化时，通知给上层
    if (result != currentRootHeight) {
      listener?.onAllDayViewHeightChange(result, result - currentRootHeight)
      currentRootHeight = result
    }
    return result
  }

  private fun getTotalHeightIgnoreCollapse(row: Int): Float {
    // Each row takes itemHeight plus the verticalGap below it, matching the items' bottom margins,
    // plus a fixed 14 dp.
    return row * verticalGap + itemHeight * row + dp2px(14)
  }

  private fun getTotalHeightWhenCollapsed(): Float {
    // Three rows, because a collapsed column shows MAX_COLLAPSE_COUNT items plus the footer row.
    return 3 * verticalGap + itemHeight * 3 + dp2px(14)
  }

  private fun init() {
    // The layout is inflated into this FrameLayout; binding must exist before any other member
    // touches the views.
    binding =
      CalendarViewAllDayExpandBinding.inflate(LayoutInflater.from(context), this, true)
    initClick()
    initView()
  }

  private fun initClick() {
    binding.flArrowContainer.setOnClickListener(this)
    binding.ivArrow.setOnClickListener(this)
  }

  private fun initCollapseAnimate() {
    // Built once and reused for every collapse.
    if (collapseAnimate != null) {
      return
    }

    collapseAnimate = ValueAnimator.ofFloat(0f, 1f).apply {
      // 动画更新监听
      addUpdateListener { animation ->
        this@AllDayScheduleView.expandAnimateProgress = animation.animatedValue as Float
        this@AllDayScheduleView.adjustHeight(adjItemHeight = false)
      }
      // 动画状态监听
      addListener(object : AnimatorListenerAdapter() {
        // The status changes before adjustHeight, so columns drop their extra items and add
        // footers at the start; the root then shrinks frame by frame.
        override fun onAnimationStart(animation: Animator) {
          this@AllDayScheduleView.expandStatus = ExpandStatus.COLLAPSING
          this@AllDayScheduleView.adjustHeight()
        }

        // No height pass runs here. The frame at progress 1 already set the collapsed height, and
        // the next adjustHeight uses the COLLAPSED branch.
        override fun onAnimationEnd(animation: Animator) {
          this@AllDayScheduleView.expandAnimateProgress = 0f
          this@AllDayScheduleView.expandStatus = ExpandStatus.COLLAPSED
        }
      })
      duration = EXPAND_ANIMATE_DURATION
      interpolator = LinearInterpolator()
    }
  }

  private fun initExpandAnimate() {
    if (expandAnimate != null) {
      return
    }

    expandAnimate = ValueAnimator.ofFloat(0f, 1f).apply {
      // 动画更新监听
      addUpdateListener { animation ->
        this@AllDayScheduleView.expandAnimateProgress = animation.animatedValue as Float
        this@AllDayScheduleView.adjustHeight(adjItemHeight = false)
      }
      // 动画状态监听
      addListener(object : AnimatorListenerAdapter() {
        // Columns add their hidden items at the start, so the list shows them while the root
        // grows.
        override fun onAnimationStart(animation: Animator) {
          this@AllDayScheduleView.expandStatus = ExpandStatus.EXPANDING
          this@AllDayScheduleView.adjustHeight()
        }

        override fun onAnimationEnd(animation: Animator) {
          this@AllDayScheduleView.expandAnimateProgress = 0f
          this@AllDayScheduleView.expandStatus = ExpandStatus.EXPANDED
        }
      })
      duration = EXPAND_ANIMATE_DURATION
      interpolator = LinearInterpolator()
    }
  }

  private fun initRV() {
    binding.rv.layoutManager = layoutManager
    binding.rv.adapter = adapter
    binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Every horizontal scroll recomputes the visible rows, so the strip resizes as taller or
        // shorter columns come into view.
        adjustHeight()
        // Calls with zero dx are not forwarded.
        if (!disableScrollListener && dx != 0) {
          listener?.onAllDayHorizontalScroll(dx)
        }
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // State changes are forwarded even while scrollHorizontal runs.
        listener?.onAllDayHorizontalScrollStateChange(newState)
      }
    })
  }

  private fun initView() {
    initRV()
    // The arrow container takes the width of ThreeDayConfig's left time item.
    val params = binding.flArrowContainer.layoutParams as ConstraintLayout.LayoutParams
    params.width = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
    binding.flArrowContainer.layoutParams = params
  }

  private fun setArrowVisibility(maxRowCount: Int) {
    // The arrow appears only when a visible column has more than MAX_COLLAPSE_COUNT schedules.
    needShowArrow = maxRowCount > MAX_COLLAPSE_COUNT
    binding.ivArrow.visibility = if (needShowArrow) {
      View.VISIBLE
    } else {
      View.GONE
    }
  }

  private fun setViewHeight(
    rv: View,
    h: Int,
    animateEnable: Boolean
  ) {
    // Both the list and the root must use MarginLayoutParams, or this cast fails.
    val params = rv.layoutParams as ViewGroup.MarginLayoutParams
    val originH = params.height
    if (originH == h) { // 高度没有变化
      return
    }
    // Animates only from a fixed pixel height. MATCH_PARENT and WRAP_CONTENT are negative, so the
    // first real height is set directly.
    if (animateEnable && originH >= 0) {
      // Does not restart when the running animator already goes from this current height to the
      // same target.
      if (rootHeightAnimator?.isRunning == true) {
        if (rootHeightAnimator?.isSame(params.height, h) == true) {
          return
        }
      }
      if (rootHeightAnimator == null) {
        rootHeightAnimator = ValueAnimatorWithValues().apply {
          duration = ROOT_HEIGHT_CHANGE_ANIMATE_DURATION
        }
        rootHeightAnimator?.addUpdateListener {
          updateViewHeight(params, rv, it)
        }
      } else {
        // A new target restarts from params.height, which is the height partway through the
        // animation, so the view does not jump.
        rootHeightAnimator?.cancel()
      }
      rootHeightAnimator?.setIntValues(params.height, h)
      rootHeightAnimator?.start()
    } else { // 不需要动画直接赋值
      // Settled list heights and mid-animation root heights take effect at once.
      params.height = h
      rv.layoutParams = params
    }
  }

  private fun updateViewHeight(
    params: ViewGroup.MarginLayoutParams,
    rv: View,
    animator: ValueAnimator
  ) {
    val tempH = animator.animatedValue as Int
    params.height = tempH
    rv.layoutParams = params
  }

  /**
   * 对齐其它列
   */
  fun callbackAlignPos(pos: Int) {
    // An offset of 0 puts the start of the column flush with the start of the list, which
    // scrollToPosition alone does not promise.
    binding.rv.scrollToPosition(pos)
    (binding.rv.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
      pos,
      0
    )
  }

  override fun onClick(v: View?) {
    when (v) {
      binding.flArrowContainer, binding.ivArrow ->
        expandOrCollapse()
    }
  }

  /**
   * 其他列滑动时自己滑动
   */
  fun scrollHorizontal(dx: Int) {
    // Zero distance does nothing.
    if (dx == 0) {
      return
    }
    // Ignored while this list is being dragged or is settling, so it does not get the same motion
    // twice.
    if (binding.rv.scrollState != RecyclerView.SCROLL_STATE_IDLE) { // 自己滑动中，此时不更新数据，避免重复
      return
    }
    // scrollBy raises onScrolled during this call, so the flag keeps that dx from being reported
    // back to the listener.
    disableScrollListener = true
    binding.rv.scrollBy(dx, 0)
    disableScrollListener = false
  }

  /**
   * Copies the data, so later changes to the caller's list do not affect the columns.
   */
  fun setData(data: List<TripleModel>) {
    listData.clear()
    listData.addAll(data)
    // All columns are rebound, so each RVHolder rebuilds its items from the current expandStatus.
    adapter.notifyDataSetChanged()
    // With no stored date, or no column on that day, the scroll position is left as it was.
    firstColumnDate?.let {
      getPositionByDate(it)?.let { pos ->
        binding.rv.scrollToPosition(pos)
        layoutManager.scrollToPosition(pos)
      }
    }
    adjustHeight()
  }

  fun setEventListener(lis: AllDayEventListener) {
    listener = lis
  }

  fun setFirstColumnTime(dateTime: DateTime) {
    firstColumnDate = dateTime
  }

  inner class RVAdapter : RecyclerView.Adapter<RVHolder>() {
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RVHolder {
      return RVHolder(
        CalendarItemViewAllDayColumnBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }

    override fun onBindViewHolder(
      holder: RVHolder,
      position: Int
    ) {
      // Positions outside listData leave the holder unchanged.
      getDataByPosition(position)?.let {
        holder.bind(it)
      }
    }

    override fun onBindViewHolder(
      holder: RVHolder,
      position: Int,
      payloads: MutableList<Any>
    ) {
      // An empty payload list means a full bind.
      if (payloads.isEmpty()) {
        onBindViewHolder(holder, position)
        return
      }
      payloads.forEach {
        when (it) {
          is Int -> {
            when (it) {
              Payload.ADJUST_HEIGHT -> {
                holder.adjustItemHeight()
              }
              else -> {
                // ignored
              }
            }
          }
          else -> {
            // ignored
          }
        }
      }
    }

    override fun getItemCount(): Int {
      return listData.size
    }
  }

  inner class RVHolder(val itemBinding: CalendarItemViewAllDayColumnBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {
    private var data: List<ScheduleRealItem>? = null
    /**
     * The status this column's children were built for; expandOrCollapseColumn compares it to the
     * view's expandStatus to decide what to change.
     */
    private var columnExpandStatus: ExpandStatus = expandStatus

    private fun addFooter() {
      val realData = data
      // Columns without schedules get no footer.
      if (realData == null || realData.isEmpty()) {
        return
      }
      // A footer already at the end is kept, so repeated calls from bind add only one.
      if (itemBinding.itemContainer.childCount > 0) {
        if (itemBinding.itemContainer.getChildAt(itemBinding.itemContainer.childCount - 1) is FooterTextView) {
          return
        }
      }
      val footer =
        FooterTextView(context).apply {
          // The footer counts the hidden schedules: five schedules show two items and a footer
          // with 3.
          text =
            String.format(
              getString(R.string.calendar__s_all_day_remain),
              realData.size - MAX_COLLAPSE_COUNT
            )
          // Tapping the footer toggles the same way as the arrow.
          setOnClickListener {
            expandOrCollapse()
          }
        }
      itemBinding.itemContainer.addView(
        footer,
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          itemHeight.toInt()
        ).apply {
          bottomMargin = verticalGap.toInt()
        }
      )
    }

    private fun addItem(data: ScheduleRealItem) {
      // Reuses a pooled view when one is free, and creates one otherwise.
      val item = itemViewManager.get() ?: ItemTextView(context)
      // item must be non-null for each ScheduleRealItem shown here.
      val itemData = data.item!!
      setTitleContent(itemData, item)
      val color = itemData.color
      // 判断日程状态
      val isOverdue = data.endTimeMillis < DateTime.now(CalendarManager.TIME_ZONE).millis
      val isReplyStyle = itemData.inviteeType == TYPE_INVITED
      // The item view is passed as both receiver and target, so the style lands on itself.
      item.setUIStyle(color, isOverdue, isReplyStyle, itemData, item)
      item.setOnClickListener {
        listener?.onAllDayScheduleClick(data)
      }
      itemBinding.itemContainer.addView(
        item,
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          itemHeight.toInt()
        ).apply {
          bottomMargin = verticalGap.toInt()
        }
      )
    }

    private fun removeFooter() {
      // Searches from the end and removes only the first footer it finds.
      for (i in itemBinding.itemContainer.childCount - 1 downTo 0) {
        if (itemBinding.itemContainer.getChildAt(i) is FooterTextView) {
          itemBinding.itemContainer.removeViewAt(i)
          return
        }
      }
    }

    private fun removeItemTextView(index: Int) {
      // Out-of-range indexes are ignored, and only ItemTextView children are pooled; collect also
      // detaches them from the container.
      if (index < itemBinding.itemContainer.childCount) {
        itemBinding.itemContainer.getChildAt(index).let {
          if (it is ItemTextView) {
            itemViewManager.collect(it)
          }
        }
      }
    }

    fun adjustItemHeight() {
      // Restores wrap-content heights on the column root and container after an animation, or for
      // a height-only payload.
      itemBinding.itemRoot.layoutParams = itemBinding.itemRoot.layoutParams.apply {
        height = LinearLayout.LayoutParams.WRAP_CONTENT
      }
      itemBinding.itemContainer.layoutParams = itemBinding.itemContainer.layoutParams.apply {
        height = LinearLayout.LayoutParams.WRAP_CONTENT
      }
    }

    fun bind(data: List<ScheduleRealItem>?) {
      this.data = data
      // Transitional states map to their end state, so a column bound during an animation matches
      // the state the animation leads to.
      columnExpandStatus =
        if (expandStatus == ExpandStatus.COLLAPSED || expandStatus == ExpandStatus.COLLAPSING) ExpandStatus.COLLAPSED else ExpandStatus.EXPANDED
      // 回收
      itemViewManager.collect(itemBinding.itemContainer)
      itemBinding.itemContainer.removeAllViews()
      // 添加新的items
      if (!data.isNullOrEmpty()) {
        data.forEachIndexed { index, it ->
          if ((expandStatus == ExpandStatus.COLLAPSED || expandStatus == ExpandStatus.COLLAPSING) && index >= MAX_COLLAPSE_COUNT) {
            addFooter()
            return@forEachIndexed
          }
          addItem(it)
        }
      }
      // The column is columnWidth wide, and its height wraps the items.
      itemBinding.itemRoot.layoutParams =
        RecyclerView.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun expandOrCollapseColumn() {
      val realData = data
      if (realData == null || realData.isEmpty()) {
        return
      }
      // Expands only when this column was built collapsed, has hidden items, and the view is
      // expanding or expanded. The footer is removed and the schedules from index 2 on are
      // appended.
      if (columnExpandStatus == ExpandStatus.COLLAPSED &&
        realData.size > MAX_COLLAPSE_COUNT &&
        (expandStatus == ExpandStatus.EXPANDED || expandStatus == ExpandStatus.EXPANDING)
      ) {
        removeFooter()
        for (i in MAX_COLLAPSE_COUNT until realData.size) {
          val item = realData[i]
          addItem(item)
        }
        columnExpandStatus = ExpandStatus.EXPANDED
      } else if (columnExpandStatus == ExpandStatus.EXPANDED &&
        realData.size > MAX_COLLAPSE_COUNT &&
        (expandStatus == ExpandStatus.COLLAPSED || expandStatus == ExpandStatus.COLLAPSING)
      ) {
        // Collapsing pools and detaches the children from the end down to index 2, then adds a
        // footer; the expanded state has no footer among them.
        for (i in itemBinding.itemContainer.childCount - 1 downTo MAX_COLLAPSE_COUNT) {
          removeItemTextView(i)
        }
        addFooter()
        columnExpandStatus = ExpandStatus.COLLAPSED
      }
    }

    fun setTitleContent(
      itemData: ScheduleListItem,
      tv: TextView
    ) {
      // An empty summary shows the placeholder string.
      var title: CharSequence = itemData.summary
      if (title.isEmpty()) {
        title = getString(R.string.core__s_no_summary)
      }
      // 增加belong字段显示
      val otherName =
        if (!TextUtils.isEmpty(itemData.belonger.extNickname)
          && AccountManager.email != itemData.belonger.extDesc
        ) {
          // The belonger's nickname and a full-width comma are used as a prefix only when the
          // nickname is set and the belonger is not the signed-in account.
          itemData.belonger.extNickname + "，"
        } else {
          ""
        }

      val permissionTag = itemData.privilege
      // System schedules and keyType 1 keep the plain title without the prefix. Otherwise public
      // schedules and privilege 3 or 4 show the prefix plus the title, and privilege 2 or any
      // other value shows the busy string formatted with the prefix.
      if (!itemData.isSystem && keyType != 1) {
        when {
          itemData.clazz == CalenderClazzEnum.PUBLIC.value -> {
            title = String.format("%s%s", otherName, title)
          }
          permissionTag == 2 -> {
            title = String.format(getString(R.string.calendar__s_busys), otherName)
          }
          permissionTag == 3 -> {
            title = String.format("%s%s", otherName, title)
          }
          permissionTag == 4 -> {
            title = String.format("%s%s", otherName, title)
          }
          else -> {
            title = String.format(getString(R.string.calendar__s_busys), otherName)
          }
        }
      }
      tv.text = title
    }
  }

  // 备注：item的UI样式没有定义item，只是单纯的TextView + 自定义属性
  class ItemTextView(context: Context) :
    AppCompatTextView(context) {
    /**
     * Base look shared by every item; setUIStyle then sets the background and may override the
     * text color.
     */
    init {
      this@ItemTextView.textSize = 14f
      this@ItemTextView.setTextColor(getColor(R.color.color_text_5))
      this@ItemTextView.gravity = Gravity.CENTER_VERTICAL
      this@ItemTextView.setPadding(dp2px(8), 0, dp2px(8), 0)
    }

    @SuppressLint("WrongConstant")
    private fun dealReply(
      realColor: String,
      isOverdue: Boolean,
      reply: Int,
      tv: TextView
    ) {
      // Outlined style: a white fill with a 1 px border, gray when overdue and in the schedule
      // color otherwise.
      val rect = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        gradientType = GradientDrawable.RECTANGLE
        cornerRadius = 2.dp2px().toFloat()
      }
      if (isOverdue) { // 已经过期的全天日程边框和颜色变化
        rect.setStroke(1, getColor(R.color.color_fill_5))
        rect.setColor(getColor(R.color.white))
        tv.setTextColor(getColor(R.color.color_text_2))
      } else {
        rect.setStroke(1, mapTo(realColor))
        rect.setColor(getColor(R.color.white))
        tv.setTextColor(getColor(R.color.color_text_5))
      }
      tv.background = rect
      if (reply == CalenderPartStatEnum.EVENT_REFUSED.value) { // 拒绝
        // Assigning flags replaces all paint flags, so anti-aliasing is turned back on below; only
        // refused replies get the strike-through.
        tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
      } else {
        tv.paint.flags = 0
      }
      tv.paint.isAntiAlias = true
    }

    private fun renderInvitee(
      replay: Int,
      isOverdue: Boolean,
      itemData: ScheduleListItem,
      tv: TextView
    ) {
      // The organizer, matched by email against the signed-in account, always gets the filled
      // style.
      if (itemData.organizer.extDesc == AccountManager.email) {
        // 创建者
        this.renderNormal(itemData.color, isOverdue, tv)
        return
      }
      if (replay == CalenderPartStatEnum.EVENT_REQUIRE_ACTION.value || // 未回复
        replay == CalenderPartStatEnum.EVENT_REFUSED.value || // 拒绝
        replay == CalenderPartStatEnum.EVENT_PROVISIONAL.value // 待定
      ) {
        // 未回复/待定/拒绝
        this.dealReply(itemData.color, isOverdue, replay, tv)
        return
      }
      // 其他状态
      this.renderNormal(itemData.color, isOverdue, tv)
    }

    @SuppressLint("WrongConstant")
    private fun renderNormal(
      realColor: String,
      isOverdue: Boolean,
      tv: TextView
    ) {
      // Filled style: the background and a zero-width border in the schedule color, or a fixed
      // gray fill when overdue.
      val rect = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        gradientType = GradientDrawable.RECTANGLE
        cornerRadius = 2.dp2px().toFloat()
      }
      if (isOverdue) {
        tv.setTextColor(getColor(R.color.color_text_2))
        rect.setStroke(0, getColor(R.color.color_fill_2))
        rect.setColor(getColor(R.color.color_fill_2))
      } else {
        tv.setTextColor(getColor(R.color.color_text_5))
        rect.setStroke(0, mapTo(realColor))
        rect.setColor(mapTo(realColor))
      }
      tv.background = rect
      // Clears any strike-through left on a reused view by an earlier dealReply.
      tv.paint.flags = 0
      tv.paint.isAntiAlias = true
    }

    @SuppressLint("WrongConstant")
    fun setUIStyle(
      color: String,
      isOverdue: Boolean,
      isInvited: Boolean,
      itemData: ScheduleListItem,
      tv: TextView
    ) {
      // Invited schedules are styled by their reply status; all others are filled.
      if (isInvited) {
        this.renderInvitee(itemData.partStat, isOverdue, itemData, tv)
        return
      }
      this.renderNormal(color, isOverdue, tv)
    }
  }

  class FooterTextView(context: Context) :
    AppCompatTextView(context) {
    init {
      this@FooterTextView.textSize = 12f
      this@FooterTextView.setTextColor(getColor(R.color.color_text_3))
      this@FooterTextView.gravity = Gravity.CENTER_VERTICAL
    }
  }

  // ItemTextView 的复用池
  class ItemViewManager {
    /**
     * First-in, first-out queue of detached item views, shared by all columns of this view.
     */
    private val cache = LinkedList<ItemTextView>()

    /**
     * Detaches the ItemTextView children it visits and queues them; other children, such as
     * footers, are left in place.
     */
    fun collect(container: ViewGroup) {
      if (container.childCount == 0) {
        return
      }
      for (i in 0 until container.childCount) {
        val v = container.getChildAt(i)
        if (v is ItemTextView) {
          (v.parent as? ViewGroup)?.removeView(v)
          cache.offer(v)
        }
      }
    }

    fun collect(itemTextView: ItemTextView) {
      (itemTextView.parent as? ViewGroup)?.removeView(itemTextView)
      cache.offer(itemTextView)
    }

    /**
     * Returns null when the pool is empty, and addItem then creates a new view.
     */
    fun get(): ItemTextView? = cache.poll()
  }

  class ValueAnimatorWithValues : ValueAnimator() {
    /**
     * Records the range of the last two-value setIntValues call, so setViewHeight can tell when it
     * would repeat the running animation.
     */
    var start: Int = 0
    var end: Int = 0

    override fun setIntValues(vararg values: Int) {
      super.setIntValues(*values)
      if (values.size == 2) {
        start = values[0]
        end = values[1]
      }
    }

    fun isSame(
      start: Int,
      end: Int
    ): Boolean {
      return this.start == start && this.end == end
    }
  }

  /**
   * Returns the same list as the rv property; the JVM getter of rv is renamed rvOfColumns so it
   * does not clash with this function.
   */
  fun getRv(): RecyclerView {
    return binding.rv
  }
}
