/*
 * Shows a list of meeting locations inside a frame and reports the user's choice to a listener.
 * Each constructor inflates the same layout, finds the RecyclerView and the shadow view, and wires
 * a MeetingLocationAdapter whose item clicks drive the selection. setData rebuilds the rows with
 * an "all locations" entry always first and marks one row selected from the current address name.
 * Item clicks go to the listener and then move the selected flag in the adapter's own data list.
 */
package com.netease.android.flamingo.calender.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.MeetingLocationAdapter
import com.netease.android.flamingo.calender.model.LocationListItem

class MeetingLocationLayout : FrameLayout {

  private lateinit var adapter: MeetingLocationAdapter
  /**
   * Taken from the inflated layout so callers can reach the holder view next to the list.
   */
  var shadowView: View? = null
  /**
   * Reused by every setData call: it is cleared, refilled and handed to the adapter, so it must
   * not be kept by callers between calls.
   */
  private val list = ArrayList<LocationListItem>()
  private var listener: MeetingLocationChooseListener? = null

  constructor(context: Context) : super(context) {
    val rootView =
        LayoutInflater.from(context).inflate(R.layout.meeting_location_layout, null)
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.location_recyclerView)
    shadowView = rootView.findViewById(R.id.meeting_shape_holder)
    adapter = MeetingLocationAdapter(context)
    // Taps are ignored while no listener is set, so the highlight never moves without someone
    // being told. Otherwise the listener gets the tapped location first, and then only rows whose
    // location equals that string are marked selected. For rows [all, A, B], tapping "B" leaves
    // only B selected. If two rows share a name, both become selected.
    adapter.setOnItemClick {
      if (listener == null) {
        return@setOnItemClick
      }
      listener?.locationChoose(it)
      for (item in adapter.getDataList()) {
        item.selected = it == item.location
      }
      adapter?.notifyDataSetChanged()
    }
    recyclerView.adapter = adapter
    addView(rootView)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val rootView =
        LayoutInflater.from(context).inflate(R.layout.meeting_location_layout, null)
    val recyclerView = rootView.findViewById<RecyclerView>(R.id.location_recyclerView)
    shadowView = rootView.findViewById(R.id.meeting_shape_holder)
    adapter = MeetingLocationAdapter(context)
    adapter.setOnItemClick {
      if (listener == null) {
        return@setOnItemClick
      }
      listener?.locationChoose(it)
      for (item in adapter.getDataList()) {
        item.selected = it == item.location
      }
      adapter?.notifyDataSetChanged()
    }
    recyclerView.adapter = adapter
    addView(rootView)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context,
      attrs,
      defStyleAttr
  ) {
    val rootView =
        LayoutInflater.from(context).inflate(R.layout.meeting_location_layout, null)

    val recyclerView = rootView.findViewById<RecyclerView>(R.id.location_recyclerView)
    shadowView = rootView.findViewById(R.id.meeting_shape_holder)
    adapter = MeetingLocationAdapter(context)
    adapter.setOnItemClick {
      if (listener == null) {
        return@setOnItemClick
      }
      listener?.locationChoose(it)
      for (item in adapter.getDataList()) {
        item.selected = it == item.location
      }
      adapter?.notifyDataSetChanged()
    }
    recyclerView.adapter = adapter
    addView(rootView)
  }

  /**
   * The "all locations" row is selected when addressName is null, empty, or equal to that label;
   * otherwise every address equal to addressName is selected. For addressList ["A","B"] and
   * addressName "B", the result is [all(false), A(false), B(true)]. A name matching no address
   * leaves no row selected.
   */
  fun setData(addressList: List<String>, addressName: String?) {
    list.clear()
    val item = LocationListItem(getString(R.string.calendar__s_all_location))
    if (TextUtils.isEmpty(addressName)
        || addressName == getString(R.string.calendar__s_all_location)
    ) {
      item.selected = true
    }
    list.add(item)
    for (location in addressList) {
      val itemAddress = LocationListItem(location)
      itemAddress.selected = false
      if (!TextUtils.isEmpty(addressName)
          && addressName != getString(R.string.calendar__s_all_location)
          && addressName == location
      ) {
        itemAddress.selected = true
      }
      list.add(itemAddress)
    }
    adapter?.setData(list)
  }

  /**
   * Passing null turns off both the callback and the selection change on tap.
   */
  fun setLocationChooseListener(listener: MeetingLocationChooseListener?) {
    this.listener = listener
  }

  interface MeetingLocationChooseListener {
    fun locationChoose(location: String)
  }
}
