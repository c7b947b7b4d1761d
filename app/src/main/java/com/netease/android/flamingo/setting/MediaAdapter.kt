/*
 * Backs a three-column grid of picked images or videos plus an add tile, sizing each cell from a
 * width and showing each item's upload state. The caller supplies the whole list through setDate,
 * including an entry with id -999 that renders as the add tile. A tap on that tile checks storage
 * and camera permissions before opening the PictureSelector gallery, which caps selection at five
 * and comes preloaded with the current real items. Removal is only reported through closeAction,
 * so the caller must push a new list back.
 */
package com.netease.android.flamingo.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.extension.getString
import com.netease.android.core.permission.EasyPermission
import com.netease.android.flamingo.R
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.util.GlideEngine
import com.netease.android.flamingo.common.util.customStyle

class MediaAdapter(
    private val context: Context,
    private val closeAction: (CustomLocalMedia) -> Unit
) : BaseAdapter() {

    /**
     * Holds entries in display order; in this adapter only setDate changes it, and it replaces the
     * contents wholesale.
     */
    private val listData = ArrayList<CustomLocalMedia>()

    /**
     * Cell sizes derive from this width; setWidth overrides the initial screen width and rebinds
     * all rows.
     */
    private var screenWidth = AppContext.screenWidth()

    private val glideEngine = GlideEngine.createGlideEngine()

    /**
     * A single rotation animation shared by every loading spinner; linear interpolation keeps the
     * spin at a constant speed.
     */
    private val animation = AnimationUtils.loadAnimation(context, R.anim.common_rotate_animate).apply {
        interpolator = LinearInterpolator()
    }

    private fun openMedia() {
        // The placeholder is filtered out below so the gallery preselects only real media; the
        // picked items come back under request code 188 and are not handled in this adapter.
        val selects = listData.map { it.model }
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofAll())
            .setImageEngine(glideEngine)
            .setSelectorUIStyle(customStyle())
            .setSelectionMode(SelectModeConfig.MULTIPLE)
            .setQuerySortOrder("date_modified DESC")
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isMaxSelectEnabledMask(true)
            .isWithSelectVideoImage(true)
            .setMaxSelectNum(5)
            .setMaxVideoSelectNum(5)
            .setSelectedData(selects.filter { it.id != -999L })
            .forResult(188)
    }

    /**
     * Inflates a fresh row when no recycled view is given, and resets visibility, sizes and
     * listeners on every call so state from a recycled row is overwritten.
     */
    @SuppressLint("ViewHolder", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val localMedia = getItem(position)
        val media = localMedia.model
        var convertView = convertView
        convertView = convertView ?: View.inflate(context, R.layout.app__list_item_feed_back_media, null)

        val mediaView = convertView!!.findViewById<View>(R.id.mediaView)
        val image = convertView.findViewById<ImageView>(R.id.image)
        val videoMark = convertView.findViewById<TextView>(R.id.videoMark)
        val pictureCount = convertView.findViewById<TextView>(R.id.pictureCount)
        val close = convertView.findViewById<ImageView>(R.id.close)
        val addMedia = convertView.findViewById<View>(R.id.addMedia)

        if (PictureMimeType.isHasVideo(media.mimeType)) {
            videoMark.visibility = View.VISIBLE
        } else {
            videoMark.visibility = View.GONE
        }

        // An id of -999 marks the "add media" placeholder entry
        if (media.id == -999L) {
            addMedia.visibility = View.VISIBLE
            mediaView.visibility = View.GONE
        } else {
            addMedia.visibility = View.GONE
            mediaView.visibility = View.VISIBLE
        }

        // Three cells per row after 68dp of total gutters: at a width of 1080px and density 3,
        // (1080 - 204) / 3 = 292px per cell.
        val size = (screenWidth - 68.dp2px()) / 3

        // A lone add tile, with no media yet, stretches across the row (width minus 48dp) at one
        // cell's height.
        if (listData.size == 1 && media.id == -999L) {
            (addMedia.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = screenWidth - 48.dp2px()
                height = size
                bottomMargin = 12.dp2px()
                marginEnd = 0
            }
        } else {
            (addMedia.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = size
                height = size
                bottomMargin = 12.dp2px()
                // Every third position (2, 5, 8 and so on) ends a row, so it drops its end margin.
                if ((position + 1) % 3 == 0) {
                    marginEnd = 0
                } else {
                    marginEnd = 10.dp2px()
                }
            }
            (mediaView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = size
                height = size
                bottomMargin = 12.dp2px()
                if ((position + 1) % 3 == 0) {
                    marginEnd = 0
                } else {
                    marginEnd = 10.dp2px()
                }
            }
        }

        val loadingLayout = convertView.findViewById<View>(R.id.loadingLayout)
        val loadErrorLayout = convertView.findViewById<View>(R.id.loadErrorLayout)
        val loadingProgress = convertView.findViewById<View>(R.id.loadingProgress)
        loadingLayout.visibility = View.GONE
        loadErrorLayout.visibility = View.GONE
        // The add tile shows neither state; for media, loading shows the spinning progress, and
        // any status other than success shows the error layout.
        if (media.id != -999L) {
            if (localMedia.status == UploadStatus.loading) {
                loadingLayout.visibility = View.VISIBLE
                loadingProgress.startAnimation(animation)
            } else if (localMedia.status != UploadStatus.success) {
                loadErrorLayout.visibility = View.VISIBLE
                loadingProgress.clearAnimation()
            } else {
                loadingProgress.clearAnimation()
            }
        } else {
            loadingProgress.clearAnimation()
        }

        // Counts only real media: three items read "3/5", and none falls back to the add-media
        // text.
        val addMediaList = listData.filter { it.model.id != -999L }
        if (addMediaList.isEmpty()) {
            pictureCount.text = getString(R.string.app__s_add_media)
        } else {
            pictureCount.text = addMediaList.size.toString() + "/5"
        }

        Glide.with(context)
            .load(media.path)
            .centerCrop()
            .override(size, size)
            .into(image)

        // The gallery opens only when both permissions are already held or the request is granted;
        // a denial does nothing.
        addMedia.setOnClickListener {
            if (EasyPermission.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                EasyPermission.hasPermission(Manifest.permission.CAMERA)
            ) {
                openMedia()
            } else {
                SiriusPermission.requestPermissionAndThen(
                    listOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    if (it) {
                        openMedia()
                    }
                }
            }
        }

        // Only reports the item; the row stays until the caller supplies a new list via setDate.
        close.setOnClickListener {
            closeAction(localMedia)
        }
        return convertView
    }

    fun setDate(list: List<CustomLocalMedia>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    fun setWidth(screenWidth: Int) {
        this.screenWidth = screenWidth
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return listData.size
    }

    override fun getItem(position: Int): CustomLocalMedia {
        return listData[position]
    }

    /**
     * Positions serve as ids, so an item's id changes whenever entries before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
