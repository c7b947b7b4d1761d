package com.netease.android.flamingo;

import androidx.lifecycle.Observer;

/**
 * A second dispatcher with its own numbering. Nothing constructs it, and the handlers its cases
 * named do not exist, so no type selects a case.
 */
public final class RouterLiveDataObserverTwo implements Observer {
    public final int type;
    public final Object wrapper;

    public RouterLiveDataObserverTwo(Object wrapper, int type) {
        this.type = type;
        this.wrapper = wrapper;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.type) {
        }
    }
}
