/*
 * Debug screen that lists the events kept in EventTracker.recentRecords, newest first, as
 * pretty-printed JSON. It also offers buttons to clear that list, send a test Sentry message, send
 * a test APM value and start a DATracker upload. onCreate sets the layout and wires the buttons
 * before initRecyclerView builds the adapter. The list is filled once at creation and refreshed in
 * this screen only when the clean button is pressed.
 */
package com.netease.android.flamingo.common.track

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.track.EventTracker.TrackerData
import com.netease.mobidroid.DATracker

import io.sentry.Sentry

class DoShowActivity: AppCompatActivity() {

    lateinit var adapter: BaseRecyclerAdapter<TrackerData>
    lateinit var recyclerView: RecyclerView

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.rv)
        adapter = object : BaseRecyclerAdapter<TrackerData>() {
            // One pretty-printing Gson per adapter, reused for every row that is bound.
            val gson: Gson = GsonBuilder().setPrettyPrinting().create()
            override fun getView(parent: ViewGroup, viewType: Int): View {
                return LayoutInflater.from(parent.context)
                    .inflate(R.layout.tracker_show_tiem, parent, false)
            }

            override fun doBind(
                holder: BaseViewHolder,
                position: Int,
                itemData: TrackerData,
                viewType: Int
            ) {
                // Rows alternate backgrounds: even positions white, odd light grey, so row 0 is
                // white and row 1 grey.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.WHITE)
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"))
                }
                val tvIndex = holder.getView(R.id.tv_index) as TextView
                // The index is shown one-based; position 0 displays 1, which is the newest record
                // because the list is reversed.
                tvIndex.text = "${position + 1}"
                val tvContent = holder.getView(R.id.tv_content) as TextView
                tvContent.text = gson.toJson(itemData)
            }

        }
        recyclerView.adapter = adapter

        // toList copies the records first, so reversing for display never reorders recentRecords
        // itself.
        adapter.setData(EventTracker.recentRecords.toList().reversed())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_do_show)
        val cleanBtn: Button = findViewById(R.id.clean)
        cleanBtn.setOnClickListener {
            // The shared record list is emptied, then the adapter is reset with an empty copy so
            // the screen matches.
            EventTracker.recentRecords.clear()
            adapter.setData(EventTracker.recentRecords.toList().reversed())
        }

        val sentryMsgBt: Button = findViewById(R.id.bt_sentry_msg)
        sentryMsgBt.setOnClickListener {
            Sentry.captureMessage("capture msg test1")
        }

        val apmDotBt: Button = findViewById(R.id.bt_apm_dot)
        apmDotBt.setOnClickListener {
            ApmDotClient.dotValue("event_apm_text", value = 1000.0)
        }

        val dotUploadBt: Button = findViewById(R.id.bt_tracker_upload)
        dotUploadBt.setOnClickListener {
            DATracker.getInstance().upload()
        }

        // The clean handler uses the lateinit adapter set here; this is safe only because the
        // handler runs on a click, after onCreate finishes.
        initRecyclerView()
    }
}
