/*
 * Keeps the compose form's checkbox and two text fields in two-way sync with the CommendModel held
 * by the bound view model. setViewmodel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads the model
 * once and pushes its values into the views; on a full pass it also attaches the three
 * InverseBindingListener fields. Those listeners run when the checked state or text changes and
 * write it back into the same CommendModel.
 */
package com.netease.android.flamingo.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.netease.android.flamingo.BR;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.medal.CommendComposeViewModel;
import com.netease.android.flamingo.mail.medal.CommendModel;

public class ActivityCommendatoryComposeBindingImpl extends ActivityCommendatoryComposeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. For example
        // nestScrollView goes to slot 5, which the constructor casts to ScrollView. Slots 0 to 4
        // (root, checkbox, both text fields, title bar include) are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nestScrollView, 5);
        sViewsWithIds.put(R.id.compose_tip, 6);
        sViewsWithIds.put(R.id.tip_title, 7);
        sViewsWithIds.put(R.id.tip_des, 8);
        sViewsWithIds.put(R.id.icon, 9);
        sViewsWithIds.put(R.id.commend_tip_close, 10);
        sViewsWithIds.put(R.id.tv_target_commend, 11);
        sViewsWithIds.put(R.id.iv_add_target_commend, 12);
        sViewsWithIds.put(R.id.tag_group, 13);
        sViewsWithIds.put(R.id.line_in_commendatory_object, 14);
        sViewsWithIds.put(R.id.medal_container, 15);
        sViewsWithIds.put(R.id.medal_awarded, 16);
        sViewsWithIds.put(R.id.medal_name, 17);
        sViewsWithIds.put(R.id.iv_medal_select, 18);
        sViewsWithIds.put(R.id.ic_medal_icon, 19);
        sViewsWithIds.put(R.id.commend_word, 20);
        sViewsWithIds.put(R.id.commend_limit, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundViewContainer;
    /**
     * Nullable because slot 4 may be empty, in which case no title bar binding is created.
     */
    @Nullable
    private final com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding boundView0;
    // Inverse Binding Event Handlers
    // writes the checkbox state back to viewmodel.commendModel.addWinnersToReceiver
    private InverseBindingListener commendatoryCheckboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = commendatoryCheckbox.isChecked();
            CommendComposeViewModel viewmodel = mViewmodel;
            // Both null checks are needed because the view model may be unset or hold no
            // CommendModel; in either case the new checked state is dropped.
            if (viewmodel != null) {
                CommendModel commendModel = viewmodel.getCommendModel();
                if (commendModel != null) {
                    commendModel.setAddWinnersToReceiver(checked);
                }
            }
        }
    };
    // writes the entered text back to viewmodel.commendModel.presentationWords
    private InverseBindingListener tieCommendWordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString converts the field's current text to a String for the model setter; a
            // missing view model or model again drops the value.
            String text = TextViewBindingAdapter.getTextString(tieCommendWord);
            CommendComposeViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                CommendModel commendModel = viewmodel.getCommendModel();
                if (commendModel != null) {
                    commendModel.setPresentationWords(text);
                }
            }
        }
    };
    // writes the entered text back to viewmodel.commendModel.presenter
    private InverseBindingListener tiePresenterandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the comment-word listener, but the text is written to the presenter
            // property.
            String text = TextViewBindingAdapter.getTextString(tiePresenter);
            CommendComposeViewModel viewmodel = mViewmodel;
            if (viewmodel != null) {
                CommendModel commendModel = viewmodel.getCommendModel();
                if (commendModel != null) {
                    commendModel.setPresenter(text);
                }
            }
        }
    };

    public ActivityCommendatoryComposeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the array at 22 so slots 0 to 21 exist; 21 is the highest slot used, for
        // commendLimit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the base constructor expects, e.g. slot 21 to
     * commendLimit and slot 1 to the checkbox. It passes 0 as the local field count because no
     * observable fields are watched.
     */
    private ActivityCommendatoryComposeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ScrollView) bindings[5]
            , (com.netease.android.flamingo.mail.medal.TagGroup) bindings[13]
            , (com.netease.android.flamingo.mail.medal.NestScrollTIET) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags of the views that carry bindings; the root is then tagged by setRootTag
        // so the binding can be retrieved from it.
        this.commendatoryCheckbox.setTag(null);
        Object bindings_4 = bindings[4];
        // The include is bound only if its view was found; otherwise boundView0 stays null.
        this.boundView0 = (bindings_4 != null) ? com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding.bind((View) bindings_4) : null;
        this.boundViewContainer = (android.widget.LinearLayout) bindings[0];
        this.boundViewContainer.setTag(null);
        this.tieCommendWord.setTag(null);
        this.tiePresenter.setTag(null);
        setRootTag(root);
        // Starts with the full flag so the first executeBindings both pushes values and attaches
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 alone triggers every branch of executeBindings,
                // because each branch tests a mask that includes 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewmodel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.netease.android.flamingo.mail.medal.CommendComposeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.netease.android.flamingo.mail.medal.CommendComposeViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // ORs in 0x1 so a pending full pass (0x2) is kept rather than overwritten.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable viewmodel property before the rebind runs.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so every change reports false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means bits set by a concurrent setViewmodel are
            // either taken now or trigger a later pass, never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewmodelCommendModelPresentationWords = null;
        boolean viewmodelCommendModelAddWinnersToReceiver = false;
        com.netease.android.flamingo.mail.medal.CommendComposeViewModel viewmodel = mViewmodel;
        java.lang.CharSequence viewmodelCommendModelPresenter = null;
        com.netease.android.flamingo.mail.medal.CommendModel viewmodelCommendModel = null;

        // Example: after setViewmodel alone the flags are 0x1; 0x1 & 0x3 is non-zero, so the model
        // is read and its values pushed, while the 0x2 branch below is skipped and the listeners
        // stay as attached before.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.commendModel
                    viewmodelCommendModel = viewmodel.getCommendModel();
                }


                // With a null view model or model the defaults remain, so the checkbox is
                // unchecked and both fields get null text.
                if (viewmodelCommendModel != null) {
                    // read viewmodel.commendModel.addWinnersToReceiver
                    viewmodelCommendModelAddWinnersToReceiver = viewmodelCommendModel.getAddWinnersToReceiver();
                    // read viewmodel.commendModel.presentationWords
                    viewmodelCommendModelPresentationWords = viewmodelCommendModel.getPresentationWords();
                    // read viewmodel.commendModel.presenter
                    viewmodelCommendModelPresenter = viewmodelCommendModel.getPresenter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.commendatoryCheckbox, viewmodelCommendModelAddWinnersToReceiver);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tieCommendWord, viewmodelCommendModelPresentationWords);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiePresenter, viewmodelCommendModelPresenter);
        }
        // Listeners are attached only on a full pass, so replacing the view model keeps the same
        // listener objects; the null arguments mean no extra before, on or after text callbacks.
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.commendatoryCheckbox, null, commendatoryCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tieCommendWord, null, null, null, tieCommendWordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiePresenter, null, null, null, tiePresenterandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): full
    flag mapping end*/
}
