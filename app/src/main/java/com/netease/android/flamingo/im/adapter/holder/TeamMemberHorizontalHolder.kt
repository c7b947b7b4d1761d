/*
 * Binds one team member into a horizontal list row, showing its name, its avatar and, in one mode,
 * a role label. bind() starts a lookup through TeamSettingViewModel.fetchTeamName and observes the
 * result with a shared observer. When that observer fires, it reads the member from the root
 * view's tag and fills the name and avatar. For each missing field it falls back from the contact
 * model to the member or user data of the messaging SDK. initBinding must assign mBinding before
 * bind() or root is used.
 */
package com.netease.android.flamingo.im.adapter.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.netease.android.flamingo.contact.data.ContactUiModel
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.ItemTeamMemberHorizontalBinding
import com.netease.android.flamingo.im.uikit.api.NimUIKit
import com.netease.android.flamingo.im.utils.AvatarUtil
import com.netease.android.flamingo.im.utils.TeamHelperEx
import com.netease.android.flamingo.im.viewmodel.TeamSettingViewModel
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 *群成员，横向显示的ViewHolder
 */
class TeamMemberHorizontalHolder(
    private val mViewModel: TeamSettingViewModel,
    private val mLifecycleOwner: LifecycleOwner,
    context: Context,
    binding: ViewBinding,
    private val mAction: Int
) :
    BaseViewBindingHolder(context, binding) {
    /**
     * Assigned only in initBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ItemTeamMemberHorizontalBinding
    private val mMapData: LiveData<MutableMap<String, ContactUiModel>> =
        mViewModel.getTeamContactData()
    /**
     * A single observer instance is kept per holder, so bind() can remove the one it added on a
     * previous bind before adding it again.
     */
    private val mMapObserver: Observer<MutableMap<String, ContactUiModel>> =
        object : Observer<MutableMap<String, ContactUiModel>> {
            override fun onChanged(contactMap: MutableMap<String, ContactUiModel>) {
                // Detaches from the view model's contact-map LiveData, so that later changes to
                // that map do not rerun this update.
                mMapData.removeObserver(this)
                // The member is taken from the root view's tag when the callback runs, not
                // captured in bind(); if no TeamMember tag is set, the row is left unchanged.
                val mData: TeamMember? = root.getTag() as TeamMember?
                if (mData == null) {
                    return
                }
                val account: String = mData.getAccount()
                val model = contactMap[account]
                // The email and the display name both stay null when the account has no contact
                // model, which sends both into the fallbacks below.
                var email: String? = if (model != null) model.displayEmail else null
                val displayName = if (model != null) model.displayName() else null
                // 当通讯录中模型为空或模型的email字段为空时从云信用户信息中获取email字段
                val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account)
                if (TextUtils.isEmpty(email) && userInfo is NimUserInfo) {
                    email = (userInfo as NimUserInfo).email
                }

                // 当通讯录中模型displayName为空时使用群成员显示名
                val teamName =
                    if (TextUtils.isEmpty(displayName)) TeamHelperEx.getTeamMemberDisplayName(
                        mData.getTid(),
                        account
                    ) else displayName
                // The name shown here is also passed to the avatar helper below.
                mBinding.name.setText(teamName)

                var credit = model?.avatar

                // The avatar is drawn from the contact's avatar value with the name and email as
                // the other inputs, sized square from the height_stick_top_avatar dimension.
                AvatarUtil.setPersonAvatar(
                    context,
                    credit,
                    teamName,
                    email,
                    mBinding.icon,
                    context.getResources()
                        .getDimension(R.dimen.height_stick_top_avatar)
                        .toInt(),
                    context.getResources()
                        .getDimension(R.dimen.height_stick_top_avatar)
                        .toInt()
                )
            }
        }

    fun bind(item: TeamMember) {
        // 移除之前添加的观察者
        mMapData.removeObserver(mMapObserver)

        // The lookup covers only this one member; the map arrives asynchronously and is delivered
        // only while mLifecycleOwner is at least started.
        mViewModel.fetchTeamName(listOf(item)).observe(mLifecycleOwner, mMapObserver)

        // Only mode 2 shows role labels: Manager shows the admin label and Owner shows the owner
        // label. Any other type hides the view, even though its text is still set.
        if (mAction == 2) {
            if (item.getType() == TeamMemberType.Manager) {
                mBinding.rightTv.setVisibility(View.VISIBLE)
                mBinding.rightTv.setText(R.string.im__team_admin)
            } else if (item.getType() == TeamMemberType.Owner) {
                mBinding.rightTv.setVisibility(View.VISIBLE)
                mBinding.rightTv.setText(R.string.im__team_owner)
            } else {
                mBinding.rightTv.setVisibility(View.GONE)
                mBinding.rightTv.setText(R.string.im__team_member)
            }
        } else {
            mBinding.rightTv.setVisibility(View.GONE)
        }
    }

    /**
     * Throws if read before initBinding has assigned mBinding.
     */
    val root: View
        get() = mBinding.getRoot()

    override fun initBinding(binding: ViewBinding) {
        mBinding = binding as ItemTeamMemberHorizontalBinding
    }
}
