/*
 * Shows the chat groups linked to one mail, in two sections: groups the user started and groups
 * the user joined. From here the user can open a group chat, open an about page or create a new
 * group. The mail and group details arrive as intent extras in onCreate and are passed on
 * unchanged to the about route and to ITeamService.createMailTeam. Each onResume asks
 * MailTeamViewModel for the list, refills the shared datas map and refreshes both MAdapter
 * instances, which a ConcatAdapter joins so both sections scroll as one list.
 */
package com.netease.android.flamingo.im.mail_team

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.common.export.im.IMPrivilegeManager
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.adapter.BaseAdapter
import com.netease.android.flamingo.im.adapter.holder.BaseViewBindingHolder
import com.netease.android.flamingo.im.databinding.ActivityMailTeamListBinding
import com.netease.android.flamingo.im.databinding.ItemMailTeamListBinding
import com.netease.android.flamingo.im.mail_team.bean.MailTeamListResponseItem
import com.netease.android.flamingo.im.ui.activity.BaseIMActivity
import com.netease.android.flamingo.im.ui.activity.ChatActivity
import com.netease.android.flamingo.im.ui.view.EmptyView
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum

@Route(path = "/im/team/mail/list")
class MailTeamListActivity : BaseIMActivity<ActivityMailTeamListBinding>(), View.OnClickListener {

    companion object {
        /**
         * Keys into datas and the section each MAdapter shows; HeaderHolder treats any value other
         * than GROUP_OWNED as the joined section.
         */
        const val GROUP_OWNED = 101
        const val GROUP_JOINED = 102

        /**
         * View types returned by MAdapter.getItemViewType, where only position 0 of each section
         * is a header.
         */
        const val VIEW_TYPE_HEADER = 1001
        const val VIEW_TYPE_NORMAL = 1002
    }

    /**
     * Set in onCreate from the intent extras and read again by onClick when routing to the about
     * page or creating a group.
     */
    private lateinit var mid: String
    private lateinit var tid: String
    private lateinit var name: String
    private lateinit var sender: String
    private lateinit var receivers: ArrayList<String>
    private lateinit var ccs: ArrayList<String>

    /**
     * The close icon and the right-hand help container both send clicks to this activity's
     * onClick, which tells them apart by view identity.
     */
    private fun initTitle() {
        binding.titleBar.titleBar.setBackgroundColor(AppContext.getColor(R.color.color_fill_2))
        binding.titleBar.tvTitle.text = getString(R.string.im__mail_team_list_title)
        binding.titleBar.navigation.setImageResource(R.drawable.daohanglan_guanbi_24)
        binding.titleBar.navigation.setOnClickListener(this)
        binding.titleBar.rightViewContainer.autoVisibility(visible = true)
        binding.titleBar.rightView.setImageResource(R.drawable.gerenzhongxin_bangzhufankui_20)
        binding.titleBar.rightViewContainer.setOnClickListener(this)
    }

    private val layoutManager by lazy { LinearLayoutManager(this) }
    private lateinit var concatAdapter: ConcatAdapter
    /**
     * Must run before requestData, because the observer calls notifyDataSetChanged on both
     * adapters; onCreate always comes before onResume, so this order holds. The owned adapter is
     * listed first, so its section sits above the joined one.
     */
    private fun initList() {
        binding.rv.layoutManager = layoutManager
        adapterOwned = MAdapter(GROUP_OWNED, this)
        adapterJoined = MAdapter(GROUP_JOINED, this)
        concatAdapter = ConcatAdapter(adapterOwned, adapterJoined)

        binding.rv.adapter = concatAdapter
    }

    // 分组
    private val datas = mapOf(
        GROUP_OWNED to ArrayList<MailTeamListResponseItem>(), //我发起的群聊
        GROUP_JOINED to ArrayList<MailTeamListResponseItem>() // 我加入的群聊
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.color_fill_2)
        // A missing extra becomes an empty string or an empty list, so later isNotEmpty checks and
        // the route builders get non-null values.
        try {
            mid = intent.getStringExtra("MID") ?: ""
            tid = intent.getStringExtra("TID") ?: ""
            name = intent.getStringExtra("NAME") ?: ""
            sender = intent.getStringExtra("SENDER") ?: ""
            receivers = intent.getStringArrayListExtra("RECEIVERS") ?: arrayListOf()
            ccs = intent.getStringArrayListExtra("CCS") ?: arrayListOf()
        } catch (_: Exception) {
        }

