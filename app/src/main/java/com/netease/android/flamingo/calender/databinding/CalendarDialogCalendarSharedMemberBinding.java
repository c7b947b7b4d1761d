/*
 * Binds the calendar__dialog_calendar_shared_member layout. inflate builds the view tree, and bind
 * resolves seven child views by ID in a fixed order before passing them, with the LinearLayout
 * root, to the private constructor. If any lookup fails, no binding is created and a
 * NullPointerException names the first missing ID, so every public field of a returned instance is
 * non-null.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.calender.R;

public final class CalendarDialogCalendarSharedMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final TextView deleteMember;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llDepartment;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView publixRv;

  /**
   * Private so that instances come only from bind, which has already null-checked each view.
   */
  private CalendarDialogCalendarSharedMemberBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull TextView deleteMember,
      @NonNull TextView email, @NonNull ImageView ivClose, @NonNull LinearLayout llDepartment,
      @NonNull TextView name, @NonNull RecyclerView publixRv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteMember = deleteMember;
    this.email = email;
    this.ivClose = ivClose;
    this.llDepartment = llDepartment;
    this.name = name;
    this.publixRv = publixRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent; the result is detached, and its root has no container
   * layout params until the caller adds it somewhere.
   */
  @NonNull
  public static CalendarDialogCalendarSharedMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDialogCalendarSharedMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root even when parent is given,
    // since parent is used only for layout params; the optional attach follows.
    View root = inflater.inflate(R.layout.calendar__dialog_calendar_shared_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDialogCalendarSharedMemberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one so the error path can
    // report which view was absent. For example, if email is missing, avatar and deleteMember
    // succeed, the block breaks with id = R.id.email, and ivClose onward is never searched.
    missingId: {
      id = R.id.avatar;
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.deleteMember;
      TextView deleteMember = ViewBindings.findChildViewById(rootView, id);
      if (deleteMember == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llDepartment;
      LinearLayout llDepartment = ViewBindings.findChildViewById(rootView, id);
      if (llDepartment == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.publixRv;
      RecyclerView publixRv = ViewBindings.findChildViewById(rootView, id);
      if (publixRv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CalendarDialogCalendarSharedMemberBinding((LinearLayout) rootView, avatar,
          deleteMember, email, ivClose, llDepartment, name, publixRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
