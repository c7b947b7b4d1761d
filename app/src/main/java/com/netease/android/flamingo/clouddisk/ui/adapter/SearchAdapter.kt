/*
 * Binds cloud-disk search results into swipeable rows for a paging RecyclerView. Each bind stores
 * the row's SearchModel as the tag of the content view and the menu buttons. Lazily created
 * listeners, shared by all rows, read that tag back and pass it to Callback. onBind maps the model
 * to a show item to pick which swipe actions appear, then fills the name, description, path and
 * icon. Diffing treats rows with equal ids as the same item and compares whole models for content.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.netease.android.core.base.ui.adapter.BasePagingAdapter
import com.netease.android.core.extension.autoVisibility
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight
import com.netease.android.flamingo.clouddisk.R
import com.netease.android.flamingo.clouddisk.databinding.ClouddocSearchItemWithSwipeMenuBinding
import com.netease.android.flamingo.clouddisk.modeldata.SearchModel
import com.netease.android.flamingo.common.util.matchFileIcon

class SearchAdapter(
    private val callback: Callback
) : BasePagingAdapter<SearchModel, ClouddocSearchItemWithSwipeMenuBinding>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<SearchModel>() {
            override fun areItemsTheSame(
                oldItem: SearchModel,
                newItem: SearchModel
            ): Boolean {
                // Identity is the id alone, so a result whose other fields change is updated in
                // place rather than removed and reinserted.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: SearchModel,
                newItem: SearchModel
            ): Boolean {
                // Data class equality, so a change to any field the row shows (highlight,
                // details, icon, menus) rebinds it.
                return oldItem == newItem
            }
        }
    }

    /**
     * One listener instance serves every row; the clicked row is known only through the view's
     * tag, which onBind resets on each bind because views are recycled.
     */
    private val clickItemListener: View.OnClickListener by lazy {
        View.OnClickListener {
            callback.onItemClick(it.tag as? SearchModel)
        }
    }

    private val clickShareListener: View.OnClickListener by lazy {
        View.OnClickListener {
            callback.onItemShareClick(it.tag as? SearchModel)
            // The menu button sits directly inside the swipe layout; close it after the action
            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
        }
    }

    /**
     * The parent cast throws if the button is ever moved out of a SwipeMenuLayoutAndRight.
     */
    private val clickDeleteListener: View.OnClickListener by lazy {
        View.OnClickListener {
            callback.onItemDeleteClick(it.tag as? SearchModel)
            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
        }
    }

    private val clickDetailListener: View.OnClickListener by lazy {
        View.OnClickListener {
            callback.onItemDetailClick(it.tag as? SearchModel)
            (it.parent as SwipeMenuLayoutAndRight).smoothClose()
        }
    }

    /**
     * Every method has an empty default body, so implementers override only what they need; the
     * model is nullable because the listeners use a safe cast of the tag, which yields null when
     * the tag is not a SearchModel.
     */
    interface Callback {
        fun onItemClick(model: SearchModel?) {}

        fun onItemShareClick(model: SearchModel?) {}

        fun onItemDetailClick(model: SearchModel?) {}

        fun onItemDeleteClick(model: SearchModel?) {}
    }

    override fun createViewBinding(parent: ViewGroup): ClouddocSearchItemWithSwipeMenuBinding {
        return ClouddocSearchItemWithSwipeMenuBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    override fun onBind(
        binding: ClouddocSearchItemWithSwipeMenuBinding,
        itemData: SearchModel?,
        position: Int
    ) {
        // A null item returns before anything is set, so the row keeps whatever views and tags it
        // was last bound with.
        itemData ?: return
        val showItem = itemData.mapToListShowItem()
        // Both branches set all four menu views, so a recycled row never keeps the visibility of
        // the item it showed before; rows without the show-more right get only the no-auth view.
        if (showItem.canShowMore) {
            binding.run {
                menuShare.run {
                    setOnClickListener(clickShareListener)
                    tag = itemData
                    autoVisibility(true)
                }
                menuDelete.run {
                    setOnClickListener(clickDeleteListener)
                    tag = itemData
                    // Delete appears only when the show item allows delete and move, while share
                    // and detail always appear in this branch.
                    autoVisibility(showItem.canDeleteAndMove, true)
                }
                menuDetail.run {
                    setOnClickListener(clickDetailListener)
                    tag = itemData
                    autoVisibility(true)
                }
                menuNoAuth.autoVisibility(false, true)
            }
        } else {
            binding.run {
                menuShare.autoVisibility(false, true)
                menuDelete.autoVisibility(false, true)
                menuDetail.autoVisibility(false, true)
                menuNoAuth.autoVisibility(true)
            }
        }

        binding.searchItemContent.run {
            root.tag = itemData
            root.setOnClickListener(clickItemListener)
            name.text = itemData.highLight

            val timeDesc =
                TimeFormatter.timeDescriptionFromNow(itemData.updateTimestamp)
            // The nickname is preferred, with the user name as fallback when the nickname is
            // empty.
            val creatorName = if (itemData.createUserNickName.isEmpty()) {
                itemData.createUserName
            } else {
                itemData.createUserNickName
            }
            // The size part carries its own trailing separator and is empty for folders, so a
            // folder's description is just the creator part followed by the time text.
            val fileSize = if (itemData.isFile()) {
                "${formatFileSize(itemData.size)} | "
            } else {
                ""
            }
            val createFormat = getString(R.string.cloud__t_cloud_item_des_create)
            // With no creator name at all the creator part is dropped entirely, so the format
            // string is never filled with a blank name.
            val createDes = if (creatorName.isNotEmpty()) {
                createFormat.format(creatorName)
            } else {
                ""
            }
            description.text = "$createDes$fileSize$timeDesc"
            description.setEllipsisIndexByKeyword(creatorName)

            path.text = itemData.pathName

            // The "excel" and "doc" types get fixed icons, other files are resolved from name and
            // type by matchFileIcon, and anything that is not a file gets the folder icon.
            if (itemData.isFile()) {
                when (itemData.fileType) {
                    "excel" -> {
                        icon.setImageResource(R.drawable.fujian_lingxibiaoge)
                    }

                    "doc" -> {
                        icon.setImageResource(R.drawable.fujian_putongwendang)
                    }

                    else -> {
                        val drawId = matchFileIcon(itemData.name, itemData.fileType)
                        icon.setImageResource(drawId)
                    }
                }
            } else {
                icon.setImageResource(R.drawable.fujian_wenjianjia_dianji)
            }
        }
    }

}
