/*
 * Binds one personal-space file through CloudDocListAdapter and checks that the row's name view
 * shows the file name. The file comes from JSON, becomes a list item, is set as the adapter's
 * data, and is then created and bound at position 0 by hand.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.clouddisk.modeldata.NetFile;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItemKt;
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A cloud-disk file row binds as the file list shows it (the row's content views are in its layout). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutTypesTest {

    @Test
    public void aPersonalFileRowShowsTheFileName() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        // Gson fills only the fields named in the JSON; every other NetFile field keeps its
        // default.
        NetFile file = new Gson().fromJson("{\"id\":7,\"parentId\":1,\"name\":\"plan.docx\",\"fileType\":\"docx\","
                + "\"size\":2048,\"createUserNickName\":\"Ann\",\"updateTime\":\"2024-01-02 10:00:00\","
                + "\"createTime\":\"2024-01-02 10:00:00\"}", NetFile.class);
        // The click listener does nothing, since no click is made.
        CloudDocListAdapter adapter = new CloudDocListAdapter(item -> { });
        adapter.setNormalData(Collections.singletonList(
                ListShowItemKt.toListShowItem(file, BizCode.PERSONAL, false, false, false, false)));
        // A RecyclerView with a layout manager serves as the parent the row is inflated into.
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The view type is read for position 0 so the holder matches the layout that item needs.
        CloudDocListAdapter.CloudDocHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("plan.docx", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
    }
}
