package com.netease.android.flamingo.todo.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.common.model.TaskExecutor;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.todo.TodoExecutor;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Task detail rows: an executor or follower without an avatar gets a letter avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {
    private static final String BOB = "{qiyeAccountId:'12',name:'Bob',mainEmail:'bob@corp.example',emailList:['bob@corp.example']}";

    private static RecyclerView list() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return list;
    }

    @Test
    public void anExecutorOfTheTaskShowsALetterAvatar() {
        RecyclerView list = list();
        TodoDetailAdapter adapter = new TodoDetailAdapter(new DetailCallback() { });
        adapter.submitList(Arrays.asList(new TodoDetailItem.DetailExecutor(new TodoExecutor(new Gson().fromJson(BOB, ContactUiModel.class),
                new Gson().fromJson("{accId:'12',status:0,type:1}", TaskExecutor.class), false), 0, true), TodoDetailItem.Space.INSTANCE), null);

        DetailHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        assertNotNull(((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void aFollowerOfTheTaskShowsALetterAvatar() {
        RecyclerView list = list();
        FollowerAdapter adapter = new FollowerAdapter(false, contact -> kotlin.Unit.INSTANCE);
        adapter.submitList(Collections.singletonList(new Gson().fromJson(BOB, ContactUiModel.class)), null);

        FollowerHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);

        assertNotNull(((ImageView) row.itemView.findViewById(R.id.icon)).getDrawable());
    }
}
