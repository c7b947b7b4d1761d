/*
 * Base activity that takes its content from a ViewBinding instead of a layout id, and keeps a map
 * cache of looked-up views by id.
 */
package com.netease.android.flamingo.calender.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.netease.android.core.base.ui.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseViewBindingActivity extends BaseActivity {
    /**
     * Holds only views that were found; ids with no view are looked up again on every request.
     */
    public Map<Integer,View> _$_findViewCache = new LinkedHashMap();

    public abstract ViewBinding initViewBinding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses build their binding here, and its root becomes the content view;
        // initViewBinding() is called once per onCreate.
        setContentView(initViewBinding().getRoot());
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 because the content view comes from the binding, not a layout resource.
        return 0;
    }

    @Override
    public View _$_findCachedViewById(int i) {
        // Checks the cache first, falls back to findViewById, and stores the view only when one
        // was found.
        Map map = this._$_findViewCache;
        View viewById = (View) map.get(Integer.valueOf(i));
        if (viewById == null) {
            viewById = findViewById(i);
            if (viewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), viewById);
        }
        return viewById;
    }
}
