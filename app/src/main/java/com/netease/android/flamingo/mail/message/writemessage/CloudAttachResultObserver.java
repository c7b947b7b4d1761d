/*
 * LiveData observer for the compose screen. It casts each emitted value to Resource and passes it
 * to FileChooser.onAddCloudDiskAttachResult, together with the mail model, view model, activity,
 * attachment container and scroll view captured at construction.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer;
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel;

public final class CloudAttachResultObserver implements Observer {

  public final ScrollView scrollView;
  public final EditableMailModel model;
  public final MessageComposeActivity activity;
  public final EditAttachedContainer container;
  public final MessageComposeViewModel viewModel;

  /**
   * The constructor's parameter order differs from the handler's argument order. onChanged pairs
   * the fields by name.
   */
  public CloudAttachResultObserver(ScrollView scrollView, EditableMailModel model,
      MessageComposeActivity messageComposeActivity,
      EditAttachedContainer editAttachedContainer,
      MessageComposeViewModel messageComposeViewModel) {
    this.model = model;
    this.viewModel = messageComposeViewModel;
    this.activity = messageComposeActivity;
    this.container = editAttachedContainer;
    this.scrollView = scrollView;
  }

  @Override
  public final void onChanged(Object object) {
    FileChooser.onAddCloudDiskAttachResult(this.model, this.viewModel, this.activity, this.container,
        this.scrollView, (Resource) object);
  }
}
