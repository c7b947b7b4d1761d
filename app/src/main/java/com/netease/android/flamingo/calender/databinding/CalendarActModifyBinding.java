/*
 * Gives typed, non-null access to the submit button, container frame and back icon of
 * calendar__act_modify. Both inflate overloads inflate the layout and pass its root to bind, which
 * looks up each required child by id and builds the binding only when all three are found. A
 * missing id ends the search and is reported by resource name in a NullPointerException, so a
 * layout that drops one of these ids fails at bind time.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

/**
 * Binds calendar__act_modify: the invitee list container between the back icon and the submit button.
 */
public final class CalendarActModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final FrameLayout fContainer;

  @NonNull
  public final ImageView navigation;

  /**
   * Private, so every instance comes from bind after all of its lookups have succeeded.
   */
  private CalendarActModifyBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit, @NonNull FrameLayout fContainer, @NonNull ImageView navigation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.fContainer = fContainer;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent still supplies layout params; attaching, when asked, is
    // done just below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar__act_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarActModifyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the id that was not found.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.fContainer;
      FrameLayout fContainer = ViewBindings.findChildViewById(rootView, id);
      if (fContainer == null) {
        break missingId;
      }

      id = R.id.navigation;
      ImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      return new CalendarActModifyBinding((LinearLayout) rootView, btnSubmit, fContainer, navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
