/*
 * Observer that passes each emitted Resource to FileChooser.onConvertAttachToCloudResult. With it
 * go the mail model, view model, compose activity, attachment container and scroll view fixed at
 * construction. It has the same shape as the cloud-disk attachment observer and differs only in
 * the handler it calls.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachedContainer;
import com.netease.android.flamingo.mail.viewmodels.compose.MessageComposeViewModel;

public final class ConvertAttachToCloudObserver implements Observer {

  public final MessageComposeViewModel viewModel;
  public final MessageComposeActivity activity;
  public final EditableMailModel model;
  public final EditAttachedContainer container;
  public final ScrollView scrollView;

  public ConvertAttachToCloudObserver(ScrollView scrollView, EditableMailModel model,
      MessageComposeActivity activity,
      EditAttachedContainer editAttachedContainer,
      MessageComposeViewModel viewModel) {
    this.activity = activity;
    this.model = model;
    this.container = editAttachedContainer;
    this.scrollView = scrollView;
    this.viewModel = viewModel;
  }

  @Override
  public final void onChanged(Object object) {
    FileChooser.onConvertAttachToCloudResult(this.model, this.viewModel, this.activity,
        this.container, this.scrollView, (Resource) object);
  }
}
