/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes seven descendant views,
 * including a RecyclerView, two Buttons and an ImageView, as public final fields. The inflate
 * overloads create the view and pass it to bind, which looks up each required ID in order and
 * builds the binding only when all are present. The first missing ID stops bind with a
 * NullPointerException that names it.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class ActivityMailTagSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final TextView btCreate;

  @NonNull
  public final Button btCreateNewTag;

  @NonNull
  public final Button btFinishSelect;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.some_id and required like every other field; bind fails if it is absent.
   */
  @NonNull
  public final TextView someId;

  /**
   * Private so that instances come only from bind, where each argument has passed a null check.
   */
  private ActivityMailTagSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView btClose,
      @NonNull TextView btCreate, @NonNull Button btCreateNewTag, @NonNull Button btFinishSelect,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView recyclerView,
      @NonNull TextView someId) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btCreate = btCreate;
    this.btCreateNewTag = btCreateNewTag;
    this.btFinishSelect = btFinishSelect;
    this.llEmpty = llEmpty;
    this.recyclerView = recyclerView;
    this.someId = someId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailTagSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMailTagSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the LayoutParams type while false keeps the inflater from attaching; addView
    // below attaches instead and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mail_tag_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailTagSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after any break out of this block, it holds the
    // ID that was not found.
    missingId: {
      id = R.id.bt_close;
      // findChildViewById searches every descendant of rootView; null here skips straight to the
      // exception.
      ImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_create;
      TextView btCreate = ViewBindings.findChildViewById(rootView, id);
      if (btCreate == null) {
        break missingId;
      }

      id = R.id.bt_create_new_tag;
      Button btCreateNewTag = ViewBindings.findChildViewById(rootView, id);
      if (btCreateNewTag == null) {
        break missingId;
      }

      id = R.id.bt_finish_select;
      Button btFinishSelect = ViewBindings.findChildViewById(rootView, id);
      if (btFinishSelect == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.some_id;
      TextView someId = ViewBindings.findChildViewById(rootView, id);
      if (someId == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast still throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityMailTagSelectBinding((LinearLayout) rootView, btClose, btCreate,
          btCreateNewTag, btFinishSelect, llEmpty, recyclerView, someId);
    }
    // Example: if bt_close and bt_create are found but bt_create_new_tag is not, id equals
    // R.id.bt_create_new_tag, so the message ends with that resource's full name and the four
    // later lookups do not run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
