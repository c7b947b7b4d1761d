/*
 * Binds a LinearLayout layout with two ImageViews (btClose, ivPraiseMedal) and three TextViews
 * (tvPraiseObj, tvPraisePerson, tvPraiseWord). The inflate overloads build the view tree and defer
 * to bind. bind resolves all five by id in declaration order and returns a binding only when every
 * one is found. The instance keeps these references fixed and adds no listeners or state of its
 * own.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class VLayoutComposePraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final ImageView ivPraiseMedal;

  @NonNull
  public final TextView tvPraiseObj;

  @NonNull
  public final TextView tvPraisePerson;

  @NonNull
  public final TextView tvPraiseWord;

  /**
   * The constructor is private, so instances come only from bind after every view was found.
   */
  private VLayoutComposePraiseBinding(@NonNull LinearLayout rootView, @NonNull ImageView btClose,
      @NonNull ImageView ivPraiseMedal, @NonNull TextView tvPraiseObj,
      @NonNull TextView tvPraisePerson, @NonNull TextView tvPraiseWord) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.ivPraiseMedal = ivPraiseMedal;
    this.tvPraiseObj = tvPraiseObj;
    this.tvPraisePerson = tvPraisePerson;
    this.tvPraiseWord = tvPraiseWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VLayoutComposePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLayoutComposePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new view detached, and parent, when present, only supplies layout
    // parameters. The addView that follows attaches it, failing with NullPointerException if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.v_layout_compose_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLayoutComposePraiseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups stop at the first missing view, which is the one named in the exception. For
    // example, if bt_close and iv_praise_medal exist but tv_praise_obj does not, id is
    // R.id.tv_praise_obj when the block is left.
    missingId: {
      id = R.id.bt_close;
      ImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.iv_praise_medal;
      ImageView ivPraiseMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseMedal == null) {
        break missingId;
      }

      id = R.id.tv_praise_obj;
      TextView tvPraiseObj = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseObj == null) {
        break missingId;
      }

      id = R.id.tv_praise_person;
      TextView tvPraisePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvPraisePerson == null) {
        break missingId;
      }

      id = R.id.tv_praise_word;
      TextView tvPraiseWord = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseWord == null) {
        break missingId;
      }

      // The root cast to LinearLayout is only reached after all five lookups succeed.
      return new VLayoutComposePraiseBinding((LinearLayout) rootView, btClose, ivPraiseMedal,
          tvPraiseObj, tvPraisePerson, tvPraiseWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
