/*
 * Runs a test screen for the rich-text editor. The companion holds one static handler per toolbar
 * action, and each handler takes the view binding and the pressed view and makes a single editor
 * call. onCreate wires every button to a listener object built from the binding and a 0 or 1
 * index, and puts a second listener on the long press of three buttons. Toggle state for colour
 * and read-only mode lives on the pressed view's isSelected or isActivated flag rather than in
 * fields. Every text change from the editor refreshes both previews.
 */
package com.netease.android.flamingo.mail.message.mailtag

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.netease.android.flamingo.mail.databinding.MailLayoutRichEditBinding

/**
 * Debug screen for the rich-text editor: every toolbar button of mail__layout_rich_edit runs one
 * editor action; the two text views show the rendered and the raw HTML as it changes.
 */
class RichEditorActivity : AppCompatActivity() {

    /**
     * All handlers are static and receive the binding explicitly, so they keep no reference to an
     * activity instance.
     */
    companion object {
        /**
         * These are fixed sample media and link addresses that the insert buttons put into the
         * editor, so the output can be checked without picking content.
         */
        private const val SAMPLE_IMAGE = "https://raw.githubusercontent.com/wasabeef/art/master/chip.jpg"
        private const val SAMPLE_VIDEO = "https://www.w3schools.com/html/mov_bbb.mp4"
        private const val SAMPLE_AUDIO = "https://www.w3schools.com/html/horse.mp3"
        private const val SAMPLE_YOUTUBE = "https://www.youtube.com/embed/pS5peqApgUA"
        private const val SAMPLE_LINK = "https://github.com/wasabeef"

        /**
         * This only starts the activity and passes no extras, because the screen needs no input.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RichEditorActivity::class.java))
        }

        /** Heading level of a heading button: its place among action_heading1..6, counting from 1. */
        private fun headingLevel(binding: MailLayoutRichEditBinding, view: View): Int {
            // The list order defines the level. Changing it changes which heading each button
            // applies.
            val buttons = listOf(
                binding.actionHeading1, binding.actionHeading2, binding.actionHeading3,
                binding.actionHeading4, binding.actionHeading5, binding.actionHeading6
            )
            // For example, actionHeading4 sits at index 3 and gives level 4. A view that is not in
            // the list gets indexOf -1 and so level 0.
            return buttons.indexOf(view) + 1
        }

        /** action_align_left. */
        @JvmStatic
        fun onAlignPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setAlignLeft()
        }

