/*
 * Binds the rich-text editing layout. inflate builds the view tree from
 * R.layout.mail__layout_rich_edit and passes it to bind. bind finds thirty-three child views by
 * id, thirty Buttons, a RichEditor and two TextViews, and stores them in final public fields
 * beside the private root. The binding attaches no behavior; callers wire listeners to the buttons
 * and use editor and the two previews directly. bind either finds every view or throws, so no
 * field of a built binding is null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

import jp.wasabeef.richeditor.RichEditor;

public final class MailLayoutRichEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionAlignCenter;

  @NonNull
  public final Button actionAlignLeft;

  @NonNull
  public final Button actionAlignRight;

  @NonNull
  public final Button actionBgColor;

  @NonNull
  public final Button actionBlockquote;

  @NonNull
  public final Button actionBold;

  /**
   * Six heading buttons, action_heading1 through action_heading6. Each is looked up on its own, so
   * all six ids must be present for bind to succeed.
   */
  @NonNull
  public final Button actionHeading1;

  @NonNull
  public final Button actionHeading2;

  @NonNull
  public final Button actionHeading3;

  @NonNull
  public final Button actionHeading4;

  @NonNull
  public final Button actionHeading5;

  @NonNull
  public final Button actionHeading6;

  @NonNull
  public final Button actionIndent;

  @NonNull
  public final Button actionInsertAudio;

  @NonNull
  public final Button actionInsertBullets;

  @NonNull
  public final Button actionInsertCheckbox;

  @NonNull
  public final Button actionInsertImage;

  @NonNull
  public final Button actionInsertLink;

  @NonNull
  public final Button actionInsertNumbers;

  @NonNull
  public final Button actionInsertVideo;

  @NonNull
  public final Button actionInsertYoutube;

  @NonNull
  public final Button actionItalic;

  @NonNull
  public final Button actionOutdent;

  /**
   * Redo and undo are plain Button fields like the others; the binding holds the views only and
   * keeps no editing state.
   */
  @NonNull
  public final Button actionRedo;

  @NonNull
  public final Button actionStrikethrough;

  @NonNull
  public final Button actionSubscript;

  @NonNull
  public final Button actionSuperscript;

  @NonNull
  public final Button actionTxtColor;

  @NonNull
  public final Button actionUnderline;

  @NonNull
  public final Button actionUndo;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView sourcePreview;

  /**
   * The parameter order matches the field order, and bind calls this positionally. Thirty
   * parameters share the type Button, so swapping two arguments would still compile but bind the
   * wrong button to a field.
   */
  private MailLayoutRichEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionAlignCenter, @NonNull Button actionAlignLeft,
      @NonNull Button actionAlignRight, @NonNull Button actionBgColor,
      @NonNull Button actionBlockquote, @NonNull Button actionBold,
      @NonNull Button actionHeading1, @NonNull Button actionHeading2,
      @NonNull Button actionHeading3, @NonNull Button actionHeading4,
      @NonNull Button actionHeading5, @NonNull Button actionHeading6,
      @NonNull Button actionIndent, @NonNull Button actionInsertAudio,
      @NonNull Button actionInsertBullets, @NonNull Button actionInsertCheckbox,
      @NonNull Button actionInsertImage, @NonNull Button actionInsertLink,
      @NonNull Button actionInsertNumbers, @NonNull Button actionInsertVideo,
      @NonNull Button actionInsertYoutube, @NonNull Button actionItalic,
      @NonNull Button actionOutdent, @NonNull Button actionRedo,
      @NonNull Button actionStrikethrough, @NonNull Button actionSubscript,
      @NonNull Button actionSuperscript, @NonNull Button actionTxtColor,
      @NonNull Button actionUnderline, @NonNull Button actionUndo, @NonNull RichEditor editor,
      @NonNull TextView preview, @NonNull TextView sourcePreview) {
    // Plain assignments; every argument was already null-checked by bind, and these final fields
    // never change afterwards.
    this.rootView = rootView;
    this.actionAlignCenter = actionAlignCenter;
    this.actionAlignLeft = actionAlignLeft;
    this.actionAlignRight = actionAlignRight;
    this.actionBgColor = actionBgColor;
    this.actionBlockquote = actionBlockquote;
    this.actionBold = actionBold;
    this.actionHeading1 = actionHeading1;
    this.actionHeading2 = actionHeading2;
    this.actionHeading3 = actionHeading3;
    this.actionHeading4 = actionHeading4;
    this.actionHeading5 = actionHeading5;
    this.actionHeading6 = actionHeading6;
    this.actionIndent = actionIndent;
    this.actionInsertAudio = actionInsertAudio;
    this.actionInsertBullets = actionInsertBullets;
    this.actionInsertCheckbox = actionInsertCheckbox;
    this.actionInsertImage = actionInsertImage;
    this.actionInsertLink = actionInsertLink;
    this.actionInsertNumbers = actionInsertNumbers;
    this.actionInsertVideo = actionInsertVideo;
    this.actionInsertYoutube = actionInsertYoutube;
    this.actionItalic = actionItalic;
    this.actionOutdent = actionOutdent;
    this.actionRedo = actionRedo;
    this.actionStrikethrough = actionStrikethrough;
    this.actionSubscript = actionSubscript;
    this.actionSuperscript = actionSuperscript;
    this.actionTxtColor = actionTxtColor;
    this.actionUnderline = actionUnderline;
    this.actionUndo = actionUndo;
    this.editor = editor;
    this.preview = preview;
    this.sourcePreview = sourcePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance on every call.
    return rootView;
  }

  @NonNull
  public static MailLayoutRichEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes get no container to turn them into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailLayoutRichEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and is not attached yet. A true attachToParent
    // calls addView on parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__layout_rich_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailLayoutRichEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is updated before each of the thirty-three lookups, so a break leaves it naming the first
    // absent view. If both action_bold and action_undo are absent, the error names action_bold,
    // because it is checked earlier.
    missingId: {
      id = R.id.action_align_center;
      // findChildViewById searches the children of rootView, not rootView itself. Its generic
      // result is cast to Button at this assignment, so a view of another class throws
      // ClassCastException instead of giving null.
      Button actionAlignCenter = ViewBindings.findChildViewById(rootView, id);
      if (actionAlignCenter == null) {
        break missingId;
      }

      id = R.id.action_align_left;
      Button actionAlignLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionAlignLeft == null) {
        break missingId;
      }

      id = R.id.action_align_right;
      Button actionAlignRight = ViewBindings.findChildViewById(rootView, id);
      if (actionAlignRight == null) {
        break missingId;
      }

      id = R.id.action_bg_color;
      Button actionBgColor = ViewBindings.findChildViewById(rootView, id);
      if (actionBgColor == null) {
        break missingId;
      }

      id = R.id.action_blockquote;
      Button actionBlockquote = ViewBindings.findChildViewById(rootView, id);
      if (actionBlockquote == null) {
        break missingId;
      }

      id = R.id.action_bold;
      Button actionBold = ViewBindings.findChildViewById(rootView, id);
      if (actionBold == null) {
        break missingId;
      }

      // Headings are checked in order from 1 to 6. That order decides which heading id is reported
      // when several are missing.
      id = R.id.action_heading1;
      Button actionHeading1 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading1 == null) {
        break missingId;
      }

      id = R.id.action_heading2;
      Button actionHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading2 == null) {
        break missingId;
      }

      id = R.id.action_heading3;
      Button actionHeading3 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading3 == null) {
        break missingId;
      }

      id = R.id.action_heading4;
      Button actionHeading4 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading4 == null) {
        break missingId;
      }

      id = R.id.action_heading5;
      Button actionHeading5 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading5 == null) {
        break missingId;
      }

      id = R.id.action_heading6;
      Button actionHeading6 = ViewBindings.findChildViewById(rootView, id);
      if (actionHeading6 == null) {
        break missingId;
      }

      id = R.id.action_indent;
      Button actionIndent = ViewBindings.findChildViewById(rootView, id);
      if (actionIndent == null) {
        break missingId;
      }

      id = R.id.action_insert_audio;
      Button actionInsertAudio = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertAudio == null) {
        break missingId;
      }

      id = R.id.action_insert_bullets;
      Button actionInsertBullets = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertBullets == null) {
        break missingId;
      }

      id = R.id.action_insert_checkbox;
      Button actionInsertCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertCheckbox == null) {
        break missingId;
      }

      id = R.id.action_insert_image;
      Button actionInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertImage == null) {
        break missingId;
      }

      id = R.id.action_insert_link;
      Button actionInsertLink = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertLink == null) {
        break missingId;
      }

      id = R.id.action_insert_numbers;
      Button actionInsertNumbers = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertNumbers == null) {
        break missingId;
      }

      id = R.id.action_insert_video;
      Button actionInsertVideo = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertVideo == null) {
        break missingId;
      }

      id = R.id.action_insert_youtube;
      Button actionInsertYoutube = ViewBindings.findChildViewById(rootView, id);
      if (actionInsertYoutube == null) {
        break missingId;
      }

      id = R.id.action_italic;
      Button actionItalic = ViewBindings.findChildViewById(rootView, id);
      if (actionItalic == null) {
        break missingId;
      }

      id = R.id.action_outdent;
      Button actionOutdent = ViewBindings.findChildViewById(rootView, id);
      if (actionOutdent == null) {
        break missingId;
      }

      id = R.id.action_redo;
      Button actionRedo = ViewBindings.findChildViewById(rootView, id);
      if (actionRedo == null) {
        break missingId;
      }

      id = R.id.action_strikethrough;
      Button actionStrikethrough = ViewBindings.findChildViewById(rootView, id);
      if (actionStrikethrough == null) {
        break missingId;
      }

      id = R.id.action_subscript;
      Button actionSubscript = ViewBindings.findChildViewById(rootView, id);
      if (actionSubscript == null) {
        break missingId;
      }

      id = R.id.action_superscript;
      Button actionSuperscript = ViewBindings.findChildViewById(rootView, id);
      if (actionSuperscript == null) {
        break missingId;
      }

      id = R.id.action_txt_color;
      Button actionTxtColor = ViewBindings.findChildViewById(rootView, id);
      if (actionTxtColor == null) {
        break missingId;
      }

      id = R.id.action_underline;
      Button actionUnderline = ViewBindings.findChildViewById(rootView, id);
      if (actionUnderline == null) {
        break missingId;
      }

      id = R.id.action_undo;
      Button actionUndo = ViewBindings.findChildViewById(rootView, id);
      if (actionUndo == null) {
        break missingId;
      }

      // The editor must be found before the two previews are checked, so an absent editor is
      // reported even if the previews are absent too.
      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // This is the last check. Passing it means all thirty-three views were found.
      id = R.id.source_preview;
      TextView sourcePreview = ViewBindings.findChildViewById(rootView, id);
      if (sourcePreview == null) {
        break missingId;
      }

      // Arguments are listed in the constructor's parameter order, which the repeated Button type
      // does not enforce. The cast requires the layout's top view to be a LinearLayout.
      return new MailLayoutRichEditBinding((LinearLayout) rootView, actionAlignCenter,
          actionAlignLeft, actionAlignRight, actionBgColor, actionBlockquote, actionBold,
          actionHeading1, actionHeading2, actionHeading3, actionHeading4, actionHeading5,
          actionHeading6, actionIndent, actionInsertAudio, actionInsertBullets, actionInsertCheckbox,
          actionInsertImage, actionInsertLink, actionInsertNumbers, actionInsertVideo,
          actionInsertYoutube, actionItalic, actionOutdent, actionRedo, actionStrikethrough,
          actionSubscript, actionSuperscript, actionTxtColor, actionUnderline, actionUndo, editor,
          preview, sourcePreview);
    }
    // Reached only through a break. The resource name of the absent view goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
