/*
 * Fills the sender list right away from the stored user, then again after the account-relation
 * request returns. The default flag is recomputed each time from AccountManager.getDefaultSender.
 * Each server call is wrapped in its own liveData builder and observed through a dispatcher
 * object. The companion's result handlers then update the in-memory user or report a change. A
 * successful change reloads the list and user info. A failed one rebinds the rows, which puts the
 * checkboxes back and closes any open editor. Each row's editing state is not stored anywhere: it
 * is read from whether its name field is visible.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.setTextAndMoveCursorToLast
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.ChangedObserverDispatcher
import com.netease.android.flamingo.calender.adapter.ListItemClickListener
import com.netease.android.flamingo.calender.ui.create.DispatchingChangeObserver
import com.netease.android.flamingo.calender.ui.create.dialog.DialogChangeDispatcher
import com.netease.android.flamingo.clouddisk.ui.view.ItemClickActionListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.RelatedAccount
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.model.data.UserDetails
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.databinding.MailFragmentManagerSenderBinding
import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding
import com.netease.android.flamingo.mail.medal.ActivityRouterClickListener

/**
 * Lists the current account's sender addresses (primary, aliases, POP accounts that may send), lets
 * one be made the default sender and lets each address's sender name be edited. The list shown at
 * once comes from the stored user; it is then refreshed from the account-info endpoint, and again
 * after every successful change.
 */
class ManagerSenderFragment : BaseFragment() {

    /**
     * Set in onInflated and cleared in onDestroyView, so the fragment holds no views while it has
     * none.
     */
    private var binding: MailFragmentManagerSenderBinding? = null
    private val senderAdapter = SenderAdapter(this)

    override fun getLayoutResId(): Int = R.layout.mail__fragment_manager_sender

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        val binding = MailFragmentManagerSenderBinding.bind(view)
        this.binding = binding
        binding.rvSender.layoutManager = LinearLayoutManager(requireContext())
        binding.rvSender.adapter = senderAdapter
        // The stored user gives an immediate list, before the request in loadSenders returns.
        AccountManager.getCurrentUser()?.let { showSenders(it) }
        loadSenders()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showSenders(user: User) {
        val list = user.getAllMailList(defaultFirst = false)
        // getAllMailList only ever sets the flag, so stale flags on reused aliases are cleared here.
        val defaultEmail = AccountManager.getDefaultSender().email
        list.forEach { it.isDefaultSender = it.email == defaultEmail }
        senderAdapter.setData(list)
    }

    private fun loadSenders() {
        val user = AccountManager.getCurrentUser() ?: return
        val repo = AccountManager.getAccountViewModel().accountRepo
        // The request runs once the LiveData is observed. It is tied to viewLifecycleOwner, so the
        // result is not delivered after the view is destroyed.
        liveData { emit(repo.getUserRelationAccount(user.cookie, user.sessionId)) }
            .observe(viewLifecycleOwner, ChangedObserverDispatcher(this, 24))
    }

    internal fun setDefaultSender(account: RelatedAccount) {
        val repo = AccountManager.getAccountViewModel().accountRepo
        liveData { emit(repo.setDefaultSender(account.email)) }
            .observe(viewLifecycleOwner, DispatchingChangeObserver(this, 20))
    }

    internal fun updateSenderName(account: RelatedAccount, name: String) {
        val repo = AccountManager.getAccountViewModel().accountRepo
        liveData { emit(repo.updateSenderName(account.email, name)) }
            .observe(viewLifecycleOwner, DialogChangeDispatcher(this, 21))
    }

    private fun onChangeResult(result: Resource<*>) {
        if (result.isSuccess) {
            shortToast(getString(R.string.core__s_save_success))
            // Re-read for the screen and the in-memory user, and store the new details.
            loadSenders()
            // Refreshes the account's user info after a successful change.
            AccountManager.getAccountViewModel().fetchUserInfo()
        } else {
            shortToast(result.message ?: getString(R.string.app__s_set_fail_please_retry))
            // Rebinding every row puts each checkbox back to its account's flag and closes any
            // open name editor, since doBind resets both.
            senderAdapter.notifyDataSetChanged()
        }
    }

