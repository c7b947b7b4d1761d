/*
 * Binds the cb__layout_medal layout: a ConstraintLayout root with four medal ImageViews and a
 * totalMedals TextView. The root also serves as medalGroup, so that field and getRoot return the
 * same object. inflate builds the tree and delegates to bind, which looks up the five children by
 * id in order and throws at the first one absent.
 */
package com.netease.android.flamingo.contact.business.databinding;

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

import com.netease.android.flamingo.contact.business.R;

public final class CbLayoutMedalBinding implements ViewBinding {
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

  private CbLayoutMedalBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView medal1,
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
  public static CbLayoutMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbLayoutMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does it, and a null parent with
    // attachToParent set to true throws there.
    View root = inflater.inflate(R.layout.cb__layout_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbLayoutMedalBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // The four medals are checked in order. If medal3 is missing, medal1 and medal2 are found,
      // id holds R.id.medal3 at the break, and neither medal4 nor total_medals is searched.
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

      // medalGroup is the root itself, so it needs no lookup and can never be reported missing. id
      // still holds R.id.medal4 at this point, but it is reassigned before the next break.
      ConstraintLayout medalGroup = (ConstraintLayout) rootView;

      id = R.id.total_medals;
      TextView totalMedals = ViewBindings.findChildViewById(rootView, id);
      if (totalMedals == null) {
        break missingId;
      }

      // rootView is cast twice, once for medalGroup and once for the root field, so both hold the
      // same ConstraintLayout.
      return new CbLayoutMedalBinding((ConstraintLayout) rootView, medal1, medal2, medal3, medal4,
          medalGroup, totalMedals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
