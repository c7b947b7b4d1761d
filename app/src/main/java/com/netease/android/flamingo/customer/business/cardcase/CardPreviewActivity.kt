/*
 * Shows one image full screen, from a path passed in the launching intent, and lets the user
 * delete it. The delete path only posts the image path on a LiveEventBus channel and closes the
 * screen. The activity removes nothing itself; observers of EVENT_DELETE_PHOTO act on the posted
 * path.
 */
package com.netease.android.flamingo.customer.business.cardcase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.ImageUtils
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.customer.business.R
import com.netease.android.flamingo.customer.business.databinding.CubsCardPreviewBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class CardPreviewActivity : BaseViewBindingActivity<CubsCardPreviewBinding>() {

    override fun initViewBinding(): CubsCardPreviewBinding =
        CubsCardPreviewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorResId(R.color.transparent)
        setFitStatusBar(true)

        // Without the extra, the photo view stays empty. The delete button is still wired, though,
        // and would post null.
        val path = intent.getStringExtra(EXTRA_PATH)
        if (path != null) {
            ImageUtils.loadImage(binding.photo, path)
        }

        binding.back.setOnClickListener(onBackClicked())
        // The path is captured here at creation, so the dialog posts exactly the value read from
        // the intent.
        binding.delete.setOnClickListener(showDeleteConfirmDialog(path))
    }

    private fun showDeleteConfirmDialog(path: String?) = View.OnClickListener {
        SiriusActionBottomDialog(this) {
            // Notify listeners that this photo was deleted, then close the preview
            LiveEventBus.get<Any>(EVENT_DELETE_PHOTO).post(path)
            finish()
        }.apply {
            setAction(getString(R.string.core__s_confirm_delete), R.color.c_F74F4F)
            setCancelText(getString(R.string.core__cancel))
        }.show()
    }

    private fun onBackClicked() = View.OnClickListener {
        onBackPressed()
    }

    companion object {
        /**
         * Channel key shared with observers. The payload is the path string, which may be null.
         */
        const val EVENT_DELETE_PHOTO = "EVENT_DELETE_PHOTO"
        const val EXTRA_PATH = "EXTRA_PATH"

        fun start(context: Context?, imagePath: String) {
            // A null context does nothing, silently.
            context ?: return
            val intent = Intent(context, CardPreviewActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EXTRA_PATH, imagePath)
            context.startActivity(intent)
        }
    }
}
