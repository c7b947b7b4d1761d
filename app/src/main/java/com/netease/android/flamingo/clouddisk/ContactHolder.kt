/*
 * Binds one collaborator contact row in a share list. The row shows the display name, the first
 * organization path or an email as the description, an avatar image or a generated letter bitmap,
 * and the label of the contact's default role. The role label shows an arrow and forwards taps to
 * the callback only when the contact can be modified or deleted.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.clouddisk.databinding.CloudItemCollaboratorContactBinding
import com.netease.android.flamingo.clouddisk.ui.ShareHolder
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.util.LetterBitmap

class ContactHolder(
    private val context: Context,
    private val callback: ShareItemCallback,
    private val binding: CloudItemCollaboratorContactBinding,
) : ShareHolder(binding.root) {

    override fun bind(data: ShareItem, position: Int) {
        // The cast throws if this holder is bound to any other ShareItem kind, so the adapter must
        // pair this view type with contact items.
        val contact = data as ShareItem.CollaboratorContact
        binding.name.text = contact.collaborator.displayName()
        // Falls back to the email when the path list is null or empty, or when its first entry has
        // a null path.
        binding.description.text = contact.collaborator.organizationPath?.firstOrNull()?.path
            ?: contact.collaborator.displayEmailIfNullMailEmail
        // With no avatar URL, a 40dp square letter bitmap is drawn from the name and email
        // instead.
        if (contact.collaborator.avatar.isNullOrEmpty()) {
            LetterBitmap.setLetterBitmap(
                binding.avatar,
                MailAddress(
                    personal = contact.collaborator.name,
                    address = contact.collaborator.displayEmailIfNullMailEmail
                ),
                40.dp2px(),
                40.dp2px(),
                false
            )
        } else {
            ImageUtils.loadImage(binding.avatar, contact.collaborator.avatar)
        }

        val defaultRoleInfo = ShareConstant.getDefaultRoleInfo(contact.roleInfoList)
        // Prefers the name mapped from the default role's id within the available role set, then
        // the role's own name; the result is null when there is no default role.
        binding.roleType.text = ShareConstant.mapRoleIdToName(
            defaultRoleInfo?.roleId, contact.availableRoleIdSet
        ) ?: defaultRoleInfo?.roleName

        val canHandle = contact.canModify() || contact.canDelete()
        binding.roleType.setRightArrowDrawable(canHandle)
        // The listener is reassigned on every bind, even when it does nothing, so a recycled row
        // never keeps another item's tap action.
        binding.roleType.setOnClickListener {
            if (canHandle) {
                callback.onRoleInfoClick(data)
            }
        }
    }

}
