/*
 * Shows a local file inside this activity and picks a renderer from the path and MIME type: GIFs
 * go to an animated view, other images to a pinch-zoom view fed by Glide, and everything else to
 * the TBS file reader. When the reader cannot open the extension, a card with the file's name,
 * size and icon appears, with a button to open the file in another app. onCreate reads the intent
 * extras into fields, stops if the path is not a regular file, then wires the back button, menu
 * button and title before choosing the renderer. The reader is opened into readViewContainer and
 * is closed again in onDestroy.
 */
package com.netease.android.flamingo.common.tbs

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alibaba.android.arouter.launcher.ARouter
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.util.ImageUtils
import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.core.util.formatFileSize
import com.netease.android.core.util.mmkv.config.KVBool
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.SiriusPermission
import com.netease.android.flamingo.common.databinding.ActivityTbsFileViewLayoutBinding
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.export.clouddiskservice.CloudFileDialogService
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudDiskFile
import com.netease.android.flamingo.common.share.FileUtil
import com.netease.android.flamingo.common.share.Share
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.util.findFileExtension
import com.netease.android.flamingo.common.util.isGifFile
import com.netease.android.flamingo.common.util.isImageFile
import com.netease.android.flamingo.common.util.isVideo
import com.netease.android.flamingo.common.util.matchFileIcon
import com.tencent.tbs.reader.ITbsReaderCallback
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import java.io.File
import java.io.FileInputStream
import pl.droidsonroids.gif.GifImageView

/**
 * Implements ITbsReaderCallback so it can pass itself as the callback argument when displayFile
 * opens the reader.
 */
class TBSFileViewActivity : BaseActivity(), ITbsReaderCallback {

	private var filePath: String? = null

	private var mimeType: String? = null

	/**
	 * Stays -1 when the FILE_SIZE extra is absent, which is the default used in
	 * fetchDataFromIntent.
	 */
	private var fileSize: Long = -1

	/**
	 * Empty when no FILE_NAME extra was given; getFileName then derives the name from the path
	 * instead.
	 */
	private var fileName: String = ""

	private val viewBinding by viewBinding(ActivityTbsFileViewLayoutBinding::bind)

	override fun getLayoutResId() = R.layout.activity_tbs_file_view_layout

	private fun checkValid() {
		// finish() does not return from onCreate, so onCreate checks isFinishing after this call
		// when the path is empty or not a regular file.
		if (!TextUtils.isEmpty(filePath) && File(filePath!!).isFile) {
			return
		}
		UIThreadHelper.toast(this.getString(R.string.common__file_not_exist))
		finish()
	}

