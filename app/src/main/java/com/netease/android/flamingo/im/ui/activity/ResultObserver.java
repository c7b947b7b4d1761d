/*
 * Bridges a LiveData emission to one of two static handlers picked by caseIndex, passing along the
 * target, an extra object and two lists captured at construction.
 */
package com.netease.android.flamingo.im.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.mail.message.writemessage.compose.CheckTaskAddressProcessor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ResultObserver implements Observer {
    public final int caseIndex;
    public final Object target;
    public final Object extra;
    public final List firstList;
    public final List secondList;

    public ResultObserver(Object target, Object extra, List firstList, List secondList, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.extra = extra;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // Case 0 expects a ForwardActivity target, a Map extra and a LiveDataResult value.
                ForwardActivity.onYunxinIdQueried((ForwardActivity) this.target, (Map) this.extra, this.firstList, this.secondList, (LiveDataResult) obj);
                return;
            default:
                // Any other caseIndex expects a CheckTaskAddressProcessor target, a HashSet extra
                // and a List value. The two lists are passed on unchanged and in the same order.
                CheckTaskAddressProcessor.checkAddressesAgainstCompany((CheckTaskAddressProcessor) this.target, (HashSet) this.extra, this.firstList, this.secondList, (List) obj);
                return;
        }
    }
}
