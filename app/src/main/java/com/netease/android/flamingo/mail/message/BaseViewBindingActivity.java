/*
 * Base activity whose subclasses supply a ViewBinding: onCreate makes that binding's root the
 * content view, and getLayoutResId returns 0 instead of a layout id. A map caches views found by
 * id, so repeated lookups skip findViewById until the cache is cleared.
 */
package com.netease.android.flamingo.mail.message;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.netease.android.core.base.ui.activity.BaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseViewBindingActivity extends BaseActivity {

    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewBinding().getRoot());
    }


    public void _$_clearFindViewByIdCache() {
        this._$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        View view = this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Null results are not cached, so an id that is not found is searched again on every
            // call.
            if (view != null) {
                this._$_findViewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    public abstract ViewBinding initViewBinding();
}
