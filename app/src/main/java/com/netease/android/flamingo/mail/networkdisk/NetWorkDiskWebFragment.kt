/*
 * Shows a web page inside a lazily loaded fragment and answers the page's file-upload and avatar
 * requests. The web view is built in onInflated, and the page loads when startLoading runs or the
 * account changes. When the page asks for files, the controller stores its callback and shows a
 * bottom sheet with three sources (documents, gallery, camera). The chosen source launches an
 * activity, and onActivityResult passes the outcome to dealResult, which answers the stored
 * callback with URIs or null. Back presses first walk the web view's history.
 */
package com.netease.android.flamingo.mail.networkdisk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.flamingo.common.evnet.SetAccountAvatarEvent
import com.netease.android.core.permission.EasyPermission
import com.netease.android.core.permission.PermissionCallback
import com.netease.android.core.views.DrawableCenterTextView
import com.netease.android.core.views.recyclerdecoration.LineDividerItemDecoration
import com.netease.android.core.webview.LxWebView
import com.netease.android.core.webview.WebViewController
import com.netease.android.flamingo.common.Backable
import com.netease.android.flamingo.common.DrawerMenuProvider
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.util.generateAvatarBackColorValue
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.NetDiskAvatarModel
import com.netease.android.flamingo.mail.message.writemessage.REQUEST_FILE
import com.netease.android.flamingo.mail.message.writemessage.REQUEST_IMAGE
import com.netease.android.flamingo.mail.message.writemessage.REQUEST_TAKE_PHOTO

import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.File
import java.util.Date

/**
 * 类似企业文件等需要webview的功能
 */
class NetWorkDiskWebFragment : LazyLoadFragment(), DrawerMenuProvider, FakeStatusBar, Backable {

	/**
	 * Created in onInflated instead of coming from the layout, so startLoading, setAvatar and
	 * canGoBack all need inflation to have happened first.
	 */
	private lateinit var webView: LxWebView
	/**
	 * Holds the page's pending upload request from openFileChooser; the result, cancel-button and
	 * camera-denial paths answer it with URIs or null.
	 */
	var filePathCallback: ValueCallback<Array<Uri>?>? = null
	/**
	 * Set by openCamera just before the capture starts and read back on REQUEST_TAKE_PHOTO,
	 * because the camera writes to EXTRA_OUTPUT instead of returning a data URI.
	 */
	private lateinit var photoUri: Uri

	/**
	 * File and image requests ignore resultCode and look only at the intent; data is checked
	 * before clipData, so a single picked URI gives a one-element array. The camera request relies
	 * on resultCode, since its intent carries no URI.
	 */
	private fun dealResult(intent: Intent?, requestCode: Int, resultCode: Int) {
		if (REQUEST_FILE == requestCode) {
			if (intent?.data == null && intent?.clipData == null) {
				// The page's pending callback gets null when nothing was picked.
				filePathCallback?.onReceiveValue(null)
				toastFailure("未选择文件")
				return
			} else {
				if (intent.data != null) {
					// requireNoNulls only changes Array<Uri?> to Array<Uri> here, as data was just
					// checked to be non-null.
					filePathCallback?.onReceiveValue(arrayOf(intent.data).requireNoNulls())
				} else if (intent.clipData != null) {
					/* 当多选的情况, 我们进行额外的操作 */
					val uris = fetchMultiUriFromIntent(intent)
					filePathCallback?.onReceiveValue(uris)
				}
			}
		} else if (REQUEST_IMAGE == requestCode) {
			if (intent?.data == null && intent?.clipData == null) {
				filePathCallback?.onReceiveValue(null)
				toastFailure("未选择文件")
				return
			} else {
				if (intent.data != null) {
					filePathCallback?.onReceiveValue(arrayOf(intent.data).requireNoNulls())
				} else if (intent.clipData != null) {
					/* 当多选的情况, 我们进行额外的操作 */
					val uris = fetchMultiUriFromIntent(intent)
					filePathCallback?.onReceiveValue(uris)
				}
			}
		} else if (REQUEST_TAKE_PHOTO == requestCode) {
			// A cancelled or failed capture still answers null, so the page learns the upload was
			// abandoned.
			if (resultCode == Activity.RESULT_OK) {
				/* 拍照的情况, 我们进行额外的操作 */
				if (photoUri != null) {
					filePathCallback?.onReceiveValue(arrayOf(photoUri))
				} else {
					filePathCallback?.onReceiveValue(null)
					toastFailure("未选择文件")
				}
			} else {
				filePathCallback?.onReceiveValue(null)
			}
		}
	}

