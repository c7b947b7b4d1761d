/*
 * Wraps one inflated priority_batch_opt_item_layout tree as typed, final view references, so
 * callers avoid repeated ID lookups. Both inflate overloads lead into bind. Bind looks up each of
 * the 26 required child views by ID in a fixed order, then passes them and the root, cast to
 * ConstraintLayout, to the private constructor. Fields are set once and never change, so one
 * binding instance belongs to one view tree. A missing ID stops binding with an exception that
 * names the resource.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.common.ui.views.AttachedLayout;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.message.tag.MailCellTagView;
import com.netease.android.flamingo.mail.views.EllipsizeLayout;

public final class PriorityBatchOptItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the view bind received, not a lookup
   * result, so it is never searched for by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachedLayout attachContainer;

  /**
   * Barrier is a ConstraintLayout helper that draws nothing itself, but it is bound like the other
   * views, so the layout must still declare it with this ID.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final View bottomHorizonDivider;

  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final EllipsizeLayout container2;

  @NonNull
  public final EllipsizeLayout container3;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView email;

  @NonNull
  public final AvatarView headView;

  @NonNull
  public final TextView highPriority;

  @NonNull
  public final ConstraintLayout icNameContainer;

  @NonNull
  public final ConstraintLayout intercourseEmailContainer;

  @NonNull
  public final TextView intercourseEmailMore;

  @NonNull
  public final ImageView isRed;

  @NonNull
  public final TextView lowPriority;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView normalPriority;

  @NonNull
  public final ImageView readFlag;

  @NonNull
  public final FrameLayout redContainer;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final MailCellTagView tagView;

  @NonNull
  public final TextView tvMailSubject;

  @NonNull
  public final TextView tvMailSummary;

  @NonNull
  public final View vSelect;

  @NonNull
  public final View vUnSelect;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null. The constructor itself only stores references and performs no checks.
   */
  private PriorityBatchOptItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachedLayout attachContainer, @NonNull Barrier barrier1,
      @NonNull View bottomHorizonDivider, @NonNull FrameLayout checkbox,
      @NonNull EllipsizeLayout container2, @NonNull EllipsizeLayout container3,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView email,
      @NonNull AvatarView headView, @NonNull TextView highPriority,
      @NonNull ConstraintLayout icNameContainer, @NonNull ConstraintLayout intercourseEmailContainer,
      @NonNull TextView intercourseEmailMore, @NonNull ImageView isRed,
      @NonNull TextView lowPriority, @NonNull TextView name, @NonNull TextView normalPriority,
      @NonNull ImageView readFlag, @NonNull FrameLayout redContainer, @NonNull TextView sendTime,
      @NonNull MailCellTagView tagView, @NonNull TextView tvMailSubject,
      @NonNull TextView tvMailSummary, @NonNull View vSelect, @NonNull View vUnSelect) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.barrier1 = barrier1;
    this.bottomHorizonDivider = bottomHorizonDivider;
    this.checkbox = checkbox;
    this.container2 = container2;
    this.container3 = container3;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.email = email;
    this.headView = headView;
    this.highPriority = highPriority;
    this.icNameContainer = icNameContainer;
    this.intercourseEmailContainer = intercourseEmailContainer;
    this.intercourseEmailMore = intercourseEmailMore;
    this.isRed = isRed;
    this.lowPriority = lowPriority;
    this.name = name;
    this.normalPriority = normalPriority;
    this.readFlag = readFlag;
    this.redContainer = redContainer;
    this.sendTime = sendTime;
    this.tagView = tagView;
    this.tvMailSubject = tvMailSubject;
    this.tvMailSummary = tvMailSummary;
    this.vSelect = vSelect;
    this.vUnSelect = vUnSelect;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot build layout params from the root's layout_ attributes,
   * so the caller must supply them when adding the view.
   */
  @NonNull
  public static PriorityBatchOptItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because the parent is dereferenced
   * to add the view.
   */
  @NonNull
  public static PriorityBatchOptItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes produce matching LayoutParams.
    // attachToRoot is always false so that inflate returns the root itself rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.priority_batch_opt_item_layout, parent, false);
    // Attaching is done by hand after inflation, so the returned root is the layout's own top view
    // in either case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, for example one inflated elsewhere. rootView must be a
   * ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static PriorityBatchOptItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, and a null result breaks out of this
    // labeled block. After a break, id holds the first missing ID in the order below. Reaching the
    // end of the block means all 26 views were found and the method returns.
    missingId: {
      id = R.id.attach_container;
      // findChildViewById searches only the descendants of rootView, so an ID placed on the root
      // itself is not found here.
      AttachedLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.bottom_horizon_divider;
      View bottomHorizonDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizonDivider == null) {
        break missingId;
      }

      id = R.id.checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.container2;
      EllipsizeLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      EllipsizeLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.head_view;
      AvatarView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.high_priority;
      TextView highPriority = ViewBindings.findChildViewById(rootView, id);
      if (highPriority == null) {
        break missingId;
      }

      id = R.id.ic_name_container;
      ConstraintLayout icNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (icNameContainer == null) {
        break missingId;
      }

      id = R.id.intercourse_email_container;
      ConstraintLayout intercourseEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (intercourseEmailContainer == null) {
        break missingId;
      }

      id = R.id.intercourse_email_more;
      TextView intercourseEmailMore = ViewBindings.findChildViewById(rootView, id);
      if (intercourseEmailMore == null) {
        break missingId;
      }

      id = R.id.is_red;
      ImageView isRed = ViewBindings.findChildViewById(rootView, id);
      if (isRed == null) {
        break missingId;
      }

      id = R.id.low_priority;
      TextView lowPriority = ViewBindings.findChildViewById(rootView, id);
      if (lowPriority == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.normal_priority;
      TextView normalPriority = ViewBindings.findChildViewById(rootView, id);
      if (normalPriority == null) {
        break missingId;
      }

      id = R.id.read_flag;
      ImageView readFlag = ViewBindings.findChildViewById(rootView, id);
      if (readFlag == null) {
        break missingId;
      }

      id = R.id.red_container;
      FrameLayout redContainer = ViewBindings.findChildViewById(rootView, id);
      if (redContainer == null) {
        break missingId;
      }

      id = R.id.sendTime;
      TextView sendTime = ViewBindings.findChildViewById(rootView, id);
      if (sendTime == null) {
        break missingId;
      }

      id = R.id.tag_view;
      MailCellTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tv_mail_subject;
      TextView tvMailSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSubject == null) {
        break missingId;
      }

      id = R.id.tv_mail_summary;
      TextView tvMailSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSummary == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      id = R.id.v_un_select;
      View vUnSelect = ViewBindings.findChildViewById(rootView, id);
      if (vUnSelect == null) {
        break missingId;
      }

      // The cast relies on the layout's top element being a ConstraintLayout. The arguments must
      // follow the constructor's parameter order exactly, because many neighbours share the type
      // View or TextView and a swap would still compile.
      return new PriorityBatchOptItemLayoutBinding((ConstraintLayout) rootView, attachContainer,
          barrier1, bottomHorizonDivider, checkbox, container2, container3, divider1, divider2,
          email, headView, highPriority, icNameContainer, intercourseEmailContainer,
          intercourseEmailMore, isRed, lowPriority, name, normalPriority, readFlag, redContainer,
          sendTime, tagView, tvMailSubject, tvMailSummary, vSelect, vUnSelect);
    }
    // Turns the numeric ID back into its full resource name, of the form package:id/entry. For
    // example, if tag_view were absent, the first 21 lookups succeed, id is R.id.tag_view, and the
    // message ends with id/tag_view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
