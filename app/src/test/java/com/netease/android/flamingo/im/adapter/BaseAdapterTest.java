/*
 * Checks that BaseAdapter, in a subclass that reports one header row, shifts data indices by the
 * header count when it notifies observers. Each test fills the data, then registers an observer
 * that records the announced start positions, makes one change, and checks both the announced
 * position and the item read back at that total position. onCreateViewHolder and onBindViewHolder
 * are stubs because no views are built.
 */
package com.netease.android.flamingo.im.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The list adapters' data changes, told to the list at adapter positions that count the header rows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdapterTest {

    @Test
    public void anInsertedItemIsAnnouncedBelowTheHeader() {
        BaseAdapter<String> adapter = new BaseAdapter<String>(RuntimeEnvironment.getApplication()) {
            // One header row, so data index i sits at adapter position i + 1.
            @Override public int getHeaderCount() { return 1; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        // Filled before the observer is registered, so this setData is not recorded.
        adapter.setData(Arrays.asList("a", "c"), true);
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int positionStart, int itemCount) { inserted.add(positionStart); }
        });

        // Inserting at data index 1 between "a" and "c" is announced at 1 + 1 header = 2.
        adapter.insertData(1, "b");

        assertEquals(Arrays.asList(2), inserted);
        // getDataByTotalPos takes the header-inclusive position, so 2 maps back to data index 1.
        assertEquals("b", adapter.getDataByTotalPos(2));
    }

    @Test
    public void aReplacedItemIsAnnouncedAsChanged() {
        BaseAdapter<String> adapter = new BaseAdapter<String>(RuntimeEnvironment.getApplication()) {
            @Override public int getHeaderCount() { return 1; }
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        adapter.setData(Arrays.asList("a", "b"), true);
        List<Integer> changed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int positionStart, int itemCount) { changed.add(positionStart); }
        });

        // Replaces data index 1 ("b") with "c" in place, announced through onItemRangeChanged at 1
        // + 1 = 2.
        adapter.setData(1, "c");

        assertEquals(Arrays.asList(2), changed);
        assertEquals("c", adapter.getDataByTotalPos(2));
    }
}