	/**
	 * Builds one entry per clip item in order; for example, three selected files give a three-URI
	 * array. With no clipData the result is an empty array, and requireNoNulls throws if any item
	 * has no URI.
	 */
	private fun fetchMultiUriFromIntent(intent: Intent?): Array<Uri> =
		if (intent?.clipData == null || intent.clipData == null) {
			emptyArray()
		} else {
			intent.clipData?.let { clipData ->
				Array<Uri?>(clipData.itemCount) {
					val item = clipData.getItemAt(it)
					item.uri
				}.requireNoNulls()
			} ?: emptyArray()
		}

	override fun getLayoutResId(): Int {
		return R.layout.mail__activity_contact_web
	}

	private fun initWebView(webView: LxWebView) {
		webView.setWebViewController(object : WebViewController {
			// A failed load reveals the netError panel; tapping that panel reloads the page and
			// hides it again (see below).
			override fun onReceivedError(view: WebView?, errorCode: Int?, errorDesc: String?, request: WebResourceRequest?, error: WebResourceError?) {
				super.onReceivedError(view, errorCode, errorDesc, request, error)
				val nexErrorView = requireView().findViewById<LinearLayout>(R.id.netError)
				nexErrorView.visibility = View.VISIBLE
			}

			override fun onLoadResource(view: WebView, url: String) {}

			// The callback is stored before the dialog appears, because the dialog's handlers and
			// the later activity result both answer it. Returning true tells the web view the
			// request is handled, and false is returned only if showing the dialog threw.
			override fun openFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
				this@NetWorkDiskWebFragment.filePathCallback = filePathCallback
				return try {
					showChooseFile()
					true
				} catch (e: java.lang.Exception) {
					false
				}
			}
		})

		val netErrorView = requireView().findViewById<LinearLayout>(R.id.netError)
		netErrorView.setOnClickListener {
			webView.reload()
			val nexErrorView = requireView().findViewById<LinearLayout>(R.id.netError)
			nexErrorView.visibility = View.GONE
		}

