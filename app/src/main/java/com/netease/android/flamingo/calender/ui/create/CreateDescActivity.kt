/*
 * Lets the user edit an event description as HTML in a rich editor and returns it to the launching
 * activity as a result. start opens the screen for a result with the current text under
 * EXTRA_DESC. onCreate reads that text into desc, styles the editor and loads the HTML after a
 * delay. Saving trims the editor HTML, turns markup-only content into an empty string, sets
 * RESULT_OK with the text under the same key and finishes. The back key and the navigation icon
 * both go through checkContent, which asks before leaving when the editor HTML differs from desc.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.hideSoftInput
import com.netease.android.core.util.showSoftInput
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.calender.utils.OnTextChangeListenerWrapper
import jp.wasabeef.richeditor.RichEditor

/**
 *  description  :日程描述内容编辑页面
 */
class CreateDescActivity : BaseActivity() {

    companion object {

        /**
         * Key for both the incoming description and the edited result sent back to the caller.
         */
        const val EXTRA_DESC = "extra|desc"

        /**
         * Request code passed to startActivityForResult. The caller matches the returned result
         * against this value.
         */
        const val EXTRA_REQUEST_CODE = 1002

        /**
         * A null activity starts nothing. A null desc is read back as null in onCreate.
         */
        fun start(context: Activity?, desc: String?) {
            context?.let {
                Intent(it, CreateDescActivity::class.java).apply {
                    putExtra(EXTRA_DESC, desc)
                }.apply { it.startActivityForResult(this, EXTRA_REQUEST_CODE) }
            }
        }
    }

    /**
     * Holds the text the screen opened with, and checkContent compares the editor against it.
     * Saving overwrites it just before the screen finishes.
     */
    @JvmField
    var desc: String? = ""

    override fun getLayoutResId() = R.layout.calendar__act_create_desc

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)

        desc = intent.getStringExtra(EXTRA_DESC)
        //保存
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            // When the editor reports null HTML, the text the screen opened with is saved in its
            // place.
            val content = this@CreateDescActivity.findViewById<RichEditor>(R.id.rich_editor).html ?: desc.orEmpty()
            desc = content.trim()
            // An empty trimmed body is returned as an empty description.
            if (desc != null) {
                var saveContent = desc
                desc?.let {
                    // Markup left by a cleared editor counts as empty. For example, "<br>&nbsp;"
                    // reduces to "", so an empty string is returned instead of the markup.
                    val changeStr = it.replace("<br>", "").replace("&nbsp;", "")
                    if (changeStr.trim().isEmpty())
                        saveContent = ""
                }
                Intent().apply {
                    putExtra(EXTRA_DESC, saveContent)
                }.apply { setResult(Activity.RESULT_OK, this) }
            }
            finish()
        }
        //退出
        findViewById<ImageView>(R.id.navigation).setOnClickListener { checkContent() }

        findViewById<RichEditor>(R.id.rich_editor)?.apply {
            setBackgroundColor(Color.WHITE)
            setFontSize(3)
            setEditorHeight(200)
            setEditorFontSize(18)
            setTextColor(AppContext.getColor(R.color.c_262A33))
            setPadding(0, 0, 0, 0)
            setPlaceholder(getString(R.string.core__s_please_input))
        }
        findViewById<RichEditor>(R.id.rich_editor).setOnTextChangeListener(
            OnTextChangeListenerWrapper(findViewById<ScrollView>(R.id.scroller))
        )
        // After 500 ms the stored HTML is loaded into the editor, which then takes focus and shows
        // the soft keyboard.
        findViewById<RichEditor>(R.id.rich_editor).postDelayed(
            {
                this@CreateDescActivity.findViewById<RichEditor>(R.id.rich_editor).setHtml(desc)
                this@CreateDescActivity.findViewById<RichEditor>(R.id.rich_editor).focusEditor()
                this@CreateDescActivity.findViewById<RichEditor>(R.id.rich_editor).requestFocus()
                findViewById<RichEditor>(R.id.rich_editor).showSoftInput()
            },
            500
        )
    }

    /**
     * Back is consumed here so that it runs the same unsaved-changes check as the navigation icon
     * and does not close the screen directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkContent()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The keyboard is hidden every time the screen pauses, including when it finishes.
     */
    override fun onPause() {
        super.onPause()
        findViewById<RichEditor>(R.id.rich_editor).apply {
            hideSoftInput(windowToken)
        }
    }

    private fun checkContent() {
        // The raw editor HTML is compared with desc, where a null desc counts as empty. Any
        // difference asks before leaving.
        if (findViewById<RichEditor>(R.id.rich_editor).html != null &&
            findViewById<RichEditor>(R.id.rich_editor).html.toString() != desc.orEmpty()
        ) {
            showFinishDialog()
        } else finish()
    }

    /**
     * The lambda given to the dialog finishes the screen without setting a result, so the caller
     * gets no new description.
     */
    private fun showFinishDialog() {
        SiriusActionBottomDialog(
            this@CreateDescActivity,
            {
                finish()
            }
        ).apply {
            setTitleText(getString(R.string.calendar__desc_tips))
            setAction(getString(R.string.core__s_confirm_quit), R.color.c_F74F4F)
            setCancelText(getString(R.string.calendar__desc_cancel))
            show()
        }
    }
}
