/*
 * Wraps the fragment_mail_recent_img_layout layout as an object holding its root LinearLayout and
 * seven child views. These are two TextView buttons, a LinearLayout button, a RecyclerView, a
 * handle View, an empty-state TextView and a finish TextView. inflate produces the tree and passes
 * it to bind. bind resolves all seven ids one after another and returns a binding only when every
 * one is found; otherwise it throws, naming the first missing id.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

/**
 * Instances exist only with all seven references set, since bind is the sole caller of the private
 * constructor.
 */
public final class FragmentMailRecentImgLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btCancel;

    @NonNull
    public final LinearLayout btOpenImgs;

    @NonNull
    public final TextView psCompleteSelect;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Typed as a plain View, so callers get no subclass methods on it without a cast of their own.
     */
    @NonNull
    public final View topHandle;

    @NonNull
    public final TextView tvDataEmpty;

    @NonNull
    public final TextView vFinish;

    private FragmentMailRecentImgLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btCancel, @NonNull LinearLayout btOpenImgs,
            @NonNull TextView psCompleteSelect, @NonNull RecyclerView recycler,
            @NonNull View topHandle, @NonNull TextView tvDataEmpty, @NonNull TextView vFinish) {
        this.rootView = rootView;
        this.btCancel = btCancel;
        this.btOpenImgs = btOpenImgs;
        this.psCompleteSelect = psCompleteSelect;
        this.recycler = recycler;
        this.topHandle = topHandle;
        this.tvDataEmpty = tvDataEmpty;
        this.vFinish = vFinish;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMailRecentImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise the addView call
     * dereferences it.
     */
    @NonNull
    public static FragmentMailRecentImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned View is the layout's LinearLayout root rather than
        // parent, which is what the cast in bind requires.
        View root = inflater.inflate(R.layout.fragment_mail_recent_img_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first absent id in the order bt_cancel, bt_open_imgs, ps_complete_select,
     * recycler, top_handle, tv_data_empty, v_finish; later ids are not checked once one fails.
     */
    @NonNull
    public static FragmentMailRecentImgLayoutBinding bind(@NonNull View rootView) {
        // When a view is missing, id still holds the id that was looked up last.
        int id;
        // Breaking out of this labeled block is the only path to the throw below; completing every
        // lookup returns from inside it.
        missingId: {
            id = R.id.bt_cancel;
            TextView btCancel = ViewBindings.findChildViewById(rootView, id);
            if (btCancel == null) {
                break missingId;
            }

            id = R.id.bt_open_imgs;
            LinearLayout btOpenImgs = ViewBindings.findChildViewById(rootView, id);
            if (btOpenImgs == null) {
                break missingId;
            }

            id = R.id.ps_complete_select;
            TextView psCompleteSelect = ViewBindings.findChildViewById(rootView, id);
            if (psCompleteSelect == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // Because the variable is a plain View, any view class found under top_handle is
            // accepted here.
            id = R.id.top_handle;
            View topHandle = ViewBindings.findChildViewById(rootView, id);
            if (topHandle == null) {
                break missingId;
            }

            id = R.id.tv_data_empty;
            TextView tvDataEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDataEmpty == null) {
                break missingId;
            }

            id = R.id.v_finish;
            TextView vFinish = ViewBindings.findChildViewById(rootView, id);
            if (vFinish == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentMailRecentImgLayoutBinding((LinearLayout) rootView, btCancel,
                    btOpenImgs, psCompleteSelect, recycler, topHandle, tvDataEmpty, vFinish);
        }
        // id still holds the value assigned just before the failed lookup, and its resource name
        // becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
