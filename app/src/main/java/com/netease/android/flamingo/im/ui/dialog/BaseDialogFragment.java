/*
 * Base dialog fragment that builds its content from a ViewBinding supplied by a subclass and
 * passes dismiss events on to listeners. onCreateView asks initViewBinding for the binding, hands
 * its root to the subclass's onCreateView hook, and returns that root. onDismiss first calls the
 * single listener set through setOnDismissListener, then every listener added through
 * addOnDismissListener, in the order they were added.
 */
package com.netease.android.flamingo.im.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Single listener slot; setting it again replaces the previous listener, and setting null
     * turns it off.
     */
    public OnDismissListener mOnDismissListener;

    private final List<com.netease.android.flamingo.common.dialog.BaseDialogFragment.OnDismissListener> dismissListeners = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // A null binding gives no content view, and the subclass hook below is then skipped.
        ViewBinding viewBinding = initViewBinding(inflater, container);
        if(viewBinding!=null){
            onCreateView(viewBinding.getRoot(),savedInstanceState);
        }
        return viewBinding!=null?viewBinding.getRoot():null;
    }

    public abstract ViewBinding initViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onCreateView(View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if(mOnDismissListener!=null){
            mOnDismissListener.onDismiss();
        }
        // Iterating over a copy lets a listener add another listener during the callback without a
        // ConcurrentModificationException; a listener added that way is first called on the next
        // dismiss.
        for (com.netease.android.flamingo.common.dialog.BaseDialogFragment.OnDismissListener listener : new ArrayList<>(dismissListeners)) {
            listener.onDismiss();
        }
    }

    /** Each listener added is told of every dismiss, after the one set by setOnDismissListener. */
    public void addOnDismissListener(com.netease.android.flamingo.common.dialog.BaseDialogFragment.OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    public void setCanceledOnTouchOutside(boolean outsideTouchable) {
        // getDialog() is null before the dialog is created, so a call made that early is ignored
        // and is not applied later.
        if(getDialog()!=null) {
            getDialog().setCanceledOnTouchOutside(outsideTouchable);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public interface OnDismissListener{
        void onDismiss();
    }
}