	private fun dealDisplayImg() {
		val touchImageView = PinchImageView(this)
		viewBinding.readViewContainer.addView(
			touchImageView,
			ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		)
		// Caps the decoded size at 2160x3840 and scales down within those bounds while keeping the
		// aspect ratio, so very large photos are not decoded at full resolution.
		val requestOption = RequestOptions().apply {
			override(2160, 3840)
			centerInside()
		}
		// Uses the application context, so the request is not tied to this activity's lifecycle;
		// the target just hands the finished drawable to the zoom view.
		Glide.with(AppContext.application)
			.applyDefaultRequestOptions(requestOption)
			.load(filePath)
			.into(object: SimpleTarget<Drawable>(){
				override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
					touchImageView.setImageDrawable(resource)
				}
			})
	}

	/**
	 * Does nothing for a null file; otherwise looks up the dialog service through ARouter by its
	 * interface.
	 */
	private fun detail(detailFile: CloudDiskFile?) {
		if (detailFile != null) {
			val service = ARouter.getInstance().navigation(CloudFileDialogService::class.java)
			service.showDetailDialog(this, detailFile)
		}
	}

	private fun detectFileType() {
		// GIF is tested first so an animated file gets the GIF view even if the generic image test
		// would also accept it.
		when {
			isGifFile(filePath, mimeType) -> {
				//gif
				displayGif()
			}
			isImageFile(filePath, mimeType) -> {
				//图片
				dealDisplayImg()
			}
			isVideo(filePath, mimeType) -> {
				//视频
				dealVideo()
			}
			else -> {
				//其他文件类型
				dealOtherFile()
			}
		}
	}

	/**
	 * The bundle carries the path, the app cache directory as a temp location, and the extension,
	 * which is also used to decide whether the reader can open the file.
	 */
	private fun displayFile(fileAbsPath: String?) {
		val fileExt = findFileExtension(fileAbsPath)
		val bundle = Bundle().apply {
			putString("filePath", fileAbsPath)
			putString("tempPath", AppContext.cacheDir.path)
			putString("fileExt", fileExt)
		}
		val filePreview = viewBinding.filePreview
		if (TbsFileInterfaceImpl.canOpenFileExt(fileExt)) {
			//可以打开
			TbsFileInterfaceImpl.getInstance()
				.openFileReader(this, bundle, this, viewBinding.readViewContainer)
			// The reader draws into readViewContainer, so the fallback card is hidden.
			filePreview.pageStatusContent.visibility = View.GONE
		} else {
			//不能打开
			EventTracker.trackEvent("tbs_load_error")
			try {
		  		// This local size is read from the file on disk, not from the FILE_SIZE extra;
		  		// getFileSize may throw, which the catch handles by hiding the card.
		  		val fileSize = getFileSize(filePath)
				filePreview.fileSize.text = formatFileSize(fileSize)
				filePreview.pageStatusContent.visibility = View.VISIBLE
			} catch (e: Exception) {
				filePreview.pageStatusContent.visibility = View.GONE
			}
			// Uses the same name rules as the title, and the icon is matched from that name.
			val fileName = getFileName(filePath)
			filePreview.pageStatusContent.findViewById<TextView>(R.id.fileName).text = fileName
			filePreview.fileIcon.setImageResource(matchFileIcon(fileName))
			filePreview.pageStatusContent.visibility = View.VISIBLE
			filePreview.btnDownload.text = getString(R.string.common__t_open_with_other_app)
			// Here the button calls openWithThirdPartyApp directly, while the menu entry goes
			// through openWithOther and its permission check.
			filePreview.btnDownload.setOnClickListener { openWithThirdPartyApp() }
		}
	}

	private fun displayGif() {
		val gifImageView = GifImageView(this)
		viewBinding.readViewContainer.addView(
			gifImageView,
			ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			)
		)
		// The non-null assertion relies on checkValid having finished the activity for an empty
		// path.
		ImageUtils.loadLocalFileIntoGifImageView(this, gifImageView, File(filePath!!))
	}

	private fun fetchDataFromIntent() {
		// Assignments run in order, so if one extra throws, fields set before it keep their values
		// and the rest keep their defaults.
		try {
			filePath = intent.getStringExtra(FILE_PATH)
			mimeType = intent.getStringExtra(MIME_TYPE)
			fileSize = intent.getLongExtra(FILE_SIZE, -1)
			fileName = intent.getStringExtra(FILE_NAME) ?: ""
		} catch (e: Exception) {
			// intent取值崩溃
		}
	}

	/**
	 * A name from the intent wins, with everything up to and including its first underscore
	 * removed: "123_report.pdf" becomes "report.pdf", while "report.pdf" stays as is. Otherwise
	 * the part after the last slash of the path is stripped the same way, so "/a/b/9_x_y.doc"
	 * gives "x_y.doc", because only the first underscore counts.
	 */
	private fun getFileName(filePath: String?): String {
		if (!fileName.isBlank()) {
			var index = fileName.indexOf("_")
			return when (index) {
				-1 -> fileName
				else -> fileName.substring(++index)
			}
		}
		if (filePath == null) {
			return ""
		}
		val lastSepIndex = filePath.lastIndexOf("/")
		val pureName = when (val index = lastSepIndex + 1) {
			-1 -> filePath
			else -> filePath.substring(index)
		}
		var retryIndex = pureName.indexOf("_")
		return when (retryIndex) {
			-1 -> pureName
			else -> pureName.substring(++retryIndex)
		}
	}

	/**
	 * Builds a one-item list, so only the "open with other app" entry can be chosen in the menu.
	 */
	private fun makeOtherBottomItems(): MutableList<MenuItem> {
		return mutableListOf(
			MenuItem(
				id = R.id.open_file_third_party,
				text = getString(R.string.common__t_open_with_other_app)
			)
		)
	}

	/**
	 * Opens at once when storage read permission is held; otherwise asks for it first.
	 */
	private fun openWithOther() {
		if (EasyPermission.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
			openWithThirdPartyApp()
		} else {
			requestPermission()
		}
	}

	private fun openWithThirdPartyApp() {
		Share.Builder(this)
			.setContentType(MimeTypeEnum.getByExtension(findFileExtension(filePath)) ?: MimeTypeEnum.MIME_ANY)
			.setShareFileUri(FileUtil.getFileUri(this, "*/*", File(filePath!!)))
			.setTitle(getString(R.string.common__t_open_with_following_app))
			.build()
			.openBySystem()
	}

	private fun showNormalBottomDialog(menuItemList: List<MenuItem>) {
		val dialog = SiriusBottomSheetDialog(this)
		dialog.setItemTextGravity(Gravity.CENTER)
		dialog.setItemList(menuItemList)
		dialog.setOnItemClickListener(object : OnItemClickListener {
			// Dispatches on the item id; with the list from makeOtherBottomItems, only the
			// open_file_third_party branch can be reached.
			override fun onItemClick(type: Int, itemData: MenuItem) {
				if (type == R.id.open_file_third_party) {
					openWithOther()
				} else if (type == R.id.save_to_cloud_disk) {
					saveToCloud()
				} else if (type == R.id.convert_to_doc) {
					convertToDoc()
				} else if (type == R.id.cloud_file_share) {
					share()
				} else if (type == R.id.cloud_file_delete) {
					delete()
				}
			}
		})
		dialog.show()
	}

	/**
	 * Reader actions are ignored; the activity only needs to supply a callback object.
	 */
	override fun onCallBackAction(action: Int?, data1: Any?, data2: Any?) {
		// do nothing
	}

	/**
	 * Returns the byte count reported by available() on a fresh stream, which use closes, or -1
	 * for a null path or missing file; an unopenable file throws.
	 */
	@Throws(Exception::class)
	fun getFileSize(filePath: String?): Long {
		if (filePath != null) {
			val file = File(filePath)
			if (file.exists()) {
				return FileInputStream(file).use { it.available().toLong() }
			}
		}
		return -1
	}

	/**
	 * Extras must be read before checkValid so it sees the path, and the isFinishing check keeps
	 * an invalid launch from building any views.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStatusBarDarkText()
		fetchDataFromIntent()
		checkValid()
		if (isFinishing) {
			return
		}
		dealNavigation()
		dealRightView()
		dealTitle()
		detectFileType()
	}

	override fun onDestroy() {
		// Runs on every destroy, including when an image or GIF was shown or checkValid finished
		// the activity early.
		TbsFileInterfaceImpl.getInstance().closeFileReader()
		super.onDestroy()
	}

	private fun convertToDoc() {
		//转文档
		KVBool("KV_MAIL_ATTACHMENT_CONVERT_TO_LX_NEW_HAS_SHOW", false).put(true)
	}

	private fun dealNavigation() {
		viewBinding.navigation.setOnClickListener { finish() }
	}

	private fun dealOtherFile() {
		//其他文件类型
		displayFile(filePath)
	}

	private fun dealRightView() {
		// A fresh item list is built on each tap.
		viewBinding.rightView.setOnClickListener { showNormalBottomDialog(makeOtherBottomItems()) }
	}

	private fun dealTitle() {
		// The title uses the same name rules as the fallback card.
		viewBinding.tvTitle.text = getFileName(filePath)
	}

	private fun dealVideo() {
	}

	private fun delete() {

	}

	private fun requestPermission() {
		SiriusPermission.requestPermissionAndThen(android.Manifest.permission.READ_EXTERNAL_STORAGE) {
			if (it) {
				openWithThirdPartyApp()
			}
		}
	}

	private fun saveToCloud() {

	}

	private fun share() {

	}

	companion object {

		/**
		 * None of the viewFile helpers put MIME_TYPE, so mimeType stays null for launches through
		 * them.
		 */
		const val FILE_PATH = "filePath"
		const val MIME_TYPE = "mime_type"
		const val FILE_SIZE = "fileSize"
		const val FILE_NAME = "fileName"

		/**
		 * Passes only the path, so no size or name extra is set, and the title and card names come
		 * from the path.
		 */
		fun viewFile(context: Context?, localPath: String?) {
			val intent = Intent(context, TBSFileViewActivity::class.java)
			intent.apply {
				putExtra(FILE_PATH, localPath)
			}
			context?.startActivity(intent)
		}

		/**
		 * The mail, attachment and cloud ids only say where the file came from; the viewer shows the
		 * path with the given size and name.
		 */
		fun viewFile(
			context: Context?,
			filePath: String?,
			contentId: String?,
			originId: String?,
			params: String?,
			attachmentSzie: Long,
			attachmentName: String?
		) {
			val intent = Intent(context, TBSFileViewActivity::class.java)
			intent.apply {
				putExtra(FILE_PATH, filePath)
				putExtra(FILE_SIZE, attachmentSzie)
				putExtra(FILE_NAME, attachmentName)
			}
			context?.startActivity(intent)
		}

		/**
		 * Opened from a download: the cloud-disk file, the mail attachment and the eml flag only say
		 * where the file came from, so the viewer again shows the path with the given size and name.
		 */
		fun viewFile(
			context: Context?,
			filePath: String?,
			contentId: String?,
			originId: String?,
			params: String?,
			attachmentSzie: Long,
			attachmentName: String?,
			cloudDiskFile: CloudDiskFile?,
			emailsAttachment: EmailsAttachment?,
			isInEml: Boolean
		) {
			viewFile(context, filePath, contentId, originId, params, attachmentSzie, attachmentName)
		}
	}
}
