/*
 * Shows one list row per invitee from two parallel string lists of names and accounts passed in as
 * arguments. newInstance packs the lists and the isInvitee flag into a bundle; initView reads them
 * back, pairs them by index into AccountInfo rows and hands them to a ModifyInviteeAdapter. The
 * hosting activity later calls getInvitees to read the adapter's current rows when submitting.
 */
package com.netease.android.flamingo.calender.create.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.flamingo.calender.adapter.ModifyInviteeAdapter
import com.netease.android.flamingo.calender.model.AccountInfo

import com.netease.android.flamingo.calender.R

class ModifyInviteeFragment : BaseFragment() {
    companion object {

        /**
         * Stores both lists and the flag in the arguments bundle under the keys initView reads;
         * null lists are allowed and come back as empty lists.
         */
        fun newInstance(
            names: ArrayList<String>?,
            accountList: ArrayList<String>?,
            isInvitee: Boolean
        ): ModifyInviteeFragment {
            val modifyInviteeFragment = ModifyInviteeFragment()
            val args = Bundle()
            args.putStringArrayList("extra|name", names)
            args.putStringArrayList("extra|list", accountList)
            args.putBoolean("extra|isInvitee", isInvitee)
            modifyInviteeFragment.arguments = args
            return modifyInviteeFragment
        }
    }

    private var adapter: ModifyInviteeAdapter? = null
    private var names = ArrayList<String>()
    private var accounts = ArrayList<String>()
    private var isInvitee: Boolean = false
    override fun getLayoutResId(): Int {
        return R.layout.calendar_f_invitee
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val bundle = arguments
        bundle?.let {
            names = it.getStringArrayList("extra|name") ?: ArrayList()
            accounts = it.getStringArrayList("extra|list") ?: ArrayList()
            isInvitee = it.getBoolean("extra|isInvitee")
        }
        // Rows are built only when both lists are non-empty and equal in length, paired by index;
        // e.g. names [A, B] with accounts [a, b] give two rows, while [A, B] with [a] gives none
        // and leaves adapter null.
        if (names.isNotEmpty() && accounts.isNotEmpty() && names.size == accounts.size) {
            try {
                val list = ArrayList<AccountInfo>()
                names.forEachIndexed { index, s ->
                    list.add(AccountInfo(extAccount = accounts[index], extNickname = s))
                }
                adapter = ModifyInviteeAdapter(isInvitee)
                adapter?.setData(list)
                requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter =
                    adapter
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Returns the adapter's current rows, or null when no adapter was built, as with empty or
     * mismatched lists.
     */
    fun getInvitees(): List<AccountInfo>?{
        return adapter?.getData()
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }

}
