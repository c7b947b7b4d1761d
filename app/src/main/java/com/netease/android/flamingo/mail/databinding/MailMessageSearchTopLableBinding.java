/*
 * Binds the label row of mail search results to typed fields. Its LinearLayout root holds a
 * local-label text view, a cloud-search text view and a cloud loading container.
 * MailMessageSearchBinding calls bind with the view it finds under container_label. inflate offers
 * the same path starting from R.layout.mail_message_search_top_lable.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MailMessageSearchTopLableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btSearchFromCloud;

  /**
   * Same object as rootView; bind takes it from the root rather than by ID lookup.
   */
  @NonNull
  public final LinearLayout containerLabel;

  @NonNull
  public final LinearLayout llCloudLoading;

  @NonNull
  public final TextView tvLocalLabel;

  private MailMessageSearchTopLableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btSearchFromCloud, @NonNull LinearLayout containerLabel,
      @NonNull LinearLayout llCloudLoading, @NonNull TextView tvLocalLabel) {
    this.rootView = rootView;
    this.btSearchFromCloud = btSearchFromCloud;
    this.containerLabel = containerLabel;
    this.llCloudLoading = llCloudLoading;
    this.tvLocalLabel = tvLocalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailMessageSearchTopLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailMessageSearchTopLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, only provides layout parameters; attaching is handled separately.
    View root = inflater.inflate(R.layout.mail_message_search_top_lable, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailMessageSearchTopLableBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bt_search_from_cloud;
      TextView btSearchFromCloud = ViewBindings.findChildViewById(rootView, id);
      if (btSearchFromCloud == null) {
        break missingId;
      }

      // This cast comes after the first lookup. A missing bt_search_from_cloud is therefore
      // reported before a wrong root type could throw ClassCastException here.
      LinearLayout containerLabel = (LinearLayout) rootView;

      id = R.id.ll_cloud_loading;
      LinearLayout llCloudLoading = ViewBindings.findChildViewById(rootView, id);
      if (llCloudLoading == null) {
        break missingId;
      }

      id = R.id.tv_local_label;
      TextView tvLocalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalLabel == null) {
        break missingId;
      }

      return new MailMessageSearchTopLableBinding((LinearLayout) rootView, btSearchFromCloud,
          containerLabel, llCloudLoading, tvLocalLabel);
    }
    // Example: if ll_cloud_loading is absent, id holds R.id.ll_cloud_loading at the break, and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
