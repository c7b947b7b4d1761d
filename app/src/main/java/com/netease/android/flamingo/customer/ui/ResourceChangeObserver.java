/*
 * One Observer class serves two callbacks, chosen by sourceType: 0 passes a loaded PK panel
 * resource to WorkBenchFragment, and any other value passes a red-flag result to
 * CustomerMailAdapter. The three Object fields carry that callback's arguments, so their real
 * types depend on sourceType.
 */
package com.netease.android.flamingo.customer.ui;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.customer.http.model.PkItem;
import com.netease.android.flamingo.customer.model.ui.DateRangeUiModel;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.export.clientwanglai.CustomerMailAdapter;

public final class ResourceChangeObserver implements Observer {
    public final Object extra;
    public final Object extraItem;
    public final int sourceType;
    public final Object target;

    /**
     * Note the argument order: obj becomes target, obj2 becomes extra, i becomes sourceType and
     * obj3 becomes extraItem.
     */
    public ResourceChangeObserver(Object obj, Object obj2, int i, Object obj3) {
        this.sourceType = i;
        this.target = obj;
        this.extra = obj2;
        this.extraItem = obj3;
    }

    @Override
    public final void onChanged(Object obj) {
        // Dispatches the loaded resource to the handler selected by sourceType.
        switch (this.sourceType) {
            case 0:
                // These casts throw ClassCastException if the fields were filled for the other
                // sourceType.
                WorkBenchFragment.onPkPanelLoaded((WorkBenchFragment) this.target, (DateRangeUiModel) this.extra, (PkItem) this.extraItem, (Resource) obj);
                return;
            default:
                CustomerMailAdapter.onRedFlagResult((MessageListModel) this.target, (CustomerMailAdapter) this.extra, (BaseViewHolder) this.extraItem, (Resource) obj);
                return;
        }
    }
}
