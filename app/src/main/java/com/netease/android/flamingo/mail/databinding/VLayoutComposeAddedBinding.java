/*
 * Binds a LinearLayout-rooted layout with six required children: the TextView addTv, three
 * LinearLayouts (btAddPraise, btAddScheduler, btAddTask), the header LinearLayout
 * composeAddHeaderLayout and the FrameLayout composeAddedContainer. Callers inflate it with either
 * overload. Both route through bind, which fetches every child by id and builds the binding only
 * when all six exist.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class VLayoutComposeAddedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final LinearLayout btAddPraise;

  @NonNull
  public final LinearLayout btAddScheduler;

  @NonNull
  public final LinearLayout btAddTask;

  @NonNull
  public final LinearLayout composeAddHeaderLayout;

  /**
   * The binding only holds a reference to this container; nothing here adds to or reads its
   * children.
   */
  @NonNull
  public final FrameLayout composeAddedContainer;

  private VLayoutComposeAddedBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv,
      @NonNull LinearLayout btAddPraise, @NonNull LinearLayout btAddScheduler,
      @NonNull LinearLayout btAddTask, @NonNull LinearLayout composeAddHeaderLayout,
      @NonNull FrameLayout composeAddedContainer) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.btAddPraise = btAddPraise;
    this.btAddScheduler = btAddScheduler;
    this.btAddTask = btAddTask;
    this.composeAddHeaderLayout = composeAddHeaderLayout;
    this.composeAddedContainer = composeAddedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VLayoutComposeAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLayoutComposeAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only contributes layout parameters. The addView below attaches
    // when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.v_layout_compose_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLayoutComposeAddedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in fixed order and stop at the first miss. id then still holds that view's
    // id, so the exception names exactly one missing view even if several are absent. For example,
    // missing bt_add_task and compose_added_container reports only bt_add_task.
    missingId: {
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.bt_add_praise;
      LinearLayout btAddPraise = ViewBindings.findChildViewById(rootView, id);
      if (btAddPraise == null) {
        break missingId;
      }

      id = R.id.bt_add_scheduler;
      LinearLayout btAddScheduler = ViewBindings.findChildViewById(rootView, id);
      if (btAddScheduler == null) {
        break missingId;
      }

      id = R.id.bt_add_task;
      LinearLayout btAddTask = ViewBindings.findChildViewById(rootView, id);
      if (btAddTask == null) {
        break missingId;
      }

      id = R.id.compose_add_header_layout;
      LinearLayout composeAddHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeAddHeaderLayout == null) {
        break missingId;
      }

      id = R.id.compose_added_container;
      FrameLayout composeAddedContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeAddedContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException instead of the missing-view exception.
      return new VLayoutComposeAddedBinding((LinearLayout) rootView, addTv, btAddPraise,
          btAddScheduler, btAddTask, composeAddHeaderLayout, composeAddedContainer);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable; this
    // runs only after a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
