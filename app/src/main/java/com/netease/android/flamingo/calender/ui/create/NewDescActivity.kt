/*
 * Edits a schedule description in a text field and returns it to the caller. start launches this
 * screen for a result with the current text, and onCreate fills the field. A TextWatcher keeps
 * desc in step with every edit, and the submit button returns desc under the same key. The back
 * key and the navigation button both go through checkContent, which asks for confirmation before a
 * changed text is discarded. Opening and closing both use custom transition animations.
 */
package com.netease.android.flamingo.calender.ui.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.util.hideSoftInput
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarActNewScheduleDescBinding
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog

class NewDescActivity : BaseViewBindingActivity<CalendarActNewScheduleDescBinding>() {

    /**
     * Starts as the passed-in extra, which may be null, and becomes the field's text after any
     * edit.
     */
    private var desc: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        desc = intent.getStringExtra(EXTRA_DESC)
        binding.btnSubmit.setOnClickListener {
            // Hand back the description, including an empty one when it was cleared
            if (desc != null) {
                val backIntent = Intent()
                backIntent.putExtra(EXTRA_DESC, desc)
                setResult(Activity.RESULT_OK, backIntent)
            }
            finish()
        }
        binding.navigation.setOnClickListener {
            checkContent()
        }
        // The field is filled before the watcher is attached, so this initial text does not count
        // as an edit; a null desc shows an empty field.
        binding.description.setText(desc)
        binding.description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after each change, so submit always sends the text currently in the field.
            override fun afterTextChanged(s: Editable?) {
                desc = s.toString()
            }

        })
    }

    override fun initViewBinding() = CalendarActNewScheduleDescBinding.inflate(layoutInflater)

    override fun getLayoutResId() = R.layout.calendar__act_new_schedule_desc

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here so that a changed text triggers the dialog instead of closing
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkContent()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        hideSoftInput(binding.description.windowToken)
    }

    /**
     * Every call to finish in this screen comes through here, including the one in the dialog
     * callback, so the closing animation is always applied.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    /**
     * A confirmation dialog appears only when the field's text differs from the description passed in; otherwise the
     * screen closes at once.
     */
    private fun checkContent() {
        // A null original counts as empty, so opening with no description and leaving the field
        // blank closes without asking.
        if (binding.description.text != null && binding.description.text.toString() != intent.getStringExtra(EXTRA_DESC).orEmpty()) {
            showFinishDialog()
        } else {
            finish()
        }
    }

    private fun showFinishDialog() {
        // This callback finishes without setting a result.
        val dialog = SiriusActionBottomDialog(this) {
            finish()
        }
        dialog.setTitleText(getString(R.string.calendar__desc_tips))
        dialog.setAction(getString(R.string.core__s_confirm_quit), R.color.c_F74F4F)
        dialog.setCancelText(getString(R.string.calendar__desc_cancel))
        dialog.show()
    }

    companion object {
        const val EXTRA_DESC = "extra|desc"

        const val EXTRA_REQUEST_CODE = 1002

        /**
         * A null context launches nothing and skips the opening animation.
         */
        fun start(context: Activity?, desc: String?) {
            if (context != null) {
                val intent = Intent(context, NewDescActivity::class.java)
                intent.putExtra(EXTRA_DESC, desc)
                context.startActivityForResult(intent, EXTRA_REQUEST_CODE)
            }
            context?.apply {
                overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
            }
        }

    }
}
