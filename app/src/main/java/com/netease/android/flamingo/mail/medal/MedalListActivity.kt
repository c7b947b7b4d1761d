/*
 * Shows a list of medals loaded through MedalViewModel and passes the chosen one on to
 * CommendatoryComposeActivity. onCreate reads an optional CommendModel from the intent and lays
 * out the title bar beneath the status bar. initData then observes medalListFlow and requests the
 * list, switching the screen among loading, content and error states. The adapter highlights the
 * medal that matches the model's current medalInfo. On tap it either starts the compose screen
 * with the bare medal or stores the medal into the existing model, and then closes this screen.
 */
package com.netease.android.flamingo.mail.medal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getStatusBarHeight
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.ActivityMedalListBinding

class MedalListActivity : BaseViewBindingActivity<ActivityMedalListBinding>() {
    /**
     * The factory builds the view model from a repository over the shared medalApi; viewModels
     * scopes it to this activity, so it survives configuration changes.
     */
    private val medalViewModel by viewModels<MedalViewModel> {
        MedalViewModelFactory(MedalRepository(MedalOkHttpClient.medalApi))
    }

    override fun getLayoutResId(): Int = 0

    override fun initViewBinding(): ActivityMedalListBinding {
        return ActivityMedalListBinding.inflate(layoutInflater)
    }

    private lateinit var mBinding: ActivityMedalListBinding
    lateinit var mListView: RecyclerView
    /**
     * Stays null when the screen is opened without a model; it decides both the click behaviour
     * and which row is highlighted.
     */
    private var commendModel: CommendModel? = null

    companion object {
        @JvmStatic
        fun start(context: Context, commendModel: CommendModel?) {
            val intent = Intent()
            // Uses the compose screen's key so both screens read the same extra; a null model
            // leaves commendModel null in onCreate.
            intent.putExtra(CommendatoryComposeActivity.KEY_COMMENDMODEL, commendModel)
            intent.setClass(context, MedalListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setFitStatusBar()
        val v = ActivityMedalListBinding.inflate(layoutInflater)
        mBinding = v
        val mCommendItem = intent.getSerializableExtra(CommendatoryComposeActivity.KEY_COMMENDMODEL)
        // The type check also covers a missing extra, since a null result is not a CommendModel.
        if (mCommendItem is CommendModel) {
            commendModel = mCommendItem
        }
        initView()
        initData()
        EventTracker.trackEvent("view_writeMail_selectMedalPage")
    }

    private fun initData() {
        // A fresh adapter is built for each successful result, so a retry replaces the whole list
        // rather than appending to it.
        medalViewModel.medalListFlow.observe(this) {
            if(it.isSuccess){
                showContent()
                val adapter = MedalListAdapter()
                adapter.setData(it.data?.medals)
                mListView.adapter = adapter
            }else{
                showError()
                // Falls back to the generic retry text when the message is null or empty.
                toastFailure(if(it.message.isNullOrEmpty()) getString(R.string.core__str_loading_error_retry) else it.message!!)
            }
        }
        medalViewModel.getMedalList()
        showLoading()
    }

    private fun initView() {
        val margin = getStatusBarHeight()

        val titleBar = findViewById<ConstraintLayout>(R.id.titleBar)
        val params = titleBar.layoutParams
        // The title bar grows by the status bar height, e.g. 100px + 60px = 160px, and the
        // statusBar view below is set to 60px to fill that top strip.
        params.height += margin
        titleBar.setBackgroundColor(android.graphics.Color.TRANSPARENT)

        val ivBack = findViewById<View>(R.id.statusBar)
        val params1 = ivBack.layoutParams
        params1.height = margin

        // 更新位置
        findViewById<View>(R.id.navigation).apply {
            (this.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
            this.setOnClickListener {
                onBackPressed()
            }
        }
        findViewById<TextView>(R.id.tvTitle).text = ""
        mListView = findViewById(R.id.listView)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.trackEvent("click_writeMail_selectMedalPage_back")
    }

    inner class MedalListAdapter : BaseRecyclerAdapter<MedalInfo>() {
        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(
                R.layout.medal_list_item,
                parent
            )
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MedalInfo, viewType: Int) {
            Glide.with(holder.itemView)
                .load(itemData.imageUrl)
                .error(R.drawable.ic_medal_default)
                .placeholder(R.drawable.ic_medal_default)
                .into(holder.getView<ImageView>(R.id.medal_icon))

            holder.getView<TextView>(R.id.medal_name).text = itemData.name
            holder.getView<TextView>(R.id.medal_des).text = itemData.description
            holder.itemView.setOnClickListener {
                if (commendModel == null) {
                    // Without an existing model the compose screen receives only the medal and
                    // builds its own state from it.
                    CommendatoryComposeActivity.start(this@MedalListActivity, itemData)
                } else {
                    // Mutates the model read from the intent, so its other fields travel back
                    // unchanged with the new medal.
                    commendModel!!.medalInfo = itemData
                    CommendatoryComposeActivity.start(this@MedalListActivity, commendModel!!)
                }
                // Finishing here means pressing back from the compose screen does not return to
                // this list.
                finish()
                EventTracker.trackEvent("click_writeMail_selectMedalPage_selectAMedal")
            }
            // Rows match by id rather than by object, because the stored medalInfo is a separate
            // deserialized copy.
            if (commendModel != null && commendModel!!.medalInfo != null && itemData.id == commendModel!!.medalInfo!!.id) {
                holder.itemView.background = getDrawable(R.drawable.medal_list_item_selected_bg)
            } else {
                holder.itemView.background = getDrawable(R.drawable.medal_list_item_bg)
            }
        }
    }

    private fun showContent() {
        binding.loading.visibility = View.GONE
        binding.listView.visibility = View.VISIBLE
        binding.error.visibility = View.GONE
    }

    private fun showError() {
        binding.loading.visibility = View.GONE
        binding.listView.visibility = View.GONE
        binding.error.visibility = View.VISIBLE
        // The listener is set again each time the error state appears; the response to the retry
        // reaches the observer registered in initData.
        binding.retryBtn.setOnClickListener {
            medalViewModel.getMedalList()
            showLoading()
        }
    }

    private fun showLoading() {
        binding.loading.visibility = View.VISIBLE
        binding.listView.visibility = View.GONE
        binding.error.visibility = View.GONE
    }
}
