/*
 * Inflates the activity_image_browse layout and holds references to its root container, two
 * included layouts wrapped as nested bindings, and the error and thumbnail images. bind casts the
 * root first, then resolves each child in order, binding an included layout as soon as its view is
 * found. Any missing child ends binding with a NullPointerException naming the first absent id,
 * and the nested bind calls can fail on their own children as well.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.databinding.CommonImgPreviewTitleBinding;
import com.netease.android.flamingo.im.R;

public final class ActivityImageBrowseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The same object as rootView: bind passes the cast root for both parameters.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ItemImagesBrowseBinding imgPreviewContent;
    @NonNull
    public final CommonImgPreviewTitleBinding imgPreviewTitle;
    @NonNull
    public final ImageView ivError;
    @NonNull
    public final ImageView ivThumbnail;

    private ActivityImageBrowseBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ItemImagesBrowseBinding imgPreviewContent, @NonNull CommonImgPreviewTitleBinding imgPreviewTitle, @NonNull ImageView ivError, @NonNull ImageView ivThumbnail) {
        this.rootView = rootView;
        this.container = container;
        this.imgPreviewContent = imgPreviewContent;
        this.imgPreviewTitle = imgPreviewTitle;
        this.ivError = ivError;
        this.ivThumbnail = ivThumbnail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attachment happens below when requested, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_image_browse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageBrowseBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child is checked.
        ConstraintLayout container = (ConstraintLayout) rootView;
        int id = R.id.img_preview_content;
        View imgPreviewContent = ViewBindings.findChildViewById(rootView, id);
        if (imgPreviewContent != null) {
            // The nested binding is built immediately, so a failure inside
            // ItemImagesBrowseBinding.bind throws before the later lookups here run.
            ItemImagesBrowseBinding bindingImgPreviewContent = ItemImagesBrowseBinding.bind(imgPreviewContent);
            id = R.id.img_preview_title;
            View imgPreviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (imgPreviewTitle != null) {
                CommonImgPreviewTitleBinding bindingImgPreviewTitle = CommonImgPreviewTitleBinding.bind(imgPreviewTitle);
                id = R.id.iv_error;
                ImageView ivError = ViewBindings.findChildViewById(rootView, id);
                if (ivError != null) {
                    id = R.id.iv_thumbnail;
                    ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
                    if (ivThumbnail != null) {
                        // container fills both the rootView and container slots, so getRoot and
                        // the container field return the same view.
                        return new ActivityImageBrowseBinding(container, container, bindingImgPreviewContent, bindingImgPreviewTitle, ivError, ivThumbnail);
                    }
                }
            }
        }
        // Reached only when a direct lookup returned null; id holds that id, turned into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
