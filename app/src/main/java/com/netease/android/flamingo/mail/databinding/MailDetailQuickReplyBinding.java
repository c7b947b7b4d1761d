/*
 * Holds the views of layout R.layout.mail_detail_quick_reply for typed access. The inflate
 * overloads create the tree and pass its root to bind. bind checks seventeen child ids in a fixed
 * order and reports the first one it cannot find. The root LinearLayout is stored twice, as
 * rootView and as bottomBar, so both return the same object. Instances are built only after every
 * lookup succeeds, so each public field is non-null.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.DrawableCenterTextView;
import com.netease.android.flamingo.mail.R;

public final class MailDetailQuickReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView bottomForward;

  @NonNull
  public final DrawableCenterTextView bottomReplyAll;

  @NonNull
  public final ImageView btExpend;

  @NonNull
  public final Button btSend;

  @NonNull
  public final ImageView btThumbOpt;

  @NonNull
  public final FrameLayout editQuick;

  @NonNull
  public final EditText etReply;

  @NonNull
  public final TextView freeLimited;

  @NonNull
  public final ImageView ivReplyType;

  @NonNull
  public final TextView lableReceiver;

  @NonNull
  public final RecyclerView landQuickWords;

  @NonNull
  public final LinearLayout layoutReplyType;

  @NonNull
  public final LinearLayout llQuickShort;

  @NonNull
  public final LinearLayout llReceivers;

  @NonNull
  public final RecyclerView rvShortWord;

  @NonNull
  public final FrameLayout thumbLayout;

  @NonNull
  public final TextView tvReceivers;

  /**
   * Private, so bind is the only way to build an instance, and the only way to get one whose
   * fields are all checked.
   */
  private MailDetailQuickReplyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull TextView bottomForward,
      @NonNull DrawableCenterTextView bottomReplyAll, @NonNull ImageView btExpend,
      @NonNull Button btSend, @NonNull ImageView btThumbOpt, @NonNull FrameLayout editQuick,
      @NonNull EditText etReply, @NonNull TextView freeLimited, @NonNull ImageView ivReplyType,
      @NonNull TextView lableReceiver, @NonNull RecyclerView landQuickWords,
      @NonNull LinearLayout layoutReplyType, @NonNull LinearLayout llQuickShort,
      @NonNull LinearLayout llReceivers, @NonNull RecyclerView rvShortWord,
      @NonNull FrameLayout thumbLayout, @NonNull TextView tvReceivers) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomForward = bottomForward;
    this.bottomReplyAll = bottomReplyAll;
    this.btExpend = btExpend;
    this.btSend = btSend;
    this.btThumbOpt = btThumbOpt;
    this.editQuick = editQuick;
    this.etReply = etReply;
    this.freeLimited = freeLimited;
    this.ivReplyType = ivReplyType;
    this.lableReceiver = lableReceiver;
    this.landQuickWords = landQuickWords;
    this.layoutReplyType = layoutReplyType;
    this.llQuickShort = llQuickShort;
    this.llReceivers = llReceivers;
    this.rvShortWord = rvShortWord;
    this.thumbLayout = thumbLayout;
    this.tvReceivers = tvReceivers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDetailQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout_* attributes, so the caller
    // must set layout params before adding the view anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDetailQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create the root's layout params. Attaching is left to addView so
    // the returned binding always has the layout's own root. A true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.mail_detail_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDetailQuickReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every successful lookup falls through to the next one, and a break jumps to the code after
    // the block with id still set to the failed lookup.
    missingId: {
      // This cast runs before any lookup and does not touch id. If the root is not a LinearLayout,
      // ClassCastException is thrown instead of the missing-view exception.
      LinearLayout bottomBar = (LinearLayout) rootView;

      // The lookups run in this order, so when several views are absent only the first is
      // reported.
      id = R.id.bottom_forward;
      TextView bottomForward = ViewBindings.findChildViewById(rootView, id);
      if (bottomForward == null) {
        break missingId;
      }

      id = R.id.bottom_reply_all;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // DrawableCenterTextView fails with ClassCastException on assignment, not with a null.
      DrawableCenterTextView bottomReplyAll = ViewBindings.findChildViewById(rootView, id);
      if (bottomReplyAll == null) {
        break missingId;
      }

      id = R.id.bt_expend;
      ImageView btExpend = ViewBindings.findChildViewById(rootView, id);
      if (btExpend == null) {
        break missingId;
      }

      id = R.id.bt_send;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.bt_thumb_opt;
      ImageView btThumbOpt = ViewBindings.findChildViewById(rootView, id);
      if (btThumbOpt == null) {
        break missingId;
      }

      id = R.id.edit_quick;
      FrameLayout editQuick = ViewBindings.findChildViewById(rootView, id);
      if (editQuick == null) {
        break missingId;
      }

      id = R.id.et_reply;
      // The same rule holds here: the view with this id must be an EditText, not only a TextView.
      EditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.free_limited;
      TextView freeLimited = ViewBindings.findChildViewById(rootView, id);
      if (freeLimited == null) {
        break missingId;
      }

      id = R.id.iv_reply_type;
      ImageView ivReplyType = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyType == null) {
        break missingId;
      }

      id = R.id.lable_receiver;
      TextView lableReceiver = ViewBindings.findChildViewById(rootView, id);
      if (lableReceiver == null) {
        break missingId;
      }

      id = R.id.land_quick_words;
      // This RecyclerView and rv_short_word are separate ids, and both are required even if only
      // one is used.
      RecyclerView landQuickWords = ViewBindings.findChildViewById(rootView, id);
      if (landQuickWords == null) {
        break missingId;
      }

      id = R.id.layout_reply_type;
      LinearLayout layoutReplyType = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyType == null) {
        break missingId;
      }

      id = R.id.ll_quick_short;
      LinearLayout llQuickShort = ViewBindings.findChildViewById(rootView, id);
      if (llQuickShort == null) {
        break missingId;
      }

      id = R.id.ll_receivers;
      LinearLayout llReceivers = ViewBindings.findChildViewById(rootView, id);
      if (llReceivers == null) {
        break missingId;
      }

      id = R.id.rv_short_word;
      RecyclerView rvShortWord = ViewBindings.findChildViewById(rootView, id);
      if (rvShortWord == null) {
        break missingId;
      }

      id = R.id.thumb_layout;
      FrameLayout thumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.tv_receivers;
      TextView tvReceivers = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivers == null) {
        break missingId;
      }

      // rootView is passed twice, first as the root and then as bottomBar, which is why the
      // constructor takes one more view than the number of lookups.
      return new MailDetailQuickReplyBinding((LinearLayout) rootView, bottomBar, bottomForward,
          bottomReplyAll, btExpend, btSend, btThumbOpt, editQuick, etReply, freeLimited,
          ivReplyType, lableReceiver, landQuickWords, layoutReplyType, llQuickShort, llReceivers,
          rvShortWord, thumbLayout, tvReceivers);
    }
    // Example: if ll_quick_short is absent, the fourteen lookups before it succeed, id holds
    // R.id.ll_quick_short, and the message ends with its full resource name. ll_receivers,
    // rv_short_word, thumb_layout and tv_receivers are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
