/*
 * Checks that the search list's load-state footer shows one row for a failed load, binds it with
 * the retry text visible, and calls the retry callback once when the row is clicked. The footer
 * gets a counting callback and a LoadState.Error, and the test then creates and binds its holder
 * by hand.
 */
package com.netease.android.flamingo.clouddisk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.paging.LoadState;
import java.io.IOException;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The disk search list's footer: a next page that fails to load offers a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFooterTest {
    @Test
    public void aFailedNextPageShowsARetryRowThatLoadsItAgain() {
        // A one-element array lets the lambda raise the count, because a captured local cannot be
        // reassigned.
        int[] retries = {0};
        SearchLoadStateAdapter footer = new SearchLoadStateAdapter(() -> {
            retries[0]++;
            // The callback is a Kotlin function returning Unit, so the Java lambda must hand back
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        LoadState failed = new LoadState.Error(new IOException("offline"));
        footer.setLoadState(failed);
        // An error state turns into exactly one footer row.
        assertEquals(1, footer.getItemCount());

        // A bare FrameLayout on the Robolectric application is enough of a parent to inflate the
        // row.
        SearchLoadStateViewHolder row = footer.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), failed);
        footer.onBindViewHolder(row, failed);
        TextView tip = row.itemView.findViewById(R.id.tip_msg);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.core__retry), tip.getText().toString());
        row.itemView.performClick();
        // One click must lead to exactly one retry call, so the count goes from 0 to 1.
        assertEquals(1, retries[0]);
    }
}
