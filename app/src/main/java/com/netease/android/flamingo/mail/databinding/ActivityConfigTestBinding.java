/*
 * Holds the seven views of the activity_config_test layout, a LinearLayout root with six buttons
 * and one TextView, and builds them from an inflated tree. inflate never lets the inflater attach;
 * it adds the root to the parent itself when asked. Both inflate paths end in bind, which looks up
 * each child by id in a fixed order. If any lookup returns null, bind stops at that id and throws
 * NullPointerException naming the missing resource, so a partly matching layout never yields a
 * binding.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class ActivityConfigTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button asycLocal;

  @NonNull
  public final Button btCheckMail;

  @NonNull
  public final Button btNetCheck;

  @NonNull
  public final Button btSentApm;

  @NonNull
  public final Button cleanConfig;

  @NonNull
  public final Button lookLocal;

  @NonNull
  public final TextView tvLocal;

  private ActivityConfigTestBinding(@NonNull LinearLayout rootView, @NonNull Button asycLocal,
      @NonNull Button btCheckMail, @NonNull Button btNetCheck, @NonNull Button btSentApm,
      @NonNull Button cleanConfig, @NonNull Button lookLocal, @NonNull TextView tvLocal) {
    this.rootView = rootView;
    this.asycLocal = asycLocal;
    this.btCheckMail = btCheckMail;
    this.btNetCheck = btNetCheck;
    this.btSentApm = btSentApm;
    this.cleanConfig = cleanConfig;
    this.lookLocal = lookLocal;
    this.tvLocal = tvLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so root is always the layout's own top
    // view; parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_config_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigTestBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one error path while id still holds the id
    // that failed. For example, if bt_net_check is absent, the first two lookups pass and the
    // message names bt_net_check's resource.
    missingId: {
      id = R.id.asyc_local;
      Button asycLocal = ViewBindings.findChildViewById(rootView, id);
      if (asycLocal == null) {
        break missingId;
      }

      id = R.id.bt_check_mail;
      Button btCheckMail = ViewBindings.findChildViewById(rootView, id);
      if (btCheckMail == null) {
        break missingId;
      }

      id = R.id.bt_net_check;
      Button btNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (btNetCheck == null) {
        break missingId;
      }

      id = R.id.bt_sent_apm;
      Button btSentApm = ViewBindings.findChildViewById(rootView, id);
      if (btSentApm == null) {
        break missingId;
      }

      id = R.id.clean_config;
      Button cleanConfig = ViewBindings.findChildViewById(rootView, id);
      if (cleanConfig == null) {
        break missingId;
      }

      id = R.id.look_local;
      Button lookLocal = ViewBindings.findChildViewById(rootView, id);
      if (lookLocal == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ActivityConfigTestBinding((LinearLayout) rootView, asycLocal, btCheckMail,
          btNetCheck, btSentApm, cleanConfig, lookLocal, tvLocal);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
