// Stand-in for uCrop's UCropFragmentCallback (com.github.yalantis:ucrop): what the crop fragment tells its host.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
