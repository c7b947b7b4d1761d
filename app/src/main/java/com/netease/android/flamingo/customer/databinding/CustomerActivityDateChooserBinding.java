/*
 * Binds a date chooser screen: a title bar with a back icon and page title, a RecyclerView of
 * dates, a custom date text view and a submit button, all under a LinearLayout root. The inflate
 * overloads create the tree from the layout resource and delegate to bind. bind finds the six
 * children by ID and fails fast with the name of the first one not present.
 */
package com.netease.android.flamingo.customer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.customer.R;

public final class CustomerActivityDateChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView customDate;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView pageTitle;

  /**
   * findChildViewById is generic and its result is cast on assignment, so a view of another class
   * under this ID makes bind throw ClassCastException.
   */
  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RelativeLayout titleBar;

  private CustomerActivityDateChooserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSubmit, @NonNull TextView customDate, @NonNull ImageView ivBack,
      @NonNull TextView pageTitle, @NonNull RecyclerView rvDate,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.customDate = customDate;
    this.ivBack = ivBack;
    this.pageTitle = pageTitle;
    this.rvDate = rvDate;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerActivityDateChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerActivityDateChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the inflated root is only added
    // to it through addView after inflation.
    View root = inflater.inflate(R.layout.customer__activity_date_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerActivityDateChooserBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order btnSubmit, custom_date, ivBack, pageTitle, rv_date, titleBar. If,
      // say, rv_date and titleBar were both absent, id would still be rv_date when the break
      // happens, and the message names it.
      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.custom_date;
      TextView customDate = ViewBindings.findChildViewById(rootView, id);
      if (customDate == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new CustomerActivityDateChooserBinding((LinearLayout) rootView, btnSubmit, customDate,
          ivBack, pageTitle, rvDate, titleBar);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // shows a readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
