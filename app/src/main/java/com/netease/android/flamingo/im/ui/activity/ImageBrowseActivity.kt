/*
 * Full-screen viewer for one image: a thumbnail appears first as a placeholder, then Glide loads
 * the full image from a local path, a URL or a team's default avatar, in that order of priority.
 * start packs the chosen sources into an Intent, and onCreate reads them back into fields. If no
 * full-image source is given, onCreate closes the screen; otherwise it wires clicks, then loads
 * the thumbnail, then the main image. The load listener hides the thumbnail once the main image
 * arrives, or shows the error view on failure. Save, open-with and share use the same source
 * priority.
 */
package com.netease.android.flamingo.im.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.im.R
import com.netease.android.flamingo.im.databinding.ActivityImageBrowseBinding
import com.netease.android.flamingo.im.uikit.business.team.TeamHelper
import com.netease.android.flamingo.im.utils.FileUtils
import com.netease.android.core.log.Logger
import java.io.File

class ImageBrowseActivity : BaseImagePreviewActivity<ActivityImageBrowseBinding>() {

    companion object {
        private const val KEY_PARAM_PATH_THUMB = "KEY_PARAM_PATH_THUMB"
        private const val KEY_PARAM_URL_THUMB = "KEY_PARAM_URL_THUMB"
        private const val KEY_PARAM_RES_ID_THUMB = "KEY_PARAM_RES_ID_THUMB"
        private const val KEY_PARAM_PATH = "KEY_PARAM_PATH"
        private const val KEY_PARAM_URL = "KEY_PARAM_URL"
        private const val KEY_PARAM_TEAM_ID = "KEY_PARAM_TEAM_ID"

        /**
         * Every parameter is optional. Null strings go into the Intent as extras and come back as
         * null, and a resIdThumb of 0 means no resource thumbnail, because setThumbnail only loads
         * ids above zero.
         */
        fun start(
            context: Context,
            resIdThumb: Int = 0,
            imgPathThumb: String? = null,
            imgUrlThumb: String? = null,
            teamId: String? = null,
            imgPath: String? = null,
            imgUrl: String? = null,
        ) = with(Intent()) {
            putExtra(KEY_PARAM_PATH_THUMB, imgPathThumb)
            putExtra(KEY_PARAM_URL_THUMB, imgUrlThumb)
            putExtra(KEY_PARAM_RES_ID_THUMB, resIdThumb)
            putExtra(KEY_PARAM_PATH, imgPath)
            putExtra(KEY_PARAM_URL, imgUrl)
            putExtra(KEY_PARAM_TEAM_ID, teamId)
            setClass(context, ImageBrowseActivity::class.java)
            context.startActivity(this)
        }
    }

    /**
     * Assigned in initView. That must run before setImageView and before the save, open or share
     * actions read its drawable.
     */
    private lateinit var zoomImageView: ImageView

    // 缩略图
    private var imgPathThumb: String? = null
    private var imgUrlThumb: String? = null
    /**
     * 0 means "none"; it matches the default read in onCreate.
     */
    private var resIdThumb: Int = 0

    // 原图
    private var imgPath: String? = null
    private var imgUrl: String? = null

    // team
    private var teamId: String? = null

    override fun initViewBinding(): ActivityImageBrowseBinding {
        return ActivityImageBrowseBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColorResId(R.color.black)
        setStatusBarLightText()
        setNavColor(R.color.black)

        imgPathThumb = intent.getStringExtra(KEY_PARAM_PATH_THUMB)
        imgUrlThumb = intent.getStringExtra(KEY_PARAM_URL_THUMB)
        resIdThumb = intent.getIntExtra(KEY_PARAM_RES_ID_THUMB, 0)
        imgPath = intent.getStringExtra(KEY_PARAM_PATH)
        imgUrl = intent.getStringExtra(KEY_PARAM_URL)
        teamId = intent.getStringExtra(KEY_PARAM_TEAM_ID)

        // Only the full-image sources are checked, so a thumbnail alone does not keep the screen
        // open. The return stops the views from being wired on an activity that is already
        // finishing.
        if (imgUrl.isNullOrEmpty() && imgPath.isNullOrEmpty() && teamId.isNullOrEmpty()) {
            Logger.log("onCreate: mInitMessage == null")
            finish()
            return
        }

        // Order matters: initView assigns zoomImageView, which setImageView loads into. Calling
        // setImageView first would throw an uninitialized-lateinit exception.
        initView()
        setThumbnail()
        setImageView()
    }

    private fun initView() {
        binding.imgPreviewTitle.ivBackBrowse.setOnClickListener { finish() }
        binding.imgPreviewTitle.ivMoreBrowse.setOnClickListener { moreClick() }

        // Tapping the background or the image closes the viewer; only a long press on the image
        // opens the action menu.
        binding.container.setOnClickListener { finish() }
        binding.imgPreviewContent.watchImageView.apply {
            zoomImageView = this
            setOnLongClickListener {
                imgLongClick()
                // Returning true consumes the long press, so the click listener that finishes the
                // activity does not also fire.
                true
            }
            setOnClickListener { finish() }
        }
    }

