/*
 * Inflates or wraps a layout with a ConstraintLayout root and exposes thirteen descendant views as
 * public final fields: a Button, a RadioGroup, seven RadioButtons, an ImageView, a TextView, a
 * LinearLayout and a plain View. Both inflate overloads pass their result to bind, the only caller
 * of the private constructor, so a binding exists only once all thirteen views were found. bind
 * checks the IDs in a fixed order and the first missing one aborts it with a NullPointerException
 * carrying that ID's resource name.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class ActivityMailReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivAddToBlacklist;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final LinearLayout llAddToBlackList;

  /**
   * Each RadioButton is looked up from the root on its own, apart from rg, so these fields hold
   * whatever the layout nests under those IDs regardless of where they sit.
   */
  @NonNull
  public final RadioButton rbAdv;

  @NonNull
  public final RadioButton rbFake;

  @NonNull
  public final RadioButton rbFish;

  @NonNull
  public final RadioButton rbIllegal;

  @NonNull
  public final RadioButton rbOther;

  @NonNull
  public final RadioButton rbPorn;

  @NonNull
  public final RadioButton rbSubstitute;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvAddToBlacklist;

  /**
   * Only bind calls this, and only with arguments it has already checked for null.
   */
  private ActivityMailReportBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivAddToBlacklist, @NonNull View lineBottom,
      @NonNull LinearLayout llAddToBlackList, @NonNull RadioButton rbAdv,
      @NonNull RadioButton rbFake, @NonNull RadioButton rbFish, @NonNull RadioButton rbIllegal,
      @NonNull RadioButton rbOther, @NonNull RadioButton rbPorn, @NonNull RadioButton rbSubstitute,
      @NonNull RadioGroup rg, @NonNull TextView tvAddToBlacklist) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAddToBlacklist = ivAddToBlacklist;
    this.lineBottom = lineBottom;
    this.llAddToBlackList = llAddToBlackList;
    this.rbAdv = rbAdv;
    this.rbFake = rbFake;
    this.rbFish = rbFish;
    this.rbIllegal = rbIllegal;
    this.rbOther = rbOther;
    this.rbPorn = rbPorn;
    this.rbSubstitute = rbSubstitute;
    this.rg = rg;
    this.tvAddToBlacklist = tvAddToBlacklist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root's layout_ attributes then have no
    // container type to be turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added by addView below instead,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mail_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailReportBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break from this block leaves id pointing at the
    // first view that was absent.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches all descendants of rootView, not only direct children; a null
      // result sends control to the exception below.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_add_to_blacklist;
      ImageView ivAddToBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (ivAddToBlacklist == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.ll_add_to_black_list;
      LinearLayout llAddToBlackList = ViewBindings.findChildViewById(rootView, id);
      if (llAddToBlackList == null) {
        break missingId;
      }

      id = R.id.rb_adv;
      RadioButton rbAdv = ViewBindings.findChildViewById(rootView, id);
      if (rbAdv == null) {
        break missingId;
      }

      id = R.id.rb_fake;
      RadioButton rbFake = ViewBindings.findChildViewById(rootView, id);
      if (rbFake == null) {
        break missingId;
      }

      id = R.id.rb_fish;
      RadioButton rbFish = ViewBindings.findChildViewById(rootView, id);
      if (rbFish == null) {
        break missingId;
      }

      id = R.id.rb_illegal;
      RadioButton rbIllegal = ViewBindings.findChildViewById(rootView, id);
      if (rbIllegal == null) {
        break missingId;
      }

      id = R.id.rb_other;
      RadioButton rbOther = ViewBindings.findChildViewById(rootView, id);
      if (rbOther == null) {
        break missingId;
      }

      id = R.id.rb_porn;
      RadioButton rbPorn = ViewBindings.findChildViewById(rootView, id);
      if (rbPorn == null) {
        break missingId;
      }

      id = R.id.rb_substitute;
      RadioButton rbSubstitute = ViewBindings.findChildViewById(rootView, id);
      if (rbSubstitute == null) {
        break missingId;
      }

      // rg is checked after all seven RadioButtons, so a layout missing both rg and a button
      // reports the button.
      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv_add_to_blacklist;
      TextView tvAddToBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToBlacklist == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here after every lookup succeeded.
      return new ActivityMailReportBinding((ConstraintLayout) rootView, btnConfirm,
          ivAddToBlacklist, lineBottom, llAddToBlackList, rbAdv, rbFake, rbFish, rbIllegal, rbOther,
          rbPorn, rbSubstitute, rg, tvAddToBlacklist);
    }
    // Example: if btn_confirm through rb_other are found but rb_porn is not, id equals
    // R.id.rb_porn at the break, so the message names rb_porn and rb_substitute, rg and
    // tv_add_to_blacklist are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
