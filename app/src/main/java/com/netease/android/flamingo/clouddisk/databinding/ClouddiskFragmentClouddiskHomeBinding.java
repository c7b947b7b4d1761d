/*
 * Binds the clouddisk__fragment_clouddisk_home layout to typed fields: the personal, corporate,
 * cloud-attachment and email-attachment entries with their icons and labels, three text views, a
 * divider, a create button, a tab layout, a ViewPager2 and a nested toolbar. Inflation feeds into
 * bind, which resolves twenty child views in a fixed order and hands the toolbar subtree to
 * CloudToolBarBinding.bind before calling the private constructor. A missing view aborts with a
 * NullPointerException naming the first absent id, so a constructed instance never holds a null
 * field. The toolbar field is a binding object rather than a view; its own view is reached through
 * toolbar.getRoot().
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.flamingo.clouddisk.R;

public final class ClouddiskFragmentClouddiskHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cloudAttachment;

  @NonNull
  public final FrameLayout cloudAttachmentIc;

  @NonNull
  public final TextView cloudAttachmentText;

  @NonNull
  public final AppCompatTextView collectionClouddisk;

  @NonNull
  public final FrameLayout corpIcon;

  @NonNull
  public final TextView corpText;

  @NonNull
  public final ConstraintLayout corporateSpace;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView docCreate;

  @NonNull
  public final ConstraintLayout emailsAttachment;

  @NonNull
  public final FrameLayout emailsAttachmentIcon;

  @NonNull
  public final TextView emailsAttachmentText;

  @NonNull
  public final FrameLayout personalIcon;

  @NonNull
  public final ConstraintLayout personalSpace;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final AppCompatTextView recentlyFiles;

  @NonNull
  public final AppCompatTextView shareClouddisk;

  @NonNull
  public final DslTabLayout tab;

  /**
   * Holds a nested binding, not a view. The toolbar's menu, search button, badge, reminder and
   * title are reached through this object, and its getRoot is the view found under R.id.toolbar.
   */
  @NonNull
  public final CloudToolBarBinding toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ClouddiskFragmentClouddiskHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cloudAttachment, @NonNull FrameLayout cloudAttachmentIc,
      @NonNull TextView cloudAttachmentText, @NonNull AppCompatTextView collectionClouddisk,
      @NonNull FrameLayout corpIcon, @NonNull TextView corpText,
      @NonNull ConstraintLayout corporateSpace, @NonNull View divider, @NonNull ImageView docCreate,
      @NonNull ConstraintLayout emailsAttachment, @NonNull FrameLayout emailsAttachmentIcon,
      @NonNull TextView emailsAttachmentText, @NonNull FrameLayout personalIcon,
      @NonNull ConstraintLayout personalSpace, @NonNull TextView personalText,
      @NonNull AppCompatTextView recentlyFiles, @NonNull AppCompatTextView shareClouddisk,
      @NonNull DslTabLayout tab, @NonNull CloudToolBarBinding toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.cloudAttachment = cloudAttachment;
    this.cloudAttachmentIc = cloudAttachmentIc;
    this.cloudAttachmentText = cloudAttachmentText;
    this.collectionClouddisk = collectionClouddisk;
    this.corpIcon = corpIcon;
    this.corpText = corpText;
    this.corporateSpace = corporateSpace;
    this.divider = divider;
    this.docCreate = docCreate;
    this.emailsAttachment = emailsAttachment;
    this.emailsAttachmentIcon = emailsAttachmentIcon;
    this.emailsAttachmentText = emailsAttachmentText;
    this.personalIcon = personalIcon;
    this.personalSpace = personalSpace;
    this.personalText = personalText;
    this.recentlyFiles = recentlyFiles;
    this.shareClouddisk = shareClouddisk;
    this.tab = tab;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddiskFragmentClouddiskHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the XML root are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddiskFragmentClouddiskHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflated root itself is returned. When attachToParent
    // is true it is added by hand below, after layout params were generated from the parent.
    View root = inflater.inflate(R.layout.clouddisk__fragment_clouddisk_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddiskFragmentClouddiskHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cloud_attachment;
      // Lookups search only below rootView and run in a fixed order, and the first miss ends the
      // search. For example, if both divider and tab are absent, only divider is reported, because
      // it is checked earlier.
      ConstraintLayout cloudAttachment = ViewBindings.findChildViewById(rootView, id);
      if (cloudAttachment == null) {
        break missingId;
      }

      id = R.id.cloud_attachment_ic;
      FrameLayout cloudAttachmentIc = ViewBindings.findChildViewById(rootView, id);
      if (cloudAttachmentIc == null) {
        break missingId;
      }

      id = R.id.cloud_attachment_text;
      TextView cloudAttachmentText = ViewBindings.findChildViewById(rootView, id);
      if (cloudAttachmentText == null) {
        break missingId;
      }

      id = R.id.collection_clouddisk;
      AppCompatTextView collectionClouddisk = ViewBindings.findChildViewById(rootView, id);
      if (collectionClouddisk == null) {
        break missingId;
      }

      id = R.id.corp_icon;
      FrameLayout corpIcon = ViewBindings.findChildViewById(rootView, id);
      if (corpIcon == null) {
        break missingId;
      }

      id = R.id.corp_text;
      TextView corpText = ViewBindings.findChildViewById(rootView, id);
      if (corpText == null) {
        break missingId;
      }

      id = R.id.corporate_space;
      ConstraintLayout corporateSpace = ViewBindings.findChildViewById(rootView, id);
      if (corporateSpace == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.doc_create;
      ImageView docCreate = ViewBindings.findChildViewById(rootView, id);
      if (docCreate == null) {
        break missingId;
      }

      id = R.id.emails_attachment;
      ConstraintLayout emailsAttachment = ViewBindings.findChildViewById(rootView, id);
      if (emailsAttachment == null) {
        break missingId;
      }

      id = R.id.emails_attachment_icon;
      FrameLayout emailsAttachmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailsAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.emails_attachment_text;
      TextView emailsAttachmentText = ViewBindings.findChildViewById(rootView, id);
      if (emailsAttachmentText == null) {
        break missingId;
      }

      id = R.id.personal_icon;
      FrameLayout personalIcon = ViewBindings.findChildViewById(rootView, id);
      if (personalIcon == null) {
        break missingId;
      }

      id = R.id.personal_space;
      ConstraintLayout personalSpace = ViewBindings.findChildViewById(rootView, id);
      if (personalSpace == null) {
        break missingId;
      }

      id = R.id.personal_text;
      TextView personalText = ViewBindings.findChildViewById(rootView, id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.recently_files;
      AppCompatTextView recentlyFiles = ViewBindings.findChildViewById(rootView, id);
      if (recentlyFiles == null) {
        break missingId;
      }

      id = R.id.share_clouddisk;
      AppCompatTextView shareClouddisk = ViewBindings.findChildViewById(rootView, id);
      if (shareClouddisk == null) {
        break missingId;
      }

      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its subtree matters here. The typed toolbar
      // children are resolved by the nested bind on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs before viewPager is checked. A toolbar that lacks one of its own children throws
      // from CloudToolBarBinding.bind with that child's id, even if viewPager is also missing. It
      // also throws a ClassCastException if the toolbar view is not a ConstraintLayout.
      CloudToolBarBinding binding_toolbar = CloudToolBarBinding.bind(toolbar);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This is reached only after all twenty checks pass. The cast throws a ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ClouddiskFragmentClouddiskHomeBinding((ConstraintLayout) rootView,
          cloudAttachment, cloudAttachmentIc, cloudAttachmentText, collectionClouddisk, corpIcon,
          corpText, corporateSpace, divider, docCreate, emailsAttachment, emailsAttachmentIcon,
          emailsAttachmentText, personalIcon, personalSpace, personalText, recentlyFiles,
          shareClouddisk, tab, binding_toolbar, viewPager);
    }
    // id holds the first id whose lookup failed. For example, a layout without recently_files
    // yields a message ending in the package:type/entry name of recently_files.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