        initTitle()
        initList()
        binding.tvCreateNew.setOnClickListener(this)
    }

    /**
     * The list is requested on every resume, so coming back from a new group or a chat shows
     * current data.
     */
    override fun onResume() {
        super.onResume()
        requestData()
    }

    /**
     * Opens the team chat by teamId only when IMPrivilegeManager.initializeSwitch is true;
     * otherwise it shows the banned toast and stops.
     */
    private fun onItemClick(item: MailTeamListResponseItem) {
        val initializeSwitch = IMPrivilegeManager.initializeSwitch
        if (!initializeSwitch) {
            val message = getString(R.string.common__s_im_banned)
            toast(message)
            return
        }
        ChatActivity.start(this, item.teamId, SessionTypeEnum.Team, true)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.titleBar.navigation -> {
                onBackPressed()
            }

            binding.titleBar.rightViewContainer -> {
                // Reads the raw extra again, so this local name can be null, unlike the field,
                // which falls back to an empty string.
                val name = intent.getStringExtra("NAME")
                ARouter.getInstance().build("/im/team/mail/about")
                    .withString("MID", mid)
                    .withString("TID", tid)
                    .withString("NAME", name)
                    .withString("SENDER", sender)
                    .withStringArrayList("RECEIVERS", receivers)
                    .withStringArrayList("CCS", ccs)
                    .withBoolean("SHOW_BTN", true)
                    .navigation()
                EventTracker.trackEvent(
                    "click_mailDetail_mailChatList_mailChatIntroduce"
                )
            }

            // Creating a group needs the privilege switch to be on and both mid and tid to be
            // non-empty. If the ids are empty, nothing happens and no event is tracked.
            binding.tvCreateNew -> {
                if (!IMPrivilegeManager.initializeSwitch) {
                    val message = getString(R.string.common__s_im_banned)
                    toast(message)
                    return
                }
                if (mid.isNotEmpty() && tid.isNotEmpty()) {
                    ARouter.getInstance().navigation(ITeamService::class.java)
                        .createMailTeam(this, mid, tid, name, sender, receivers, ccs)
                    EventTracker.trackEvent(
                        "click_mailDetail_mailChatList_addNewEamilChat"
                    )
                }
            }
        }
    }


    override fun initViewBinding(): ActivityMailTeamListBinding {
        return ActivityMailTeamListBinding.inflate(layoutInflater)
    }

    // ----------------------------------------------------------data
    private val viewModel: MailTeamViewModel by viewModels()
    /**
     * Observes what getMailTeamList returns for this tid and mid, with this activity as the
     * lifecycle owner.
     */
    private fun requestData() {
        viewModel.getMailTeamList(tid, mid).observe(this) { resMail ->
            resMail.data?.let {
                // Clearing before addAll replaces the section instead of appending to it. The !!
                // cannot fail, because datas is built with both keys.
                datas[GROUP_OWNED]!!.apply {
                    clear()
                    addAll(it.ownTeams)
                }
                datas[GROUP_JOINED]!!.apply {
                    clear()
                    addAll(it.joinTeams)
                }
                adapterOwned.notifyDataSetChanged()
                adapterJoined.notifyDataSetChanged()
            }

            // The empty view shows when data is null or both lists are empty. For example,
            // ownTeams empty and joinTeams with one group hides it. When data is null, the lists
            // are not cleared, so earlier rows stay under the empty view.
            if (resMail.data?.ownTeams.isNullOrEmpty() && resMail.data?.joinTeams.isNullOrEmpty()) {
                binding.vEmpty.setStatus(EmptyView.NO_DATA)
                binding.vEmpty.visibility = View.VISIBLE
            } else {
                binding.vEmpty.visibility = View.GONE
            }
        }
    }


    /**
     * The row holder for one group, built by MAdapter for VIEW_TYPE_NORMAL.
     */
    inner class MHolder(context: Context, itemBinding: ViewBinding) :
        BaseViewBindingHolder(context, itemBinding) {
        /**
         * Assigned in initBinding and used by bind, which needs it to be set first.
         */
        private lateinit var itemBinding: ItemMailTeamListBinding

        private lateinit var item: MailTeamListResponseItem

        /**
         * Stores the item so the click listener opens the group bound most recently, even after
         * the row is reused for another group.
         */
        fun bind(itm: MailTeamListResponseItem) {
            this.item = itm
            AvatarUtil.setSessionAvatar(
                this@MailTeamListActivity,
                item.teamId, SessionTypeEnum.Team, item.icon, item.teamName, null,
                itemBinding.ivAvatarSimpleList
            )
            itemBinding.tvNameSimpleList.text = item.teamName

            itemBinding.root.setOnClickListener {
                onItemClick(item)
                EventTracker.trackEvent(
                    "click_mailDetail_mailChatList_goToMailChat"
                )
            }
        }

        /**
         * The cast expects the item layout binding that MAdapter.onCreateViewHolder inflates.
         */
        override fun initBinding(binding: ViewBinding) {
            itemBinding = binding as ItemMailTeamListBinding
        }
    }

    inner class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the section title from the group key passed in by MAdapter.
         */
        fun bind(group: Int) {
            val info = itemView.findViewById<TextView>(R.id.tv_header_mail_team)
            val text = if (group == GROUP_OWNED) {
                getString(R.string.im__mail_team_list_title_owned)
            } else {
                getString(R.string.im__mail_team_list_title_joined)
            }
            info.text = text
        }
    }

    /**
     * Shows one section, chosen by group, and reads its rows straight from the activity's datas
     * map, so it holds no list of its own.
     */
    inner class MAdapter(private val group: Int, context: Context) :
        BaseAdapter<MailTeamListResponseItem>(context) {

        override fun getHeaderCount(): Int {
            return 1
        }

        override fun getDataCount(): Int {
            return datas[group]?.size ?: 0
        }

        /**
         * Adds the single header only when the section has data. For example, 3 groups give 4
         * rows, and 0 groups give 0 rows, so no header is left on its own.
         */
        override fun getItemCount(): Int {
            datas[group]?.size?.let {
                return if (it > 0) it + getHeaderCount() else 0
            }
            return 0
        }

        /**
         * Position 0 is the header whenever getHeaderCount is non-zero; every other position is a
         * group row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (getHeaderCount() != 0 && position == 0) {
                VIEW_TYPE_HEADER
            } else {
                VIEW_TYPE_NORMAL
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_HEADER) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_header_mail_team, parent, false)
                HeaderHolder(view)
            } else {
                MHolder(
                    this@MailTeamListActivity,
                    ItemMailTeamListBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
        }

        /**
         * Headers get an 8dp top margin to separate the sections. The cast assumes the parent
         * supplies MarginLayoutParams.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            val type = getItemViewType(pos)
            if (type == VIEW_TYPE_HEADER) {
                holder.itemView.layoutParams =
                    (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = 8f.dp2px().toInt()
                    }
                (holder as HeaderHolder).bind(group)

                return
            }
            holder as MHolder
            // The row isLastData reports as last gets the rounded-bottom background, which closes
            // the section's card. Other rows are set back to plain white, because holders are
            // reused.
            if (isLastData(pos)) {
                holder.itemView.setBackgroundResource(R.drawable.common_bg_bottom_round_white_8)
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }

            datas[group]?.let {
                // getDataPosition turns the adapter position, which includes the header, into an
                // index in this group's list.
                holder.bind(it[getDataPosition(pos)])
            }
        }
    }

    /**
     * Assigned in initList. Reading either one earlier, as requestData does, needs initList to
     * have run first.
     */
    private lateinit var adapterOwned: MAdapter
    private lateinit var adapterJoined: MAdapter
}
