/*
 * Shows a bottom sheet of roles that a share applicant can pick, with the current role marked. The
 * init block sorts the given roles by ShareConstant.sortValue and turns each into a MenuItem with
 * a localized label. It then hands the items to the adapter and installs an internal click
 * listener. A row click reads the role id stored as the row view's id, reports it, and dismisses
 * the sheet. The listener turns that id back into a Role from the original list and calls action
 * with (role, false), or with (null, true) for DELETE_ID.
 */
package com.netease.android.flamingo.clouddisk.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.base.ui.adapter.BaseViewHolder
import com.netease.android.core.extension.getColor
import com.netease.android.core.extension.getString
import com.netease.android.core.model.BaseModel
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.ShareConstant
import com.netease.android.flamingo.clouddisk.modeldata.RoleType
import com.netease.android.flamingo.common.databinding.DialogLayoutBottomSheetBinding
import com.netease.android.flamingo.common.dialog.BaseBottomSheetDialog
import com.netease.android.flamingo.common.innershare.Role

class AuthApplyShareRoleInfoDialog(
    context: Context,
    private val roleInfoList: List<Role>, private val selected: Role, private val action: (Role?, Boolean) -> Unit
) : BaseBottomSheetDialog(context) {
    /**
     * Bound in onFinishInflate; addDecoration reads it, so calling addDecoration before inflation
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogLayoutBottomSheetBinding
    /**
     * While this is null, setItemList silently drops the list it is given.
     */
    private var adapter: DialogAdapter? = null
    /**
     * Set by init to a listener that maps clicked view ids back to roles.
     */
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Runs before dismiss when the cancel button is tapped; the default does nothing.
     */
    var onCancelBtnClick: () -> Unit = {}
    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_layout_bottom_sheet
    }

    override fun onFinishInflate(contentView: View) {
        mBinding = DialogLayoutBottomSheetBinding.bind(contentView)
        mBinding.btnCancel.setOnClickListener {
            onCancelBtnClick()
            dismiss()
        }
        // An adapter that already exists is kept, so any list already passed to it stays.
        if (adapter == null) {
            adapter = DialogAdapter()
        }
        mBinding.list.adapter = adapter
    }

    fun addDecoration(decoration: RecyclerView.ItemDecoration) {
        mBinding.list.addItemDecoration(decoration)
    }

    private fun setItemList(itemList: List<MenuItem>) {
        adapter?.setData(itemList)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Receives the clicked row's view id, which doBind sets to the item's id.
     */
    interface OnItemClickListener {
        fun onItemClick(@IdRes id: Int)
    }

    /**
     * One row of the sheet; map fills id with the role id cut to Int, and selected decides whether
     * the check mark shows.
     */
    data class MenuItem(
        val id: Int, val content: String, val selected: Boolean, @ColorInt
        var textColor: Int = getColor(R.color.c_262A33)
    ) : BaseModel

    inner class DialogAdapter : BaseRecyclerAdapter<MenuItem>() {
        override fun doBind(holder: BaseViewHolder, position: Int, itemData: MenuItem, viewType: Int) {
            val itemView = holder.itemView
            // Safe calls skip a row layout that lacks either child view.
            itemView.findViewById<TextView>(R.id.content)?.let {
                it.text = itemData.content
                it.setTextColor(itemData.textColor)
            }
            itemView.findViewById<View>(R.id.select_label)?.let {
                // INVISIBLE keeps the mark's space reserved, so unselected rows lay out like the
                // selected one.
                it.visibility = if (itemData.selected) View.VISIBLE else View.INVISIBLE
            }
            itemView.apply {
                // Each bind overwrites the view id, so a recycled row always reports the id of the
                // item it currently shows.
                this.id = itemData.id
                setOnClickListener {
                    onItemClickListener?.onItemClick(it.id)
                    // The sheet closes after every row click, even when no listener is set.
                    dismiss()
                }
            }
        }

        override fun getView(parent: ViewGroup, viewType: Int): View {
            return inflate(R.layout.cloud__item_role_list_sheet_dialog, parent)
        }
    }


    companion object {
        // Item id reported when the delete entry is clicked
        const val DELETE_ID = 12343434

        /**
         * Adds a one-pixel divider between rows; addDecoration needs mBinding, so this depends on
         * the content being bound by the time the constructor returns.
         */
        fun createRoleInfoDialog(
            context: Context,
            roleInfoList: List<Role>,
            selected: Role,
            action: (Role?, Boolean) -> Unit
        ): AuthApplyShareRoleInfoDialog {
            return AuthApplyShareRoleInfoDialog(context, roleInfoList, selected, action).apply {
                addDecoration(LineDividerItemDecoration(context, LinearLayout.VERTICAL).also { divider ->
                    divider.setDrawable(AppContext.getDrawable(R.drawable.one_px_divider)!!)
                })
            }
        }

        /**
         * Returns null for a null or unknown id, so callers can fall back to the server's
         * roleName; idSet only changes the DOWNLOAD label.
         */
        fun mapRoleIdToName(roleId: Long?, idSet: Set<Long> = emptySet()): String? {
            return when (roleId) {
                null -> {
                    null
                }

                RoleType.MANAGE.value -> String.format(
                    getString(R.string.cloud__t_auth_apply_role_format),
                    getString(R.string.cloud__t_auth_role_manage)
                )

                RoleType.EDIT.value -> String.format(
                    getString(R.string.cloud__t_auth_apply_role_format),
                    getString(R.string.cloud__t_auth_role_edit)
                )

                RoleType.UPLOAD_DOWNLOAD.value -> String.format(
                    getString(R.string.cloud__t_auth_apply_role_format),
                    getString(R.string.cloud__t_auth_role_view) + "/" + getString(R.string.cloud__t_auth_role_upload) + "/" + getString(
                        R.string.cloud__t_auth_role_download
                    )
                )

                RoleType.DOWNLOAD.value -> String.format(
                    getString(R.string.cloud__t_auth_apply_role_format),
                    StringBuilder().apply {
                        append(getString(R.string.cloud__t_auth_role_view))
                        // Example: with idSet {DOWNLOAD, UPLOAD} the label reads
                        // view/upload/download; if UPLOAD_DOWNLOAD is also present it reads
                        // view/download.
                        if (idSet.contains(RoleType.UPLOAD.value) && !idSet.contains(RoleType.UPLOAD_DOWNLOAD.value)) {
                            append("/")
                            append(getString(R.string.cloud__t_auth_role_upload))
                        }
                        append("/")
                        append(getString(R.string.cloud__t_auth_role_download))
                    }.toString())

                RoleType.UPLOAD.value -> String.format(
                    getString(R.string.cloud__t_auth_apply_role_format),
                    getString(R.string.cloud__t_auth_role_upload)
                )

                RoleType.VIEW.value -> String.format(
                    getString(R.string.cloud__t_auth_apply_role_format),
                    getString(R.string.cloud__t_auth_role_view)
                )

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Every item is built against the full id set, so both the sort order and the DOWNLOAD label
     * depend on which other roles are offered.
     */
    private fun map(roleTypeList: List<Role>): List<MenuItem> {
        val idSet = roleTypeList.map { it.roleId }.toHashSet()
        // Sorts ascending by sortValue; roles with equal values keep their input order because
        // sortedWith is stable.
        return roleTypeList.sortedWith { role, role2 ->
            ShareConstant.sortValue(role.roleId, idSet).compareTo(ShareConstant.sortValue(role2.roleId, idSet))
        }.map { role ->
            MenuItem(
                role.roleId.toInt(), mapRoleIdToName(role.roleId, idSet) ?: role.roleName, selected.roleId == role.roleId
            )
        }
    }

    /**
     * Items must be built before the listener is needed, and both rely on the constructor
     * parameters already being set.
     */
    init {
        map(roleInfoList).run {
            setItemList(this)
        }
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(id: Int) {
                if (id != DELETE_ID) {
                    // The id came from roleId.toInt(), so a role id outside the Int range never
                    // matches here and find yields null.
                    action.invoke(roleInfoList.find { it.roleId == id.toLong() }, false)
                } else {
                    // The delete entry reports no role and sets the flag to true.
                    action.invoke(null, true)
                }
            }
        })
    }
}
