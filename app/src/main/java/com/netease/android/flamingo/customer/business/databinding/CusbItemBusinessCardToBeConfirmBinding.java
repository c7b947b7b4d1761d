/*
 * Binds the to-be-confirmed business-card item, whose root is a SwipeMenuLayoutAndRight, to typed
 * references for eleven children found by id, plus the root itself. Both inflate methods funnel
 * into bind, which searches for the ids in a fixed order. bind either builds the holder or throws
 * naming the first id that is absent. The root is exposed twice, through getRoot and through the
 * swipeLayout field, and both give the same object.
 */
package com.netease.android.flamingo.customer.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.customer.business.R;

public final class CusbItemBusinessCardToBeConfirmBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind also stores the same view in swipeLayout.
   */
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout delete;

  @NonNull
  public final LinearLayout edit;

  @NonNull
  public final TextView isCustomer;

  @NonNull
  public final ImageView ivItemSessionSticktop;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView; bind takes it by casting the root instead of searching by id.
   */
  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  @NonNull
  public final TextView tvItemSessionSticktop;

  /**
   * Private, so only bind creates instances, once all eleven lookups have succeeded.
   */
  private CusbItemBusinessCardToBeConfirmBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull ShapeableImageView cardImage, @NonNull ConstraintLayout cardLayout,
      @NonNull CheckBox checkBox, @NonNull TextView companyName, @NonNull LinearLayout delete,
      @NonNull LinearLayout edit, @NonNull TextView isCustomer,
      @NonNull ImageView ivItemSessionSticktop, @NonNull TextView jobTitle, @NonNull TextView name,
      @NonNull SwipeMenuLayoutAndRight swipeLayout, @NonNull TextView tvItemSessionSticktop) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardLayout = cardLayout;
    this.checkBox = checkBox;
    this.companyName = companyName;
    this.delete = delete;
    this.edit = edit;
    this.isCustomer = isCustomer;
    this.ivItemSessionSticktop = ivItemSessionSticktop;
    this.jobTitle = jobTitle;
    this.name = name;
    this.swipeLayout = swipeLayout;
    this.tvItemSessionSticktop = tvItemSessionSticktop;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static CusbItemBusinessCardToBeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout params are not generated against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CusbItemBusinessCardToBeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the item root, which bind needs; a
    // parent supplied with attachToParent false is only used for layout params.
    View root = inflater.inflate(R.layout.cusb__item_business_card_to_be_confirm, parent, false);
    // A true flag with a null parent fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusbItemBusinessCardToBeConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.card_image;
      // The lookup's generic result is cast to the local's declared type, so a view of another
      // type under this id throws ClassCastException rather than the missing-view error.
      ShapeableImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.delete;
      LinearLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit;
      LinearLayout edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.is_customer;
      TextView isCustomer = ViewBindings.findChildViewById(rootView, id);
      if (isCustomer == null) {
        break missingId;
      }

      id = R.id.iv_item_session_sticktop;
      ImageView ivItemSessionSticktop = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSessionSticktop == null) {
        break missingId;
      }

      id = R.id.job_title;
      TextView jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The swipe layout is the root itself, so it is cast rather than looked up and id is left
      // unchanged. A root of another type throws ClassCastException here. This happens before the
      // last lookup, so the error appears even when tv_item_session_sticktop is also missing.
      SwipeMenuLayoutAndRight swipeLayout = (SwipeMenuLayoutAndRight) rootView;

      // The last lookup; its absence is reported only once the root cast above has passed.
      id = R.id.tv_item_session_sticktop;
      TextView tvItemSessionSticktop = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionSticktop == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail, since it already passed the cast to
      // swipeLayout.
      return new CusbItemBusinessCardToBeConfirmBinding((SwipeMenuLayoutAndRight) rootView,
          cardImage, cardLayout, checkBox, companyName, delete, edit, isCustomer,
          ivItemSessionSticktop, jobTitle, name, swipeLayout, tvItemSessionSticktop);
    }
    // Example: if every view up to job_title is found but name is not, id holds R.id.name. The
    // exception text then ends with the full resource name, in the form package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
