/*
 * Fragment that lists the user's teams for selection and lets the user start creating a team.
 * startLoading fetches every team through the shared team view model, clears each checked flag and
 * feeds the selection adapter. An empty result, an error or a network failure shows an empty page
 * with a create action instead. A create-team view in the activity window is shown or hidden as
 * the fragment starts, stops or switches between content and the empty page. Tapping it, or the
 * empty-page action, registers one observer for the create result and posts a create request on
 * the event bus; each result then reloads the list 600 ms later.
 */
package com.netease.android.flamingo.contact

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus

import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.AsyncLoadFragment
import com.netease.android.core.base.ui.page_state.PageStatusConfig
import com.netease.android.flamingo.common.ext.performLoad
import com.netease.android.flamingo.contact.data.CreateTeamAction
import com.netease.android.flamingo.contact.im.http.SuspendTeamApi.CreateTeamResult
import com.netease.android.flamingo.contact.databinding.ContactFragmentTeamSelectBinding
import com.netease.android.flamingo.contact.selector.IContactSelector

import com.netease.android.core.log.Logger

class TeamSelectFragment : AsyncLoadFragment(), IContactSelectedFragment {

    /**
     * Lazy because it needs the host activity, which must implement IContactSelector or the cast
     * throws; item clicks go to open with the item's type and object.
     */
    private val adapter: MixedContactSelectAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MixedContactSelectAdapter((requireActivity() as IContactSelector), true) { _, type, o ->
            open(type, o, requireActivity())
        }
    }

    private lateinit var mBinding: ContactFragmentTeamSelectBinding

    /**
     * Keeps registerEvent from attaching the create-result observer more than once per fragment
     * instance.
     */
    private var registered: Boolean = false

    /**
     * Read in initArgs and true by default; when false, changeCreateTeamBtnStatus never touches
     * the activity's create-team view.
     */
    private var supportCreateTeam: Boolean = true

    /**
     * Lets onStart keep the create view hidden while the empty page, which has its own create
     * action, is showing.
     */
    private var emptyShown: Boolean = false

    private var onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener? = null

    private val onScrollStateChangedListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Fires once per change to dragging or settling, not for every scroll offset.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                onRecyclerViewScrollerChangedListener?.onScrolling()
            }
        }
    }

    /**
     * Inflated lazily, once a context exists; the action matches a tap on the create-team view.
     */
    private val emptyPageConfig: PageStatusConfig by lazy(LazyThreadSafetyMode.NONE) {
        val emptyView = View.inflate(context, R.layout.contact__page_empty, null)
        PageStatusConfig(
            tipsMsg = getString(R.string.contact__no_team),
            actionText = getString(R.string.contact__create_team),
            customView = emptyView,
            action = {
                registerEvent()
                LiveEventBus.get<CreateTeamAction>("KEY_CREATE_TEAM").post(CreateTeamAction())
            }
        )
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        supportCreateTeam = args.getBoolean(EXTRA_SUPPORT_CREATE_TEAM, true)
    }

    override fun onContentInflated(view: View, savedInstanceState: Bundle?) {
        mBinding = ContactFragmentTeamSelectBinding.bind(view)
        initRecycleView()
        setLoadingView(View.inflate(context, R.layout.contact__contact_layout_loading, null))
    }

    override fun onStart() {
        super.onStart()
        // Added here and removed in onStop, so repeated start and stop cycles never stack
        // duplicate listeners.
        mBinding.contactListView.addOnScrollListener(onScrollStateChangedListener)
        // The create-team view lives in the activity window, so it is shown while this fragment is
        // started, unless the empty page is shown, and hidden when stopped.
        changeCreateTeamBtnStatus(!emptyShown)
    }

    override fun onStop() {
        super.onStop()
        mBinding.contactListView.removeOnScrollListener(onScrollStateChangedListener)
        changeCreateTeamBtnStatus(false)
    }

    override fun startLoading() {
        super.startLoading()
        Logger.d("startLoading:")
        // Errors and network failures fall back to the same empty page, so creating a team is
        // still offered.
        performLoad(liveData = {
            ContactManager.teamViewModel.getAllMyTeam()
        }, onSuccess = {
            if (it.isNullOrEmpty()) {
                // Clears teams left from an earlier load before the empty page appears, for
                // example when a reload after creation returns nothing.
                adapter.setData(emptyList())
                showEmpty(emptyPageConfig)
            } else {
                // 拿到全部的Team列表，全部取消checked
                it.forEach { item ->
                    item.checked = false
                }
                adapter.setData(it)
                showContent()
            }
        }, onError = { _, _ ->
            showEmpty(emptyPageConfig)
        }, onNetError = {
            showEmpty(emptyPageConfig)
        }, withLoadingDialog = false)
    }

    private fun initRecycleView() {
        mBinding.contactListView.adapter = adapter
    }

    override fun getContactAdapterList(): List<IContactSelectAdapter> = listOf(adapter)

    override fun getContentLayoutResId(): Int = R.layout.contact__fragment_team_select

    override fun setOnRecyclerViewScrollerChangedListener(onRecyclerViewScrollerChangedListener: OnRecyclerViewScrollerChangedListener?) {
        this.onRecyclerViewScrollerChangedListener = onRecyclerViewScrollerChangedListener
    }

    override fun showContent() {
        super.showContent()
        emptyShown = false
        // Keeps the create view in step with the page state: visible with the list, hidden with
        // the empty page.
        changeCreateTeamBtnStatus(true)
    }

    override fun showEmpty(config: PageStatusConfig?) {
        super.showEmpty(config)
        emptyShown = true
        changeCreateTeamBtnStatus(false)
    }

    private fun changeCreateTeamBtnStatus(visible: Boolean) {
        if (supportCreateTeam) {
            // Looked up in the decor view on each call; if the activity or view is absent, nothing
            // happens. Each call also resets the label and the click listener.
            activity?.window?.decorView?.findViewById<TextView>(R.id.create_team)?.let { text ->
                text.text = getString(R.string.contact__create_team)
                text.visibility = if (visible) View.VISIBLE else View.GONE
                text.setOnClickListener {
                    registerEvent()
                    LiveEventBus.get<CreateTeamAction>("KEY_CREATE_TEAM").post(CreateTeamAction())
                }
            }
        }
    }

    private fun registerEvent() {
        if (!registered) {
            registered = true
            // Reload the team list shortly after a team has been created
            LiveEventBus.get<CreateTeamResult>("KEY_CREATE_TEAM_RESULT").observe(this) {
                // Tied to this fragment as lifecycle owner; each result schedules a fresh
                // startLoading on the UI thread.
                UIThreadHelper.postDelayed({
                    startLoading()
                }, 600)
            }
        }
    }

    companion object {

        /**
         * Use this factory so the flag is stored in the fragment arguments, which initArgs reads
         * back.
         */
        fun newInstance(supportCreateTeam: Boolean) =
            TeamSelectFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SUPPORT_CREATE_TEAM, supportCreateTeam)
                }
            }

        const val EXTRA_SUPPORT_CREATE_TEAM = "EXTRA_SUPPORT_CREATE_TEAM"
    }
}