        /** action_align_center and action_align_right: the button pressed picks which. */
        @JvmStatic
        fun onAlignSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The check compares view identity. actionAlignRight picks right, and any other view,
            // such as actionAlignCenter, picks center.
            if (view === binding.actionAlignRight) binding.editor.setAlignRight() else binding.editor.setAlignCenter()
        }

        /** action_txt_color: each press flips the text colour between black and red. */
        @JvmStatic
        fun onColorPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The view's selected flag is the only record of the colour state. The first press
            // turns it on and sets red, the next turns it off and sets black.
            view.isSelected = !view.isSelected
            binding.editor.setTextColor(if (view.isSelected) Color.RED else Color.BLACK)
        }

        /** action_bg_color: each press flips the text background between transparent and yellow. */
        @JvmStatic
        fun onColorSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // This follows the same flip as the text colour, using the pressed view's own selected
            // flag. The first press sets yellow, the second sets transparent.
            view.isSelected = !view.isSelected
            binding.editor.setTextBackgroundColor(if (view.isSelected) Color.YELLOW else Color.TRANSPARENT)
        }

        /** action_underline. */
        @JvmStatic
        fun onFontPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setUnderline()
        }

        /** action_strikethrough. */
        @JvmStatic
        fun onFontSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setStrikeThrough()
        }

        /** action_subscript. */
        @JvmStatic
        fun onFormatPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setSubscript()
        }

        /** action_superscript. */
        @JvmStatic
        fun onFormatSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setSuperscript()
        }

        /** action_heading1..3: the level is the button's own. */
        @JvmStatic
        fun onHeadingPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // One handler serves heading1 to heading3 because the level comes from the pressed
            // view, not from the handler.
            binding.editor.setHeading(headingLevel(binding, view))
        }

        /** action_heading4..6: the level is the button's own. */
        @JvmStatic
        fun onHeadingSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // This has the same lookup as the primary heading handler. For example, heading6 is at
            // index 5 and gives level 6.
            binding.editor.setHeading(headingLevel(binding, view))
        }

        /** action_insert_image. */
        @JvmStatic
        fun onImagePrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The image is inserted with the alt text "image" and a width argument of 320.
            binding.editor.insertImage(SAMPLE_IMAGE, "image", 320)
        }

        /** action_insert_video. */
        @JvmStatic
        fun onImageSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The video is inserted with a width argument of 360.
            binding.editor.insertVideo(SAMPLE_VIDEO, 360)
        }

        /** action_indent. */
        @JvmStatic
        fun onIndentPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setIndent()
        }

        /** action_outdent. */
        @JvmStatic
        fun onIndentSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setOutdent()
        }

        /** action_insert_audio. */
        @JvmStatic
        fun onInsertPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.insertAudio(SAMPLE_AUDIO)
        }

        /** action_insert_youtube. */
        @JvmStatic
        fun onInsertSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The embedded video uses the same 360 width argument as the plain video button.
            binding.editor.insertYoutubeVideo(SAMPLE_YOUTUBE, 360)
        }

        /** action_insert_link: a titled link. */
        @JvmStatic
        fun onLinkPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.insertLink(SAMPLE_LINK, "wasabeef")
        }

        /** Long press on action_insert_link: the link shown as its own address. */
        @JvmStatic
        fun onLinkSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The link is inserted with its own address as its visible text, unlike the primary
            // handler, which uses a short title.
            binding.editor.insertLink(SAMPLE_LINK, SAMPLE_LINK)
        }

        /** action_insert_bullets. */
        @JvmStatic
        fun onListPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setBullets()
        }

        /** action_insert_numbers. */
        @JvmStatic
        fun onListSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setNumbers()
        }

        /** action_blockquote. */
        @JvmStatic
        fun onQuotePrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setBlockquote()
        }

        /** Long press on action_blockquote: clears the formatting of the selection. */
        @JvmStatic
        fun onQuoteSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.removeFormat()
        }

        /** action_bold. */
        @JvmStatic
        fun onStylePrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setBold()
        }

        /** action_italic. */
        @JvmStatic
        fun onStyleSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.setItalic()
        }

        /** action_insert_checkbox: inserts a to-do checkbox. */
        @JvmStatic
        fun onTogglePrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.insertTodo()
        }

        /** Long press on action_insert_checkbox: switches the editor between editable and read-only. */
        @JvmStatic
        fun onToggleSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            // The activated flag means read-only. The first long press sets it and disables input,
            // and the next re-enables input.
            view.isActivated = !view.isActivated
            binding.editor.setInputEnabled(!view.isActivated)
        }

        /** action_undo. */
        @JvmStatic
        fun onUndoPrimaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.undo()
        }

        /** action_redo. */
        @JvmStatic
        fun onUndoSecondaryClick(binding: MailLayoutRichEditBinding, view: View) {
            binding.editor.redo()
        }
    }

    /**
     * This is set at the start of onCreate. Nothing else in the activity reads it before then.
     */
    private lateinit var binding: MailLayoutRichEditBinding

    /**
     * The placeholder and change listener are set before any button is wired, so the first edit
     * already updates both previews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MailLayoutRichEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lambdas and listeners capture this local val b rather than the lateinit property.
        val b = binding
        b.editor.setPlaceholder("Insert text here...")
        b.editor.setOnTextChangeListener { html ->
            b.preview.text = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The raw HTML goes to sourcePreview unconverted, so the markup can be compared with
            // the rendering above it.
            b.sourcePreview.text = html
        }

        // Each pair of buttons shares a listener type. The second argument, 0 or 1, is the only
        // difference between the two buttons of a pair.
        b.actionUndo.setOnClickListener(RichEditorUndoClickListener(b, 0))
        b.actionRedo.setOnClickListener(RichEditorUndoClickListener(b, 1))
        b.actionBold.setOnClickListener(RichEditorStyleClickListener(b, 0))
        b.actionItalic.setOnClickListener(RichEditorStyleClickListener(b, 1))
        b.actionUnderline.setOnClickListener(RichEditorFontClickListener(b, 0))
        b.actionStrikethrough.setOnClickListener(RichEditorFontClickListener(b, 1))
        b.actionSubscript.setOnClickListener(RichEditorFormatClickListener(b, 0))
        b.actionSuperscript.setOnClickListener(RichEditorFormatClickListener(b, 1))
        b.actionTxtColor.setOnClickListener(RichEditorColorClickListener(b, 0))
        b.actionBgColor.setOnClickListener(RichEditorColorClickListener(b, 1))
        b.actionIndent.setOnClickListener(RichEditorIndentClickListener(b, 0))
        b.actionOutdent.setOnClickListener(RichEditorIndentClickListener(b, 1))
        b.actionInsertBullets.setOnClickListener(RichEditorListClickListener(b, 0))
        b.actionInsertNumbers.setOnClickListener(RichEditorListClickListener(b, 1))
        b.actionAlignLeft.setOnClickListener(RichEditorAlignClickListener(b, 0))
        b.actionAlignCenter.setOnClickListener(RichEditorAlignClickListener(b, 1))
        // Center and right both pass 1. onAlignSecondaryClick tells them apart by comparing the
        // pressed view with actionAlignRight.
        b.actionAlignRight.setOnClickListener(RichEditorAlignClickListener(b, 1))
        // All six heading buttons pass only 0 or 1. headingLevel finds the real level from the
        // view's place in the button list.
        b.actionHeading1.setOnClickListener(RichEditorHeadingClickListener(b, 0))
        b.actionHeading2.setOnClickListener(RichEditorHeadingClickListener(b, 0))
        b.actionHeading3.setOnClickListener(RichEditorHeadingClickListener(b, 0))
        b.actionHeading4.setOnClickListener(RichEditorHeadingClickListener(b, 1))
        b.actionHeading5.setOnClickListener(RichEditorHeadingClickListener(b, 1))
        b.actionHeading6.setOnClickListener(RichEditorHeadingClickListener(b, 1))
        b.actionInsertImage.setOnClickListener(RichEditorImageClickListener(b, 0))
        b.actionInsertVideo.setOnClickListener(RichEditorImageClickListener(b, 1))
        b.actionInsertAudio.setOnClickListener(RichEditorInsertClickListener(b, 0))
        b.actionInsertYoutube.setOnClickListener(RichEditorInsertClickListener(b, 1))
        b.actionInsertLink.setOnClickListener(RichEditorLinkClickListener(b, 0))
        b.actionBlockquote.setOnClickListener(RichEditorQuoteClickListener(b, 0))
        b.actionInsertCheckbox.setOnClickListener(RichEditorToggleClickListener(b, 0))
        // The second action of the three single-button pairs sits on a long press of the same button.
        val linkSecondary = RichEditorLinkClickListener(b, 1)
        // Returning true consumes the long press, so lifting the finger afterwards does not also
        // fire the button's normal click action.
        b.actionInsertLink.setOnLongClickListener { linkSecondary.onClick(it); true }
        val quoteSecondary = RichEditorQuoteClickListener(b, 1)
        b.actionBlockquote.setOnLongClickListener { quoteSecondary.onClick(it); true }
        val toggleSecondary = RichEditorToggleClickListener(b, 1)
        b.actionInsertCheckbox.setOnLongClickListener { toggleSecondary.onClick(it); true }
    }
}
