/*
 * Maps a layout with a ConstraintLayout root onto typed, final references to its ten required
 * child views, including a ProgressButton and an EllipsizeTextView. The inflate overloads inflate
 * the layout and hand the root to bind, and bind can also be called on a root inflated elsewhere.
 * bind looks up each child by ID in a fixed order and constructs the binding only if all ten
 * exist; otherwise it throws with the name of the first missing ID.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.ProgressButton;
import com.netease.android.flamingo.common.R;
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class CommonActivityFilePreviewNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView attachmentType;

    @NonNull
    public final TextView bottomTip;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final ProgressButton btnDownload;

    /**
     * centerCard and logoContainer are nested ConstraintLayouts found under the root by ID, in the
     * same way as the leaf views.
     */
    @NonNull
    public final ConstraintLayout centerCard;

    @NonNull
    public final TextView expireTip;

    @NonNull
    public final ImageView fileIcon;

    /**
     * Typed as EllipsizeTextView, so the view under the fileName ID must be that class or a
     * subclass, or the typed assignment in bind fails at runtime.
     */
    @NonNull
    public final EllipsizeTextView fileName;

    @NonNull
    public final TextView fileSize;

    @NonNull
    public final ConstraintLayout logoContainer;

    private CommonActivityFilePreviewNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView attachmentType, @NonNull TextView bottomTip,
            @NonNull TextView btnCancel, @NonNull ProgressButton btnDownload,
            @NonNull ConstraintLayout centerCard, @NonNull TextView expireTip,
            @NonNull ImageView fileIcon, @NonNull EllipsizeTextView fileName,
            @NonNull TextView fileSize, @NonNull ConstraintLayout logoContainer) {
        this.rootView = rootView;
        this.attachmentType = attachmentType;
        this.bottomTip = bottomTip;
        this.btnCancel = btnCancel;
        this.btnDownload = btnDownload;
        this.centerCard = centerCard;
        this.expireTip = expireTip;
        this.fileIcon = fileIcon;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.logoContainer = logoContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonActivityFilePreviewNewBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes have no container to produce
        // layout params, and the root is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommonActivityFilePreviewNewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so that it returns this layout's root rather than the
        // parent, and the parent only supplies layout params. Attaching happens afterwards through
        // addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.common__activity_file_preview_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommonActivityFilePreviewNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup first stores its ID in id, so a break leaves id naming the failed lookup.
        // If, say, the first nine views resolve but logo_container does not, all nine lookups run
        // and the exception reports logo_container.
        missingId:
        {
            id = R.id.attachment_type;
            TextView attachmentType = ViewBindings.findChildViewById(rootView, id);
            if (attachmentType == null) {
                break missingId;
            }

            id = R.id.bottom_tip;
            TextView bottomTip = ViewBindings.findChildViewById(rootView, id);
            if (bottomTip == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnDownload;
            ProgressButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.center_card;
            ConstraintLayout centerCard = ViewBindings.findChildViewById(rootView, id);
            if (centerCard == null) {
                break missingId;
            }

            id = R.id.expire_tip;
            TextView expireTip = ViewBindings.findChildViewById(rootView, id);
            if (expireTip == null) {
                break missingId;
            }

            id = R.id.fileIcon;
            ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.fileName;
            EllipsizeTextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.fileSize;
            TextView fileSize = ViewBindings.findChildViewById(rootView, id);
            if (fileSize == null) {
                break missingId;
            }

            id = R.id.logo_container;
            ConstraintLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the root cast requires the view passed
            // to bind to be a ConstraintLayout.
            return new CommonActivityFilePreviewNewBinding((ConstraintLayout) rootView,
                    attachmentType, bottomTip, btnCancel, btnDownload, centerCard, expireTip,
                    fileIcon, fileName, fileSize, logoContainer);
        }
        // Runs only after a break; getResourceName turns the saved ID into a package:type/entry
        // string, for example one ending in id/expire_tip if that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
