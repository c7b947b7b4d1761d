package com.netease.android.flamingo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.android.flamingo.mail.databinding.ActivityCommendatoryComposeBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's one data-binding layout, activity_commendatory_compose, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != com.netease.android.flamingo.mail.R.layout.activity_commendatory_compose) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if ("layout/activity_commendatory_compose_0".equals(tag)) {
            return new ActivityCommendatoryComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_commendatory_compose is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_commendatory_compose_0".equals(tag)
                ? com.netease.android.flamingo.mail.R.layout.activity_commendatory_compose : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case BR._all: return "_all";
            case BR.viewmodel: return "viewmodel";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
