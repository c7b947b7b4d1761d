/*
 * Shows the newest images of the first image album in a horizontal strip inside a bottom sheet,
 * lets the user check some, and hands the checked list, a camera request or a gallery request to
 * the CurrentImgAction it was built with, then closes. Loading starts in onCreateView:
 * loadRecentImgInFirstFold queries all image albums, onLoadAllAlbumHandler picks the first folder,
 * loadImgs fetches one page of it, and handleImgResult feeds the items to the adapter. The adapter
 * owns the selection list, and its check callback switches the footer between the open-gallery
 * button and the finish button with a count.
 */
package com.netease.android.flamingo.mail.message.writemessage.view.recentimg

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener
import com.luck.picture.lib.interfaces.OnQueryDataResultListener
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.view.recentimg.PictureImageAdapter.RecentItemClickListener

/**
 * currentImgAction defaults to null and every call on it goes through a safe call, so with no
 * action each button only closes the sheet.
 */
class BottomSheetRecentDialogFragment constructor(val currentImgAction: CurrentImgAction? = null) :
    BottomSheetDialogFragment() {

    private lateinit var btOpenImgs: View

    private lateinit var btCancel: View

    private lateinit var recyclerView: RecyclerView

    private lateinit var btFinishSelect: View

    private lateinit var tvSelectTips: TextView

    /**
     * The adapter is built with the fragment, before any view exists; its callbacks use the
     * lateinit views, which are only assigned in onCreateView, so they depend on taps arriving
     * after the view has been inflated.
     */
    private val adapter = PictureImageAdapter(object : RecentItemClickListener {
        override fun onCallTakePhoto() {
            currentImgAction?.goTakePhoto()
            dismiss()
        }

        @SuppressLint("SetTextI18n")
        override fun onItemCheckChange(
            currentSelectedMedia: ArrayList<LocalMedia>,
            localMedia: LocalMedia
        ) {
            // With at least one checked image, the finish button replaces the open-gallery button
            // and the tip shows the count, e.g. three checked images format the string with 3;
            // unchecking the last one restores the open-gallery button and the default tip.
            if (currentSelectedMedia.isNotEmpty()) {
                btFinishSelect.isVisible = true
                btOpenImgs.isGone = true
                val tips =
                    AppContext.getString(R.string.mail__s_img_select_open_img_has_select).format(
                        currentSelectedMedia.size
                    )
                tvSelectTips.text = tips
            } else {
                btFinishSelect.isGone = true
                btOpenImgs.isVisible = true
                tvSelectTips.text = AppContext.getString(R.string.mail__s_img_select_tips)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action is not restored with the fragment, so a sheet recreated by the system closes.
        if (currentImgAction == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The query can start before inflation because the result only goes into the adapter,
        // which exists from construction and is attached to the list in initRecyclerView.
        loadRecentImgInFirstFold()
        val contentView =
            inflater.inflate(R.layout.fragment_mail_recent_img_layout, container, false)
        btFinishSelect = contentView.findViewById(R.id.v_finish)
        btOpenImgs = contentView.findViewById(R.id.bt_open_imgs)
        tvSelectTips = contentView.findViewById(R.id.ps_complete_select)
        btOpenImgs.setOnClickListener {
            currentImgAction?.openImg()
            dismiss()
        }
        btCancel = contentView.findViewById(R.id.bt_cancel)
        btCancel.setOnClickListener {
            dismiss()
        }
        btFinishSelect.setOnClickListener {
            // This is the adapter's own selection list, not a copy.
            currentImgAction?.onImgSelected(adapter.fetchCurrentSelectMedia())
            dismiss()
        }

        initRecyclerView(contentView)
        return contentView
    }

    private fun initRecyclerView(contentView: View) {
        recyclerView = contentView.findViewById(R.id.recycler)
        recyclerView.layoutManager =
            LinearLayoutManager(contentView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the dialog has been created, so the sheet container can be found
        // in its window; if it is not found, nothing changes.
        setWindowBackground()
    }

    private fun setWindowBackground() {
        dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundResource(android.R.color.transparent)
    }

    private fun loadRecentImgInFirstFold() {
        PictureSelector.create(this)
            .dataSource(SelectMimeType.ofImage())
            .buildMediaLoader()
            .loadAllAlbum(onLoadAllAlbumHandler)
    }

    private fun loadImgs(bucketId: Long) {
        val mediaPageLoader = PictureSelector.create(this)
            .dataSource(SelectMimeType.ofImage())
            .buildMediaLoader()
        // Page 1 with a page size of 20, so at most 20 images of the folder are shown; isHasMore
        // is ignored and no further page is requested.
        mediaPageLoader.loadPageMediaData(
            bucketId,
            1,
            20,
            object : OnQueryDataResultListener<LocalMedia>() {
                override fun onComplete(result: ArrayList<LocalMedia>, isHasMore: Boolean) {
                    handleImgResult(result)
                }
            }
        )
    }

    // Loads the images of the first album folder
    private val onLoadAllAlbumHandler = OnQueryAllAlbumListener<LocalMediaFolder> { data ->
        if (data.isEmpty()) {
            // With no albums, the strip keeps only the take-photo tile.
            return@OnQueryAllAlbumListener
        }
        val it = data[0]
        loadImgs(it.bucketId)
    }

    private fun handleImgResult(data: ArrayList<LocalMedia>) {
        // Null entries are dropped and the rest are copied into a fresh list; setData then copies
        // them again into the adapter's own list.
        adapter.setData(ArrayList<LocalMedia>().apply { addAll(data.filterNotNull()) })
    }

}
