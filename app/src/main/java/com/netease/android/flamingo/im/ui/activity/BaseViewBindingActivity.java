/*
 * Base activity whose subclasses supply a ViewBinding: onCreate calls initViewBinding after
 * super.onCreate and makes the binding's root the content view, while getLayoutResId returns 0. A
 * per-activity map caches views by id; _$_findCachedViewById fills it lazily and
 * _$_clearFindViewByIdCache empties it.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseViewBindingActivity extends BaseIMActivity {

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public abstract ViewBinding initViewBinding();

    @Override public int getLayoutResId() {
        return 0;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewBinding viewBinding = initViewBinding();
        setContentView(viewBinding.getRoot());
    }

    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    /**
     * A cache miss falls back to findViewById. A null result is returned without being stored, so
     * a later call for the same id searches the hierarchy again.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> view = this._$_findViewCache;
        View view2 = view.get(i);
        if (view2 == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            view.put(i, findViewById);
            return findViewById;
        }
        return view2;
    }
}
