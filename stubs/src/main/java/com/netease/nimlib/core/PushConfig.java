// Stand-in for the IM SDK's internal PushConfig: the user's push settings (quiet hours and whether pushes hide the message text).
package com.netease.nimlib.core;

import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

public class PushConfig extends NoDisturbConfig {
    private boolean showNoDetail;

    /** Quiet hours exist once both their start and stop time have been set. */
    public boolean exists() {
        return getStartTime() != null && getStopTime() != null;
    }

    public boolean isShowNoDetail() {
        return showNoDetail;
    }

    public void setShowNoDetail(boolean showNoDetail) {
        this.showNoDetail = showNoDetail;
    }
}
