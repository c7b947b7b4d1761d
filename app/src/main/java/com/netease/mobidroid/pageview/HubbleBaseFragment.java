/*
 * Base class for framework fragments that reports their visible time through an IFragmentProxy
 * from PageManager. The proxy is obtained on attach and cleared on detach. It is fed resume,
 * pause, hidden-state and user-visible-hint changes together with the fragment's current hint or
 * resumed state, so it can tell when the fragment is really on screen.
 */
package com.netease.mobidroid.pageview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.netease.mobidroid.pageview.pageinterface.IFragmentProxy;

@RequiresApi(15)
public class HubbleBaseFragment extends Fragment {
    private IFragmentProxy mFragmentProxy;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mFragmentProxy == null) {
            // Depending on the platform level, both onAttach overloads may run on one attach; the
            // null check keeps this to one proxy.
            mFragmentProxy = PageManager.instance().getFragmentProxy(this);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mFragmentProxy == null) {
            mFragmentProxy = PageManager.instance().getFragmentProxy(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the proxy means a re-attached fragment starts with a fresh proxy, and callbacks
        // after detach do nothing.
        mFragmentProxy = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 在 Fragment 的隐藏未隐藏状态改变的时候回调
        // 代表到 Fragment 界面上的时候调用 这个方法
        // 但是在 Fragment 第一次出现在Activity 页面上的时候并不回调
        if (mFragmentProxy != null) {
            mFragmentProxy.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mFragmentProxy != null) {
            // Passing the hint lets the proxy ignore pauses of fragments that were never the
            // selected page, such as off-screen ViewPager pages.
            mFragmentProxy.onPause(getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在 Fragment Resume 之后回调

        if (mFragmentProxy != null) {
            mFragmentProxy.onResume(getUserVisibleHint());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Fragment 是 ViewPager 切换 Fragment 页面会发生该回调
        // 该回调发生的比较早 甚至在 Create  和 Resume 之前 所以 mFragmentProxy 可能为空
        super.setUserVisibleHint(isVisibleToUser);
        if (mFragmentProxy != null) {
            // isResumed is false before onResume, so the proxy only reacts to hint changes while
            // the fragment is resumed.
            mFragmentProxy.setUserVisibleHint(isVisibleToUser, isResumed());
        }

    }

}
