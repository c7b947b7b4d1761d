/*
 * Binds the activity_multi_medal layout to seventeen typed child references plus its
 * ConstraintLayout root. The children include a SuperViewPager2, a RecyclerView, a RelativeLayout
 * title bar, a back ImageView, the error and loading LinearLayouts, and a set_profile_pendant
 * ConstraintLayout with an ImageView and TextView of the same prefix. inflate always passes the
 * new view to bind. bind checks every child in order and then calls the private constructor, or
 * throws naming the first id it could not find.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.medal.SuperViewPager2;

public final class ActivityMultiMedalBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the inflated root to it; setProfilePendant is a
   * separate ConstraintLayout found among the children, not this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final TextView medalCount;

  @NonNull
  public final TextView medalDes;

  @NonNull
  public final TextView medalName;

  @NonNull
  public final TextView medalNotGet;

  @NonNull
  public final SuperViewPager2 multiViewpager;

  @NonNull
  public final TextView pageStatusMessage;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RecyclerView rvLetters;

  @NonNull
  public final ConstraintLayout setProfilePendant;

  @NonNull
  public final ImageView setProfilePendantIv;

  @NonNull
  public final TextView setProfilePendantTv;

  @NonNull
  public final TextView tips;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so every instance comes from bind with all seventeen children already checked
   * non-null; the constructor only stores them.
   */
  private ActivityMultiMedalBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ImageView btnBack,
      @NonNull LinearLayout error, @NonNull LinearLayout loading, @NonNull TextView medalCount,
      @NonNull TextView medalDes, @NonNull TextView medalName, @NonNull TextView medalNotGet,
      @NonNull SuperViewPager2 multiViewpager, @NonNull TextView pageStatusMessage,
      @NonNull TextView retryBtn, @NonNull RecyclerView rvLetters,
      @NonNull ConstraintLayout setProfilePendant, @NonNull ImageView setProfilePendantIv,
      @NonNull TextView setProfilePendantTv, @NonNull TextView tips,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnBack = btnBack;
    this.error = error;
    this.loading = loading;
    this.medalCount = medalCount;
    this.medalDes = medalDes;
    this.medalName = medalName;
    this.medalNotGet = medalNotGet;
    this.multiViewpager = multiViewpager;
    this.pageStatusMessage = pageStatusMessage;
    this.retryBtn = retryBtn;
    this.rvLetters = rvLetters;
    this.setProfilePendant = setProfilePendant;
    this.setProfilePendantIv = setProfilePendantIv;
    this.setProfilePendantTv = setProfilePendantTv;
    this.tips = tips;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without a parent's layout parameters and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root that bind needs. Attaching
    // happens afterwards and requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_multi_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiMedalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order and set id first, so the error names the earliest missing view.
    // If btn_back and titleBar are both absent, id holds R.id.btn_back at the break and titleBar
    // is never searched for.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // error, loading, page_status_message and retry_btn use the same R.id fields that
      // ActivityMedalListBinding looks up, so both bindings search for the same int ids.
      id = R.id.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.medal_count;
      TextView medalCount = ViewBindings.findChildViewById(rootView, id);
      if (medalCount == null) {
        break missingId;
      }

      id = R.id.medal_des;
      TextView medalDes = ViewBindings.findChildViewById(rootView, id);
      if (medalDes == null) {
        break missingId;
      }

      id = R.id.medal_name;
      TextView medalName = ViewBindings.findChildViewById(rootView, id);
      if (medalName == null) {
        break missingId;
      }

      id = R.id.medal_not_get;
      TextView medalNotGet = ViewBindings.findChildViewById(rootView, id);
      if (medalNotGet == null) {
        break missingId;
      }

      id = R.id.multi_viewpager;
      // The lookup is generic, so the SuperViewPager2 type comes only from this declaration; a
      // view with this id of another class fails with ClassCastException at this assignment.
      SuperViewPager2 multiViewpager = ViewBindings.findChildViewById(rootView, id);
      if (multiViewpager == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rv_letters;
      RecyclerView rvLetters = ViewBindings.findChildViewById(rootView, id);
      if (rvLetters == null) {
        break missingId;
      }

      // This lookup and the two after it search everything below rootView. They find
      // set_profile_pendant_iv and set_profile_pendant_tv wherever they sit, not only inside
      // setProfilePendant.
      id = R.id.set_profile_pendant;
      ConstraintLayout setProfilePendant = ViewBindings.findChildViewById(rootView, id);
      if (setProfilePendant == null) {
        break missingId;
      }

      id = R.id.set_profile_pendant_iv;
      ImageView setProfilePendantIv = ViewBindings.findChildViewById(rootView, id);
      if (setProfilePendantIv == null) {
        break missingId;
      }

      id = R.id.set_profile_pendant_tv;
      TextView setProfilePendantTv = ViewBindings.findChildViewById(rootView, id);
      if (setProfilePendantTv == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Built only after all seventeen lookups succeed; the root cast runs last, so a wrong root
      // type throws ClassCastException instead of the missing-view error.
      return new ActivityMultiMedalBinding((ConstraintLayout) rootView, bottomContainer, btnBack,
          error, loading, medalCount, medalDes, medalName, medalNotGet, multiViewpager,
          pageStatusMessage, retryBtn, rvLetters, setProfilePendant, setProfilePendantIv,
          setProfilePendantTv, tips, titleBar);
    }
    // getResourceName turns the saved int back into a package:id/entry name, so a missing title
    // bar yields a message ending in id/titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so the failure surfaces as soon as inflate or
    // bind is called, before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
