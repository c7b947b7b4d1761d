/*
 * Binds the avatar-switch intro layout, whose LinearLayoutCompat root holds one
 * ResizableImageView. Both inflate paths end in bind, which resolves that image by ID. If the
 * image is absent, bind throws with the image's resource name, so a returned binding always has
 * both fields set.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.ResizableImageView;
import com.netease.android.flamingo.R;

public final class AppActivityAvatarSwitchIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ResizableImageView showAvatarSample;

  private AppActivityAvatarSwitchIntroBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ResizableImageView showAvatarSample) {
    this.rootView = rootView;
    this.showAvatarSample = showAvatarSample;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityAvatarSwitchIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityAvatarSwitchIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; the root is attached by addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app__activity_avatar_switch_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityAvatarSwitchIntroBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so the code after the labelled block can name it; with a
    // single lookup the only ID ever reported is show_avatar_sample.
    int id;
    missingId: {
      id = R.id.show_avatar_sample;
      ResizableImageView showAvatarSample = ViewBindings.findChildViewById(rootView, id);
      if (showAvatarSample == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat, otherwise
      // ClassCastException is thrown.
      return new AppActivityAvatarSwitchIntroBinding((LinearLayoutCompat) rootView,
          showAvatarSample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
