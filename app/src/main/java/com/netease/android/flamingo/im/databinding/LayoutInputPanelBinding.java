/*
 * Gives typed access to the 17 required views of the layout_input_panel layout: a text field, a
 * send view, an audio button, several icon views, an EmoticonPickerView and the containers that
 * group them. Callers either use inflate, which inflates the layout and passes its root to bind,
 * or call bind on an existing tree. bind finds each ID in field order and throws on the first
 * absent one, naming the field. Only after every lookup succeeds does it build the binding.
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

import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmoticonPickerView;

public final class LayoutInputPanelBinding implements ViewBinding {
  /**
   * vgInputPanel is found by ID, while this field is just the view handed to bind, so the two are
   * the same object only if the root itself carries vg_input_panel.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAudioInput;

  /**
   * The binding only stores this EmoticonPickerView and makes no calls on it.
   */
  @NonNull
  public final EmoticonPickerView emoticonPickerInput;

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
   * Typed as a plain View, so any view type at v_pillar_reply satisfies bind with no cast.
   */
  @NonNull
  public final View vPillarReply;

  @NonNull
  public final FrameLayout vgAudioInput;

  @NonNull
  public final ConstraintLayout vgInput;

  @NonNull
  public final LinearLayout vgInputPanel;

  @NonNull
  public final RelativeLayout vgReply;

  @NonNull
  public final FrameLayout vgRightInput;

  @NonNull
  public final FrameLayout vgSwitchInput;

  /**
   * Assigns the 18 references as given and never checks them, so direct callers must pass views
   * from the same layout tree.
   */
  public LayoutInputPanelBinding(@NonNull LinearLayout rootView, @NonNull Button btnAudioInput,
      @NonNull EmoticonPickerView emoticonPickerInput, @NonNull EditText etTxtInput,
      @NonNull ImageView ivAudioInput, @NonNull ImageView ivEmojiInput,
      @NonNull ImageView ivKeyboardInput, @NonNull ImageView ivMoreInput,
      @NonNull ImageView ivReplyClose, @NonNull TextView tvReplyContent,
      @NonNull TextView tvSendInput, @NonNull View vPillarReply,
      @NonNull FrameLayout vgAudioInput, @NonNull ConstraintLayout vgInput,
      @NonNull LinearLayout vgInputPanel, @NonNull RelativeLayout vgReply,
      @NonNull FrameLayout vgRightInput, @NonNull FrameLayout vgSwitchInput) {
    this.rootView = rootView;
    this.btnAudioInput = btnAudioInput;
    this.emoticonPickerInput = emoticonPickerInput;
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
    this.vgInputPanel = vgInputPanel;
    this.vgReply = vgReply;
    this.vgRightInput = vgRightInput;
    this.vgSwitchInput = vgSwitchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root itself, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; attachToRoot stays false, so the tree
    // is added below only when asked.
    View root = inflater.inflate(R.layout.layout_input_panel, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputPanelBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported if the view is missing.
    String missingId;
    missingId: {
      missingId = "btnAudioInput";
      // findViewById is generic, so the result is cast to Button on assignment; a view of another
      // type at btn_audio_input throws ClassCastException here, not the missing-view exception.
      Button btnAudioInput = rootView.findViewById(R.id.btn_audio_input);
      if (btnAudioInput == null) {
        break missingId;
      }

      missingId = "emoticonPickerInput";
      EmoticonPickerView emoticonPickerInput = rootView.findViewById(R.id.emoticon_picker_input);
      if (emoticonPickerInput == null) {
        break missingId;
      }

      missingId = "etTxtInput";
      EditText etTxtInput = rootView.findViewById(R.id.et_txt_input);
      if (etTxtInput == null) {
        break missingId;
      }

      missingId = "ivAudioInput";
      ImageView ivAudioInput = rootView.findViewById(R.id.iv_audio_input);
      if (ivAudioInput == null) {
        break missingId;
      }

      missingId = "ivEmojiInput";
      ImageView ivEmojiInput = rootView.findViewById(R.id.iv_emoji_input);
      if (ivEmojiInput == null) {
        break missingId;
      }

      missingId = "ivKeyboardInput";
      ImageView ivKeyboardInput = rootView.findViewById(R.id.iv_keyboard_input);
      if (ivKeyboardInput == null) {
        break missingId;
      }

      missingId = "ivMoreInput";
      ImageView ivMoreInput = rootView.findViewById(R.id.iv_more_input);
      if (ivMoreInput == null) {
        break missingId;
      }

      missingId = "ivReplyClose";
      ImageView ivReplyClose = rootView.findViewById(R.id.iv_reply_close);
      if (ivReplyClose == null) {
        break missingId;
      }

      missingId = "tvReplyContent";
      TextView tvReplyContent = rootView.findViewById(R.id.tv_reply_content);
      if (tvReplyContent == null) {
        break missingId;
      }

      missingId = "tvSendInput";
      TextView tvSendInput = rootView.findViewById(R.id.tv_send_input);
      if (tvSendInput == null) {
        break missingId;
      }

      missingId = "vPillarReply";
      View vPillarReply = rootView.findViewById(R.id.v_pillar_reply);
      if (vPillarReply == null) {
        break missingId;
      }

      missingId = "vgAudioInput";
      FrameLayout vgAudioInput = rootView.findViewById(R.id.vg_audio_input);
      if (vgAudioInput == null) {
        break missingId;
      }

      missingId = "vgInput";
      ConstraintLayout vgInput = rootView.findViewById(R.id.vg_input);
      if (vgInput == null) {
        break missingId;
      }

      missingId = "vgInputPanel";
      LinearLayout vgInputPanel = rootView.findViewById(R.id.vg_input_panel);
      if (vgInputPanel == null) {
        break missingId;
      }

      missingId = "vgReply";
      RelativeLayout vgReply = rootView.findViewById(R.id.vg_reply);
      if (vgReply == null) {
        break missingId;
      }

      missingId = "vgRightInput";
      FrameLayout vgRightInput = rootView.findViewById(R.id.vg_right_input);
      if (vgRightInput == null) {
        break missingId;
      }

      missingId = "vgSwitchInput";
      FrameLayout vgSwitchInput = rootView.findViewById(R.id.vg_switch_input);
      if (vgSwitchInput == null) {
        break missingId;
      }

      // Reached only when all 17 lookups returned views; the cast of the root to LinearLayout is
      // unchecked.
      return new LayoutInputPanelBinding((LinearLayout) rootView, btnAudioInput,
          emoticonPickerInput, etTxtInput, ivAudioInput, ivEmojiInput, ivKeyboardInput, ivMoreInput,
          ivReplyClose, tvReplyContent, tvSendInput, vPillarReply, vgAudioInput, vgInput,
          vgInputPanel, vgReply, vgRightInput, vgSwitchInput);
    }
    // For example, if iv_more_input and vg_reply are both absent, the message is "Missing required
    // view with ID: ivMoreInput", because that lookup comes earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
