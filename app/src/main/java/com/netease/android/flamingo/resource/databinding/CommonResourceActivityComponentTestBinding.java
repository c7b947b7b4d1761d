/*
 * Binds the component-test screen, whose root is a ScrollView, to typed final fields so callers
 * reach its eighteen required children without lookups of their own. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up each child in a fixed order and builds
 * the instance only when all are found; otherwise it throws naming the first absent id. getRoot
 * returns the ScrollView so the caller can set it as content or add it to a container.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;
import com.netease.android.flamingo.resource.breadcrumbs.BreadcrumbsLayout;
import com.netease.android.flamingo.resource.notice.NoticePrompt;

/**
 * Every field is final and set once, so binding a new tree means calling inflate or bind again and
 * using the new instance.
 */
public final class CommonResourceActivityComponentTestBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type narrows ViewBinding's View to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button breadCrumbsButton;

  @NonNull
  public final BreadcrumbsLayout breadCrumbsLayout;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final Button mark1;

  @NonNull
  public final Button mark2;

  @NonNull
  public final Button mark3;

  @NonNull
  public final Button mark4;

  @NonNull
  public final Button mark5;

  @NonNull
  public final Button mark6;

  @NonNull
  public final NoticePrompt noticePrompt;

  @NonNull
  public final Button plus;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final Button substract;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBread;

  /**
   * Private, so bind is the only way to obtain an instance. It stores each argument as given and
   * checks nothing itself.
   */
  private CommonResourceActivityComponentTestBinding(@NonNull ScrollView rootView,
      @NonNull Button breadCrumbsButton, @NonNull BreadcrumbsLayout breadCrumbsLayout,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull Button mark1,
      @NonNull Button mark2, @NonNull Button mark3, @NonNull Button mark4, @NonNull Button mark5,
      @NonNull Button mark6, @NonNull NoticePrompt noticePrompt, @NonNull Button plus,
      @NonNull ProgressBar progressBar1, @NonNull ProgressBar progressBar2,
      @NonNull Button substract, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvBread) {
    this.rootView = rootView;
    this.breadCrumbsButton = breadCrumbsButton;
    this.breadCrumbsLayout = breadCrumbsLayout;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.mark1 = mark1;
    this.mark2 = mark2;
    this.mark3 = mark3;
    this.mark4 = mark4;
    this.mark5 = mark5;
    this.mark6 = mark6;
    this.noticePrompt = noticePrompt;
    this.plus = plus;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.substract = substract;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBread = tvBread;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_* attributes from
   * the XML are not turned into layout params, and the caller must attach the root itself.
   */
  @NonNull
  public static CommonResourceActivityComponentTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static CommonResourceActivityComponentTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from the parent's type without adding it. Attaching happens separately below, so bind always
    // receives the bare root.
    View root = inflater.inflate(R.layout.common_resource__activity_component_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already built tree, not only one from inflate. Lookups go through
   * ViewBindings.findChildViewById, which searches the root's descendants rather than the root
   * itself. A root that is not a ViewGroup therefore fails on the first id, bread_crumbs_button.
   */
  @NonNull
  public static CommonResourceActivityComponentTestBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // Each step assigns id before its lookup, so on break id still holds the one that failed. For
    // example, if cl1 and tv2 are both absent, the two breadcrumb lookups pass, cl1 fails next,
    // and only cl1 is reported.
    missingId: {
      id = R.id.bread_crumbs_button;
      Button breadCrumbsButton = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbsButton == null) {
        break missingId;
      }

      id = R.id.bread_crumbs_layout;
      BreadcrumbsLayout breadCrumbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (breadCrumbsLayout == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.mark1;
      Button mark1 = ViewBindings.findChildViewById(rootView, id);
      if (mark1 == null) {
        break missingId;
      }

      id = R.id.mark2;
      Button mark2 = ViewBindings.findChildViewById(rootView, id);
      if (mark2 == null) {
        break missingId;
      }

      id = R.id.mark3;
      Button mark3 = ViewBindings.findChildViewById(rootView, id);
      if (mark3 == null) {
        break missingId;
      }

      id = R.id.mark4;
      Button mark4 = ViewBindings.findChildViewById(rootView, id);
      if (mark4 == null) {
        break missingId;
      }

      id = R.id.mark5;
      Button mark5 = ViewBindings.findChildViewById(rootView, id);
      if (mark5 == null) {
        break missingId;
      }

      id = R.id.mark6;
      Button mark6 = ViewBindings.findChildViewById(rootView, id);
      if (mark6 == null) {
        break missingId;
      }

      id = R.id.noticePrompt;
      NoticePrompt noticePrompt = ViewBindings.findChildViewById(rootView, id);
      if (noticePrompt == null) {
        break missingId;
      }

      id = R.id.plus;
      Button plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.substract;
      Button substract = ViewBindings.findChildViewById(rootView, id);
      if (substract == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_bread;
      TextView tvBread = ViewBindings.findChildViewById(rootView, id);
      if (tvBread == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast still throws ClassCastException
      // if rootView is not a ScrollView, even though every child was found.
      return new CommonResourceActivityComponentTestBinding((ScrollView) rootView, breadCrumbsButton,
          breadCrumbsLayout, cl1, cl2, mark1, mark2, mark3, mark4, mark5, mark6, noticePrompt, plus,
          progressBar1, progressBar2, substract, tv1, tv2, tvBread);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not among rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, means no field of a returned binding is ever null, which matches
    // the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