    class SenderAdapter(internal val fragment: ManagerSenderFragment) : BaseRecyclerAdapter<RelatedAccount>() {

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.mail__item_sender, parent)
        }

        override fun doBind(holder: BaseViewHolder, position: Int, itemData: RelatedAccount, viewType: Int) {
            val binding = MailItemSenderBinding.bind(holder.itemView)
            // The sender name wins. The nick name is shown only when no sender name is set.
            binding.name.text = itemData.senderName ?: itemData.nickName
            binding.email.text = itemData.email
            binding.mailType.autoVisibility(false, gone = true)
            binding.ctvDefaultSender.isChecked = itemData.isDefaultSender
            // Every bind closes the editor, so a reused holder never opens with another account's
            // text.
            setEditing(binding, false)
            binding.ctvDefaultSender.setOnClickListener(ListItemClickListener(binding, this, 7, itemData))
            binding.editName.setOnClickListener(ItemClickActionListener(binding, itemData, 4, this))
            binding.cleanName.setOnClickListener(ActivityRouterClickListener(binding, 10))
        }

        companion object {

            private fun setEditing(binding: MailItemSenderBinding, editing: Boolean) {
                binding.editGroup.autoVisibility(editing, gone = true)
                // The edit field and the plain name swap places. The edit field's visibility is
                // also what onEditNameClick reads as the editing state.
                binding.etName.autoVisibility(editing, gone = true)
                binding.cleanName.autoVisibility(editing, gone = true)
                binding.name.autoVisibility(!editing, gone = true)
            }

            @JvmStatic
            fun onCleanNameClick(binding: MailItemSenderBinding, view: View) {
                // Only clears the field. A blank name is never saved, so saving after this leaves
                // the name unchanged.
                binding.etName.setText("")
            }

            @JvmStatic
            fun onDefaultSenderClick(
                binding: MailItemSenderBinding, account: RelatedAccount, adapter: SenderAdapter, view: View
            ) {
                // The check is put back to the stored flag, so the tap alone never moves it. It
                // moves only when a successful change reloads the list.
                binding.ctvDefaultSender.isChecked = account.isDefaultSender
                // Tapping the account that is already the default sends no request.
                if (!account.isDefaultSender) {
                    adapter.fragment.setDefaultSender(account)
                }
            }

            /**
             * The first tap opens the name for editing; the next one saves a changed, non-blank name.
             */
            @JvmStatic
            fun onEditNameClick(
                binding: MailItemSenderBinding, account: RelatedAccount, adapter: SenderAdapter, view: View
            ) {
                // Falls back to the nick name, then to an empty string. This is also the value a
                // new name is compared with.
                val current = account.senderName ?: account.nickName ?: ""
                if (binding.etName.visibility != View.VISIBLE) {
                    setEditing(binding, true)
                    binding.etName.setTextAndMoveCursorToLast(current)
                    binding.etName.requestFocus()
                    return
                }
                val name = binding.etName.text.toString().trim()
                setEditing(binding, false)
                // Example: current "Li" and typed " Li " trims to "Li", so no request is sent. A
                // blank entry just closes the editor.
                if (name.isNotEmpty() && name != current) {
                    adapter.fragment.updateSenderName(account, name)
                }
            }
        }
    }

    companion object {

        fun newInstance(): ManagerSenderFragment = ManagerSenderFragment()

        @JvmStatic
        fun onUserRelationResult(fragment: ManagerSenderFragment, result: Resource<*>) {
            // Only a result carrying UserDetails is used. Any other data, or a failed status,
            // leaves the user and the list as they are.
            val details = result.data as? UserDetails ?: return
            if (!result.isSuccess) return
            val user = AccountManager.getCurrentUser() ?: return
            // Each field is replaced only when the server sent it; null keeps the stored value.
            user.senderName = details.senderName ?: user.senderName
            user.defaultSender = details.defaultSender ?: user.defaultSender
            user.aliasEmailList = details.aliasList ?: user.aliasEmailList
            user.popAccountList = details.popAccountList ?: user.popAccountList
            // Redraws from the merged user, which also recomputes the default flags.
            fragment.showSenders(user)
        }

        @JvmStatic
        fun onSetDefaultSenderResult(fragment: ManagerSenderFragment, result: Resource<*>) {
            fragment.onChangeResult(result)
        }

        @JvmStatic
        fun onUpdateSenderNameResult(fragment: ManagerSenderFragment, result: Resource<*>) {
            fragment.onChangeResult(result)
        }
    }
}
