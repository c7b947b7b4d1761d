/*
 * Exposes the cloud-disk file picker as a CloudFileSelectorService, registered with ARouter under
 * the annotated path so other modules can obtain it by route. showSelectorDialog builds a
 * CloudDiskFileFragment from the folder flag, the selection callback and the validator, then shows
 * it on the caller's FragmentManager. init keeps no state.
 */
package com.netease.android.flamingo.clouddisk.export;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDiskFileFragment;
import com.netease.android.flamingo.common.export.clouddiskservice.CloudFileSelectorService;
import com.netease.android.flamingo.common.export.clouddiskservice.ICloudCheckValidate;
import com.netease.android.flamingo.common.export.clouddiskservice.SelectCallback;

@Route(path = "/cloud_disk/selector_service")
public class CloudFileSelectorProvider implements CloudFileSelectorService {

    @Override
    public void showSelectorDialog(boolean isSelectFolder, @NonNull FragmentManager fragmentManager, SelectCallback selectCallback, ICloudCheckValidate checkValidate) {
         // Each call creates and shows a new fragment instance, always under the fixed tag "tag",
         // whatever isSelectFolder is.
         CloudDiskFileFragment.Companion
                .newInstance(isSelectFolder, selectCallback, checkValidate).show(fragmentManager, "tag");
    }

    @Override
    public void init(Context context) {
        // nothing to do
    }
}
