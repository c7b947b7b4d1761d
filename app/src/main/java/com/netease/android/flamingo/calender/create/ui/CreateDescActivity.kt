/*
 * Edits an event description as rich-text HTML and returns it to the caller. The caller starts the
 * screen for a result, passing the current description, which is kept in desc. On the first resume
 * that HTML is loaded into the editor. Submit sends the editor's HTML back under the same extra
 * key and finishes. Back and the navigation icon both go through confirmExit, which compares the
 * editor's HTML with desc and shows a confirm dialog when they differ. contentLoaded is the only
 * flag that changes across the lifecycle; it stops later resumes from overwriting edits.
 */
package com.netease.android.flamingo.calender.create.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView

import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.mail.dialog.SiriusActionBottomDialog

import cn.brametra.sdk.openadsdk.utils.AdDensityUtil
import lib.shared.app.common.keyboard.KeyboardUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.OnTextChangeListenerWrapper

import jp.wasabeef.richeditor.RichEditor

class CreateDescActivity : BaseActivity() {
    companion object {
        /**
         * Key for both the incoming description and the edited HTML sent back in the result
         * intent.
         */
        private const val EXTRA_DESC = "extra|desc"

        /**
         * Does nothing when activity is null; otherwise starts this screen for a result, so the
         * caller's onActivityResult receives it under request code 1002.
         */
        fun start(activity: Activity?, desc: String?) {
            activity?.let {
                val intent = Intent(it, CreateDescActivity::class.java)
                intent.putExtra(EXTRA_DESC, desc)
                it.startActivityForResult(intent, 1002)
            }
        }
    }

    /**
     * Holds the description passed in; confirmExit compares the editor's HTML against it to decide
     * whether anything was edited.
     */
    private var desc: String? = ""

    /**
     * Set after the first load so later resumes keep the user's edits instead of reloading desc.
     */
    private var contentLoaded = false

    override fun getLayoutId(): Int {
        return R.layout.calendar__act_create_desc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        desc = intent.getStringExtra(EXTRA_DESC)
        bindListener()
        initView()
    }

    private fun bindListener() {
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // Takes the editor's HTML; if the editor reports null, the earlier description, or an
            // empty string when that is null too, is used instead.
            desc = findViewById<RichEditor>(R.id.rich_editor).html ?: desc.orEmpty()
            // Empty editor content is returned as an empty description.
            if (desc != null) {
                val intent = Intent()
                intent.putExtra(EXTRA_DESC, desc)
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }

        findViewById<ImageView>(R.id.navigation).setOnClickListener {
            confirmExit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed by returning true, so the screen only closes through confirmExit; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun confirmExit() {
        val text = findViewById<RichEditor>(R.id.rich_editor).html.toString()
        // If the editor still holds exactly the HTML passed in, the strings match and the screen
        // closes at once; any edit makes them differ and the confirm dialog appears instead.
        if (text != desc.orEmpty()) {
            showFinishDialog()
            return
        }
        finish()
    }

    private fun initView() {
        val richEditor = findViewById<RichEditor>(R.id.rich_editor)
        richEditor?.let {
            it.setBackgroundColor(Color.WHITE)
            it.setFontSize(3)
            it.setEditorHeight(500)
            // The 18 dp editor font size is converted to pixels before it reaches the editor.
            it.setEditorFontSize(AdDensityUtil.dp2px(18))
            it.setTextColor(it.resources.getColor(R.color.c_262A33))
            it.setPadding(0, 0, 0, 0)
            it.setPlaceholder("请输入")
        }


        // Text changes go to a wrapper that holds the surrounding ScrollView.
        findViewById<RichEditor>(R.id.rich_editor).setOnTextChangeListener(
            OnTextChangeListenerWrapper(
                findViewById<ScrollView>(R.id.scroller)
            )
        )
    }

    private fun showFinishDialog() {
        val title = getString(R.string.calendar__desc_tips)
        val submit = getString(R.string.calendar__desc_submit)
        val cancel = getString(R.string.calendar__desc_cancel)
        // Passes this activity's finish as the dialog's callback; no result is set on this path,
        // so the caller receives no edited description.
        val dialog = SiriusActionBottomDialog(this, this@CreateDescActivity::finish)
        dialog.setTitle(title)
        dialog.setActionText(submit, R.color.c_F74F4F)
        dialog.setCancelText(cancel)
        dialog.show()
    }

    override fun onPause() {
        super.onPause()
            // Hides the keyboard via the editor's window token on each pause, pairing with the
            // keyboard shown again in onResume.
            KeyboardUtils.hideKeyboard(this.findViewById<RichEditor>(R.id.rich_editor).windowToken)
    }

    override fun onResume() {
        super.onResume()
        // Loads desc into the editor on the first resume only. The 500 ms delay holds off the
        // content and keyboard until the resume has finished.
        findViewById<RichEditor>(R.id.rich_editor).postDelayed(Runnable {
            if (!contentLoaded) {
                findViewById<RichEditor>(R.id.rich_editor).setHtml(desc)
                contentLoaded = true
            }
            findViewById<RichEditor>(R.id.rich_editor).d()
            findViewById<RichEditor>(R.id.rich_editor).c()
            // The keyboard is shown after every resume, not only the first.
            KeyboardUtils.showKeyboard(findViewById<RichEditor>(R.id.rich_editor))
        }, 500)
    }
}
