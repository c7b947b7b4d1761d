/*
 * Binds the input bar defined by R.layout.layout_input_view, giving typed access to an EditText, a
 * Button, five ImageViews, two TextViews, a plain View and the LinearLayout, RelativeLayout,
 * ConstraintLayout and FrameLayout containers around them. inflate creates the tree from the
 * layout and passes it to bind. bind resolves fifteen child views by id in a fixed order and stops
 * at the first one that is missing. The LinearLayout root is held both as rootView and as
 * vgInputView, so either name reaches the same object.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAudioInput;

  @NonNull
  public final EditText etTxtInput;

  @NonNull
  public final ImageView ivAudioInput;

  @NonNull
  public final ImageView ivEmojiInput;

  @NonNull
  public final ImageView ivKeyboardInput;

  @NonNull
  public final ImageView ivMoreInput;

  @NonNull
  public final ImageView ivReplyClose;

  @NonNull
  public final TextView tvReplyContent;

  @NonNull
  public final TextView tvSendInput;

  /**
   * Declared as a plain View, so any view class under R.id.v_pillar_reply satisfies the lookup.
   */
  @NonNull
  public final View vPillarReply;

  @NonNull
  public final FrameLayout vgAudioInput;

  @NonNull
  public final ConstraintLayout vgInput;

  /**
   * Same LinearLayout as rootView; bind sets it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout vgInputView;

  @NonNull
  public final RelativeLayout vgReply;

  @NonNull
  public final FrameLayout vgRightInput;

  @NonNull
  public final FrameLayout vgSwitchInput;

  /**
   * Private, so the only way to obtain a binding is bind, which passes only non-null views.
   */
  private LayoutInputViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnAudioInput,
      @NonNull EditText etTxtInput, @NonNull ImageView ivAudioInput,
      @NonNull ImageView ivEmojiInput, @NonNull ImageView ivKeyboardInput,
      @NonNull ImageView ivMoreInput, @NonNull ImageView ivReplyClose,
      @NonNull TextView tvReplyContent, @NonNull TextView tvSendInput, @NonNull View vPillarReply,
      @NonNull FrameLayout vgAudioInput, @NonNull ConstraintLayout vgInput,
      @NonNull LinearLayout vgInputView, @NonNull RelativeLayout vgReply,
      @NonNull FrameLayout vgRightInput, @NonNull FrameLayout vgSwitchInput) {
    this.rootView = rootView;
    this.btnAudioInput = btnAudioInput;
    this.etTxtInput = etTxtInput;
    this.ivAudioInput = ivAudioInput;
    this.ivEmojiInput = ivEmojiInput;
    this.ivKeyboardInput = ivKeyboardInput;
    this.ivMoreInput = ivMoreInput;
    this.ivReplyClose = ivReplyClose;
    this.tvReplyContent = tvReplyContent;
    this.tvSendInput = tvSendInput;
    this.vPillarReply = vPillarReply;
    this.vgAudioInput = vgAudioInput;
    this.vgInput = vgInput;
    this.vgInputView = vgInputView;
    this.vgReply = vgReply;
    this.vgRightInput = vgRightInput;
    this.vgSwitchInput = vgSwitchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated LinearLayout; when attachToParent is true it
    // is added to parent afterwards, which then must be non-null.
    View root = inflater.inflate(R.layout.layout_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step assigns id before its lookup so that, on a break, id names the view that was not
    // found; assigning it after the lookup would report the previous id instead.
    missingId: {
      id = R.id.btn_audio_input;
      Button btnAudioInput = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioInput == null) {
        break missingId;
      }

      id = R.id.et_txt_input;
      // The lookup result is cast to the declared type at this assignment, so a view of the wrong
      // class under this id throws ClassCastException instead of breaking out of the block.
      EditText etTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (etTxtInput == null) {
        break missingId;
      }

      id = R.id.iv_audio_input;
      ImageView ivAudioInput = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioInput == null) {
        break missingId;
      }

      id = R.id.iv_emoji_input;
      ImageView ivEmojiInput = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiInput == null) {
        break missingId;
      }

      id = R.id.iv_keyboard_input;
      ImageView ivKeyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardInput == null) {
        break missingId;
      }

      id = R.id.iv_more_input;
      ImageView ivMoreInput = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreInput == null) {
        break missingId;
      }

      id = R.id.iv_reply_close;
      ImageView ivReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyClose == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      TextView tvReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContent == null) {
        break missingId;
      }

      id = R.id.tv_send_input;
      TextView tvSendInput = ViewBindings.findChildViewById(rootView, id);
      if (tvSendInput == null) {
        break missingId;
      }

      id = R.id.v_pillar_reply;
      View vPillarReply = ViewBindings.findChildViewById(rootView, id);
      if (vPillarReply == null) {
        break missingId;
      }

      id = R.id.vg_audio_input;
      FrameLayout vgAudioInput = ViewBindings.findChildViewById(rootView, id);
      if (vgAudioInput == null) {
        break missingId;
      }

      id = R.id.vg_input;
      ConstraintLayout vgInput = ViewBindings.findChildViewById(rootView, id);
      if (vgInput == null) {
        break missingId;
      }

      // Sits between the vg_input and vg_reply lookups with no null check because the root itself
      // cannot be missing; if the root is not a LinearLayout the cast throws before vg_reply is
      // looked up.
      LinearLayout vgInputView = (LinearLayout) rootView;

      id = R.id.vg_reply;
      RelativeLayout vgReply = ViewBindings.findChildViewById(rootView, id);
      if (vgReply == null) {
        break missingId;
      }

      id = R.id.vg_right_input;
      FrameLayout vgRightInput = ViewBindings.findChildViewById(rootView, id);
      if (vgRightInput == null) {
        break missingId;
      }

      id = R.id.vg_switch_input;
      FrameLayout vgSwitchInput = ViewBindings.findChildViewById(rootView, id);
      if (vgSwitchInput == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; several neighbours share a
      // type, so swapping two ImageViews or two FrameLayouts would still compile but bind the
      // wrong views.
      return new LayoutInputViewBinding((LinearLayout) rootView, btnAudioInput, etTxtInput,
          ivAudioInput, ivEmojiInput, ivKeyboardInput, ivMoreInput, ivReplyClose, tvReplyContent,
          tvSendInput, vPillarReply, vgAudioInput, vgInput, vgInputView, vgReply, vgRightInput,
          vgSwitchInput);
    }
    // Example: if every view up to tv_reply_content is found but tv_send_input is absent, the
    // block breaks at that step and the message ends with the resource name for
    // R.id.tv_send_input, in the form package:id/tv_send_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
