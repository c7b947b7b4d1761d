/*
 * Shows the signed-in account's avatar in a title bar, keeps it current through account events,
 * and opens a drawer when tapped. newInstance stores the tab name in the arguments, and initArgs
 * reads it back. onInflated then registers the account listener, draws the current user's avatar
 * and wires the click handler. onResume refreshes the badge each time the fragment returns to the
 * foreground. A tap asks the grandparent fragment to open its drawer and logs a tracking event
 * tagged with the tab name.
 */
package com.netease.android.flamingo.common.account

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.common.DrawerAction
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.badge.BadgeManager
import com.netease.android.flamingo.common.databinding.CommonFragmentAvatarBinding
import com.netease.android.flamingo.common.ext.load
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.update.AppUpdateManager

class AvatarFragment : BaseFragment() {
    /**
     * Bound to the view inflated from getLayoutResId, so it can only be used while that view
     * exists.
     */
    private val binding: CommonFragmentAvatarBinding by viewBinding(CommonFragmentAvatarBinding::bind)


    override fun getLayoutResId(): Int {
        return R.layout.common__fragment_avatar
    }


    /**
     * Stays "unknown" when the fragment is not built through newInstance. It is sent as the
     * "module" value in the click tracking event.
     */
    private var tabName = "unknown"

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        tabName = args.getString(EXTRA_TAB_NAME, "unknown")
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        // The view lifecycle is passed as owner, so account events stop reaching this listener once
        // the view is destroyed.
        AccountManager.addAccountListener(viewLifecycleOwner, accountListener)
        // When nobody is signed in, user is null and both URLs are passed to setAvatar as null.
        val user = AccountManager.getCurrentUser()
        setAvatar(user?.avatarUrl, user?.decorateUrl)
        binding.avatarView.setOnClickListener { onHeadPortraitClick(it) }
    }


    override fun onResume() {
        super.onResume()
        // Badge shows for unread mail or a pending app update
        binding.headBadge.autoVisibility(
            BadgeManager.isGroupHasBadge("MAIL_TAG")
                    || AppUpdateManager.updateInfo?.needUpdate == true
            , true
        )
    }

    private fun onHeadPortraitClick(view: View) {
        (parentFragment?.parentFragment as? DrawerAction)?.showDrawer()
        val map = mutableMapOf<String, String>()
        map.put("module", tabName)
        EventTracker.trackEvent("click_headPortrait_titleBar", map)
    }

    /**
     * The nickname and email come from AccountManager at call time, not from the user that
     * supplied the URLs.
     */
    private fun setAvatar(avatarUrl: String?, decorateUrl: String?) {
        binding.avatarView.load(
            avatarUrl,
            MailAddress(AccountManager.getNickname(), AccountManager.getEmail()),
            decorateUrl = decorateUrl
        )
    }

    /**
     * Login, user switch and profile update each redraw the avatar from the User carried by the
     * event. Other account events keep the interface's default behaviour.
     */
    private val accountListener = object : AccountListener {
        override fun onLoginSuccess(user: User) {
            super.onLoginSuccess(user)
            setAvatar(user.avatarUrl, user.decorateUrl)
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            setAvatar(currentUser.avatarUrl, currentUser.decorateUrl)
        }

        override fun onUserUpdate(user: User) {
            super.onUserUpdate(user)
            setAvatar(user.avatarUrl, user.decorateUrl)
        }
    }

    companion object {
        private const val EXTRA_TAB_NAME = "EXTRA_TAB_NAME"

        fun newInstance(tabName: String): AvatarFragment {
            return AvatarFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TAB_NAME, tabName)
                }
            }
        }
    }
}
