package com.netease.android.flamingo.im.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.netease.android.core.AppContext;
import com.netease.android.core.util.mmkv.KVConfig;
import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Chat thread-reply page rows: the thread's root file message binds its stretched card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RowsBindTest {

    @Test
    public void aFileRootMessageOfAThreadBindsWithItsContentStretched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.INSTANCE.setApplication(app);
        KVConfig.init("Sirius", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(app.getCacheDir(), "plan.pdf");
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3});
        ReplyDetailAdapter adapter = new ReplyDetailAdapter(activity, "peer");
        adapter.appendData(new ChatMsgItem("Carol", "carol@x.com", null, null, 0,
                MessageBuilder.createFileMessage("peer", SessionTypeEnum.P2P, file, "plan.pdf")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);

        View content = row.itemView.findViewById(activity.getResources().getIdentifier("vg_chat_content_container", "id", activity.getPackageName()));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, content.getLayoutParams().width);
    }
}
