/*
 * Binds a ConstraintLayout-rooted view tree holding four ImageViews and a TextView, and exposes
 * the root a second time as medalGroup. Both inflate overloads delegate to bind, which looks each
 * child up by id and throws a NullPointerException naming the first missing one.
 */
package com.netease.android.flamingo.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.R;

public final class ContactLayoutMedalBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as medalGroup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView medal1;

  @NonNull
  public final ImageView medal2;

  @NonNull
  public final ImageView medal3;

  @NonNull
  public final ImageView medal4;

  @NonNull
  public final ConstraintLayout medalGroup;

  @NonNull
  public final TextView totalMedals;

  private ContactLayoutMedalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView medal1,
      @NonNull ImageView medal2, @NonNull ImageView medal3, @NonNull ImageView medal4,
      @NonNull ConstraintLayout medalGroup, @NonNull TextView totalMedals) {
    this.rootView = rootView;
    this.medal1 = medal1;
    this.medal2 = medal2;
    this.medal3 = medal3;
    this.medal4 = medal4;
    this.medalGroup = medalGroup;
    this.totalMedals = totalMedals;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the resource are not applied and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the new root for bind; when attachToParent
    // is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.contact__layout_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutMedalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its id first, so a break leaves id holding the missing view's id; the
    // order is medal1 to medal4, then total_medals.
    missingId: {
      id = R.id.medal1;
      ImageView medal1 = ViewBindings.findChildViewById(rootView, id);
      if (medal1 == null) {
        break missingId;
      }

      id = R.id.medal2;
      ImageView medal2 = ViewBindings.findChildViewById(rootView, id);
      if (medal2 == null) {
        break missingId;
      }

      id = R.id.medal3;
      ImageView medal3 = ViewBindings.findChildViewById(rootView, id);
      if (medal3 == null) {
        break missingId;
      }

      id = R.id.medal4;
      ImageView medal4 = ViewBindings.findChildViewById(rootView, id);
      if (medal4 == null) {
        break missingId;
      }

      // medalGroup is the root itself, taken by cast rather than lookup, so it can never be the
      // view reported missing.
      ConstraintLayout medalGroup = (ConstraintLayout) rootView;

      id = R.id.total_medals;
      TextView totalMedals = ViewBindings.findChildViewById(rootView, id);
      if (totalMedals == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ContactLayoutMedalBinding((ConstraintLayout) rootView, medal1, medal2, medal3,
          medal4, medalGroup, totalMedals);
    }
    // Only reached through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