		webView.addJsBridge("sirius.lingxi.com", NetDiskJsBridge())
	}


	/**
	 * The dialog can't be dismissed from outside, so it closes only through an item or the cancel
	 * button, and the cancel button answers null. Item ids 1, 2 and 3 are matched in the when
	 * below.
	 */
	private fun showChooseFile() {
		// 弹出选择框
		val bottomSheetDialog = SiriusBottomSheetDialog(requireContext())
		bottomSheetDialog.setCancelable(false)
		bottomSheetDialog.setTextGravity(Gravity.CENTER_VERTICAL)
		val decoration = LineDividerItemDecoration(requireContext(), 1)
		decoration.setDrawable(resources.getDrawable(R.drawable.one_px_divider))
		bottomSheetDialog.addDecoration(decoration)
		bottomSheetDialog.setItemList(
			listOf(
				MenuItem(R.drawable.disk_upload_btn_folder, 1, "上传手机文件"),
				MenuItem(R.drawable.disk_upload_btn_photo, 2, "上传相册照片"),
				MenuItem(R.drawable.disk_upload_btn_btn_camera, 3, "拍摄照片")
			)
		)
		bottomSheetDialog.setOnItemClickListener(object : OnItemClickListener{
			override fun onItemClick(id: Int, itemData: MenuItem) {
				when(id) {
					1 -> openFileChooser()
					2 -> openImgChooser()
					// Camera needs a runtime permission; without it, the request either opens the
					// camera once granted or answers null and shows a toast.
					3 ->
						if (EasyPermission.hasPermission(Manifest.permission.CAMERA)) {
							openCamera()
						} else {
							EasyPermission.requestPermission(Manifest.permission.CAMERA, permissionCallback = object : PermissionCallback {
								override fun onResult(grantedPermissions: MutableList<String>?, deniedPermissions: List<String>, alwaysDeniedPermissions: List<String>) {
									if (grantedPermissions?.contains(Manifest.permission.CAMERA) == true) {
										openCamera()
									} else {
										filePathCallback?.onReceiveValue(null)
										toastFailure("无相机权限，需要打开相机权限")
									}
								}
							})
						}
				}
			}
		})
		bottomSheetDialog.onCancelBtnClick = {
			filePathCallback?.onReceiveValue(null)
		}
		bottomSheetDialog.show()
	}

	internal fun openCamera() {
		// The timestamp gives each capture its own file in the external cache. FileProvider turns
		// it into a content URI the camera app can write to, and the authority must match a
		// provider declared in the manifest.
		val photoFile = File(requireContext().externalCacheDir, "photo_image${Date().time}.jpg")
		photoUri = FileProvider.getUriForFile(requireContext(), "com.netease.enterprise.work.file_provider", photoFile)
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
		startActivityForResult(intent, REQUEST_TAKE_PHOTO)
	}

	internal fun openFileChooser(): Boolean {
		// Opens documents of any MIME type with multi-select allowed; the result comes back to
		// dealResult under REQUEST_FILE.
		val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
		intent.addCategory(Intent.CATEGORY_OPENABLE)
		intent.type = "*/*"
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
		startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_FILE)
		return true
	}

	internal fun openImgChooser(): Boolean {
		// Same flow as openFileChooser, but limited to images and reported under REQUEST_IMAGE.
		val intent = Intent(Intent.ACTION_GET_CONTENT)
		intent.addCategory(Intent.CATEGORY_OPENABLE)
		intent.type = "image/*"
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
		startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_IMAGE)
		return true
	}

	override fun onInflated(view: View, savedInstanceState: Bundle?) {
		webView = LxWebView(requireContext())
		webView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		// Index 0 puts the web view beneath the container's other children, so overlays such as
		// netError draw on top of it.
		requireView().findViewById<FrameLayout>(R.id.webViewContainer).addView(webView, 0)
		initWebView(webView)
		val tvTips = requireView().findViewById<DrawableCenterTextView>(R.id.tips)
		tvTips.text = "网络不可用，无法显示文件"
		// Bound to the view's lifecycle, so the listener goes when the view is destroyed.
		AccountManager.addAccountListener(viewLifecycleOwner, accountListener)
		// The page asks for the avatar through this event, which carries the name of the JS
		// function to call back; it is observed for the view's lifecycle only.
		LiveEventBus.get("KEY_SET_ACCOUNT_NAME", SetAccountAvatarEvent::class.java).observe(viewLifecycleOwner, Observer<SetAccountAvatarEvent> {
			setAvatar(it.callbackName)
		})
	}

	/**
	 * A missing nickname or avatar URL becomes an empty string, and the background color comes
	 * from the account email. The model is serialized for callbackName and handed to that JS
	 * function, and the JS result is ignored.
	 */
	private fun setAvatar(callbackName: String) {
		val nickname = AccountManager.nickname ?: ""
		val avatarUrl = AccountManager.currentUser?.avatarUrl ?: ""
		val backColor = generateAvatarBackColorValue(AccountManager.email)
		val json = NetDiskAvatarModel(nickname, avatarUrl, backColor).parse(callbackName)
		webView.callJsFunction(callbackName, json) {
		}
	}

	/**
	 * Login, user switch and user update reload the page right away, while logout only clears
	 * isDataLoaded without reloading.
	 */
	private val accountListener = object : AccountListener {
		override fun onLoginSuccess(user: User) {
			super.onLoginSuccess(user)
			startLoading()
		}

		override fun onLogout(user: User) {
			super.onLogout(user)
			isDataLoaded = false
		}

		override fun onUserChanged(newUser: User, oldUser: User) {
			super.onUserChanged(newUser, oldUser)
			startLoading()
		}

		override fun onUserUpdate(user: User) {
			super.onUserUpdate(user)
			startLoading()
		}
	}

	/**
	 * Called both by the base class's lazy loading and by accountListener, so every call reloads
	 * the same page.
	 */
	override fun startLoading() {
		webView.loadUrl(" https://edisk-h5.example/")
	}

	override fun canGoBack(): Boolean {
		// Consuming the back press lets the page step back through its own history; false leaves
		// back handling to the host.
		if (webView.canGoBack()){
			webView.goBack()
			return true
		}
		return false
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * 可以改变当前fragment的状态栏沉浸式等效果
	 * fit 表示状态栏是否使用默认空间（true表示不沉浸式）
	 */
	override fun fit(): Boolean {
		return true
	}

	/**
	 * Returning true lets the host show its drawer menu alongside this page.
	 */
	override fun supportDrawer(): Boolean {
		return true
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Every result passes through dealResult before super runs; dealResult leaves request
		// codes it doesn't know unanswered.
		dealResult(data, requestCode, resultCode)
		super.onActivityResult(requestCode, resultCode, data)
	}

}