    private fun setImageView() {
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // One listener is shared by all three load branches, so the thumbnail and error views
        // react the same whatever the source.
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                binding.apply {
                    // The error icon replaces the thumbnail, so the user does not keep seeing a
                    // blurry placeholder as if loading were still in progress.
                    ivError.visibility = View.VISIBLE
                    ivThumbnail.visibility = View.GONE
                }
                return false // 返回false表示继续执行其他加载操作
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                binding.apply {
                    ivError.visibility = View.GONE
                    ivThumbnail.visibility = View.GONE

                }
                // With false, Glide still puts the drawable into zoomImageView; returning true
                // would leave the target empty.
                return false // 返回false表示继续执行其他显示操作
            }
        }
        // Path wins over URL, and URL over team. For example, if both imgPath and imgUrl are set,
        // only the file is loaded.
        if (!imgPath.isNullOrEmpty()) {
            Glide.with(this)
                .load(File(imgPath!!))
                .apply(requestOptions)
                .listener(listener)
                .into(zoomImageView)
        } else if (!imgUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(imgUrl)
                .apply(requestOptions)
                .listener(listener)
                .into(zoomImageView)
        } else if (!teamId.isNullOrEmpty()) {
            // No requestOptions here, so Glide's default disk caching applies to the avatar model.
            Glide.with(this)
                .load(TeamHelper.getTeamDefaultAvatar(teamId))
                .listener(listener)
                .into(zoomImageView)
        }
    }

    /**
     * Loads into a separate ivThumbnail with no listener, so a failed thumbnail simply leaves that
     * view empty. Sources go path first, then URL, then resource id.
     */
    private fun setThumbnail() {
        val requestOptions = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        if (!imgPathThumb.isNullOrEmpty()) {
            Glide.with(this)
                .load(File(imgPathThumb!!))
                .apply(requestOptions)
                .into(binding.ivThumbnail)
        } else if (!imgUrlThumb.isNullOrEmpty()) {
            Glide.with(this)
                .load(imgUrlThumb)
                .apply(requestOptions)
                .into(binding.ivThumbnail)
        } else if (resIdThumb > 0) {
            Glide.with(this)
                .load(resIdThumb)
                .into(binding.ivThumbnail)
        }
    }

    /**
     * Mirrors the display priority. In the team case, it saves whatever drawable zoomImageView
     * currently holds, so nothing is saved if the view has no drawable yet.
     */
    override fun onSaveClick() {
        checkPermissionAndSave {
            if (!imgPath.isNullOrEmpty()) {
                saveImageByPath(imgPath!!)
            } else if (!imgUrl.isNullOrEmpty()) {
                saveImageByURL(imgUrl!!)
            } else if (!teamId.isNullOrEmpty()) {
                zoomImageView.drawable?.toBitmap()?.let { saveImageByBitmap(it) }
            }
        }
    }

    override fun onOpenThirdAppClick() {
        if (!imgPath.isNullOrEmpty()) {
            // The MIME type comes from the file's own extension. For example, "a.png" gives the
            // type for "png".
            val extName = FileUtils.getExtensionName(File(imgPath!!).name)
            openWithThirdPartyApp(imgPath!!, MimeTypeEnum.getByExtension(extName))
        } else if (!imgUrl.isNullOrEmpty()) {
            // A remote image is downloaded first and always opened as "jpg", whatever its real
            // format. A null file is skipped, and a failed download does nothing.
            ImageUtils.downloadImage(imgUrl!!, onSuccess = {
                it?.let {
                    openWithThirdPartyApp(it.absolutePath, MimeTypeEnum.getByExtension("jpg"))
                }
            }, onFailure = {

            })
        } else if (!teamId.isNullOrEmpty()) {
            // The team avatar exists only as the displayed drawable. It is written to a file
            // first, and saveBitmap reports the extension it used, which then picks the MIME type.
            val bitmap = zoomImageView.drawable?.toBitmap() ?: return
            ImageUtils.saveBitmap(bitmap, onSuccess = { f, extName ->
                f?.let {
                    openWithThirdPartyApp(it.absolutePath, MimeTypeEnum.getByExtension(extName))
                }
            }, onFailure = {

            })
        }
    }

    /**
     * Same three-way choice of source as onOpenThirdAppClick, but it hands the file to a share
     * target instead of an opener.
     */
    override fun onShareThirdAppClick() {
        if (!imgPath.isNullOrEmpty()) {
            val extName = FileUtils.getExtensionName(File(imgPath!!).name)
            shareWithThirdPartyApp(imgPath!!, MimeTypeEnum.getByExtension(extName))
        } else if (!imgUrl.isNullOrEmpty()) {
            ImageUtils.downloadImage(imgUrl!!, onSuccess = {
                it?.let {
                    shareWithThirdPartyApp(it.absolutePath, MimeTypeEnum.getByExtension("jpg"))
                }
            }, onFailure = {

            })
        } else if (!teamId.isNullOrEmpty()) {
            val bitmap = zoomImageView.drawable?.toBitmap() ?: return
            ImageUtils.saveBitmap(bitmap, onSuccess = { f, extName ->
                f?.let {
                    shareWithThirdPartyApp(it.absolutePath, MimeTypeEnum.getByExtension(extName))
                }
            }, onFailure = {

            })
        }
    }
}
