/*
 * Binds the setting_language_layout layout, whose root is a RecyclerView that also serves as the
 * list of locales. No lookup by id is needed, so bind only checks for null and casts.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class SettingLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same view as getRoot(), exposed under a name specific to the list.
   */
  @NonNull
  public final RecyclerView localeRv;

  private SettingLanguageLayoutBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView localeRv) {
    this.rootView = rootView;
    this.localeRv = localeRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingLanguageLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // localeRv and the root are one object, so setting the adapter or layout manager through
    // either field changes the same list.
    RecyclerView localeRv = (RecyclerView) rootView;

    return new SettingLanguageLayoutBinding((RecyclerView) rootView, localeRv);
  }
}
