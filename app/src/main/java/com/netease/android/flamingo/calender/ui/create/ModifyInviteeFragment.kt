/*
 * Shows an invitee list passed in as two parallel string lists, and lets the hosting activity read
 * back the adapter's list. create packs the names, emails and the isInvitee flag into the
 * arguments Bundle. onInflated unpacks them, pairs them by index into AccountInfo items and hands
 * those to a ModifyInviteeAdapter. getList then returns that adapter's data. The arguments are
 * read only once, in onInflated, so create (or the same keys) must be used before the fragment is
 * inflated.
 */
package com.netease.android.flamingo.calender.ui.create

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ModifyInviteeAdapter
import com.netease.android.flamingo.calender.databinding.ScheduleFInviteeBinding
import com.netease.android.flamingo.calender.model.AccountInfo

class ModifyInviteeFragment : BaseFragment() {

    private val binding: ScheduleFInviteeBinding by viewBinding(ScheduleFInviteeBinding::bind)

    private var adapter: ModifyInviteeAdapter? = null

    /**
     * These start as empty lists and are replaced by whatever the arguments hold, which is null
     * when a key is missing.
     */
    private var nameList: ArrayList<String>? = arrayListOf()
    private var emailList: ArrayList<String>? = arrayListOf()
    /**
     * Passed straight to the adapter's constructor, and false when it is absent from the
     * arguments.
     */
    private var isInvitee: Boolean = false

    override fun getLayoutResId() = R.layout.schedule_f_invitee

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        val bundle = arguments
        if (bundle != null) {
            nameList = bundle.getStringArrayList(ModifyInviteesActivity.EXTRA_NAME)
            emailList = bundle.getStringArrayList(ModifyInviteesActivity.EXTRA_LIST)
            isInvitee = bundle.getBoolean(ModifyInviteesActivity.EXTRA_INVITEE)
        }
        // Both lists must be non-empty and the same length because they are paired by index; for
        // example, 3 names and 2 emails leave the adapter unset, so getList returns null.
        if (!nameList.isNullOrEmpty() && !emailList.isNullOrEmpty()) {
            if (nameList?.size == emailList?.size) {
                try {
                    val list = ArrayList<AccountInfo>()
                    for (i in nameList!!.indices) {
                        val email = emailList!![i]
                        val name = nameList!![i]
                        // Entry i of each list is paired: the email becomes extAccount and the
                        // name becomes extNickname.
                        list.add(AccountInfo(extAccount = email, extNickname = name))
                    }
                    adapter = ModifyInviteeAdapter(isInvitee).apply {
                        setData(list)
                    }
                    binding.recyclerView.adapter = adapter
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Returns null until onInflated has built an adapter.
     */
    fun getList(): List<AccountInfo>? {
        return adapter?.getDataList()
    }


    companion object {
        /**
         * Use this factory so the arguments carry exactly the keys that onInflated reads.
         */
        fun create(
            nameList: ArrayList<String>,
            emailList: ArrayList<String>,
            isInvitee: Boolean
        ): ModifyInviteeFragment {
            val fragment = ModifyInviteeFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(ModifyInviteesActivity.EXTRA_NAME, nameList)
            bundle.putStringArrayList(ModifyInviteesActivity.EXTRA_LIST, emailList)
            bundle.putBoolean(ModifyInviteesActivity.EXTRA_INVITEE, isInvitee)
            fragment.arguments = bundle
            return fragment
        }
    }
}
