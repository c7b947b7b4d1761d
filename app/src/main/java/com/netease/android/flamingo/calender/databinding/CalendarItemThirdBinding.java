/*
 * Binds the calendar__item_third layout, a RelativeLayout root holding five required children, to
 * public fields. inflate creates the tree and passes its root to bind. bind finds the account,
 * remove button, container, logo and title views in that order and builds the binding only when
 * all are present. If any lookup returns null, bind throws a NullPointerException naming the first
 * missing id, so a caller never gets a partly filled binding.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class CalendarItemThirdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView btnRemove;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final ImageView thirdLogo;

  @NonNull
  public final TextView title;

  private CalendarItemThirdBinding(@NonNull RelativeLayout rootView, @NonNull TextView account,
      @NonNull TextView btnRemove, @NonNull LinearLayout itemContainer,
      @NonNull ImageView thirdLogo, @NonNull TextView title) {
    this.rootView = rootView;
    this.account = account;
    this.btnRemove = btnRemove;
    this.itemContainer = itemContainer;
    this.thirdLogo = thirdLogo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarItemThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarItemThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout params. The
    // explicit addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.calendar__item_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemThirdBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out and reports the id that was looked up last.
    int id;
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btn_remove;
      TextView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.third_logo;
      ImageView thirdLogo = ViewBindings.findChildViewById(rootView, id);
      if (thirdLogo == null) {
        break missingId;
      }

      // title is checked last, so if both btn_remove and title are absent the message names
      // btn_remove, the earlier lookup.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is deferred to here, so a root that is not a RelativeLayout throws
      // ClassCastException only after all five children were found.
      return new CalendarItemThirdBinding((RelativeLayout) rootView, account, btnRemove,
          itemContainer, thirdLogo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
