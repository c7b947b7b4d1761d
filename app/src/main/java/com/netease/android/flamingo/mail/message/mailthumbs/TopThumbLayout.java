/*
 * Shows a row with a thumb button, the display names of involved records and a "+" overflow count;
 * every constructor ends in initView, which inflates mail_thumbs_top_layout and wires the button.
 * The participated flag is only changed through setParticipated. A button click reports the
 * opposite value to the registered OnThumbClick but leaves the flag itself unchanged, so the
 * caller must call setParticipated to keep the two in step.
 */
package com.netease.android.flamingo.mail.message.mailthumbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.android.core.AppContext;
import com.netease.android.core.extension.TopExtensionKt;
import com.netease.android.core.util.DensityKt;
import com.netease.android.flamingo.mail.R;
import com.netease.android.flamingo.mail.data.model.post.emoticon.InvolvedRecord;

import java.util.List;

public class TopThumbLayout extends LinearLayout {
    private boolean participated = false;
    private TextView tvNameContainer;
    private ImageView bt_top_thumb;
    private TextView tvCount;
    private ThumbsLayout.OnThumbClick onThumbClick;

    public TopThumbLayout(Context context) {
        this(context, null);
    }

    public TopThumbLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopThumbLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TopThumbLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.mail_thumbs_top_layout, this);
        tvNameContainer = findViewById(R.id.tv_name_content);
        tvCount = findViewById(R.id.tv_count);
        bt_top_thumb = findViewById(R.id.bt_top_thumb);
        // Passes false when already participated and true otherwise; with no listener set, the
        // click does nothing.
        bt_top_thumb.setOnClickListener(v -> {
            if (onThumbClick != null) {
                onThumbClick.onThumbClick(!participated);
            }
        });
    }

    public boolean getParticipated() {
        return participated;
    }


    /**
     * The work is posted to the view's queue, so renderPersonNames runs later on the UI thread,
     * and the list must not change before then.
     */
    public void renderThumbPerson(List<InvolvedRecord> item) {
        this.post(() -> renderPersonNames(item));
    }

    public void setOnThumbClick(ThumbsLayout.OnThumbClick onThumbClick) {
        this.onThumbClick = onThumbClick;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    // Shows as many names as fit the screen width and a "+N" count for the rest
    private void renderPersonNames(List list) {
        // An empty list hides the whole row; the loop then never runs, so both texts are set to
        // empty.
        if (list.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }

        StringBuilder names = new StringBuilder();
        String tempName = "";
        for (int i = 0; i < list.size(); i++) {
            StringBuilder tempNames = new StringBuilder(names);
            tempNames.append(((InvolvedRecord) list.get(i)).getDisplayName());
            if ((i != 0)) {
                tempNames.append("、");
            }
            // Measures the names so far plus this one; if less than 120dp of screen width would
            // remain, this name and every later one go into the count. For example, with five
            // records where the third overflows, the loop stops at i=2, count is 3 and only the
            // first two names are shown.
            float tempWidth = tvNameContainer.getPaint().measureText(tempNames.toString());
            if (AppContext.INSTANCE.screenWidth() - tempWidth < DensityKt.dp2px(120.0F)) {
                int count = list.size() - i;
                if (count != 0)
                    tempName = new StringBuilder("+")
                            .append(String.format(
                                    TopExtensionKt.getString(R.string.core__s_format_people_count), count)
                            ).toString();
                break;
            }
            String name = ((InvolvedRecord) list.get(i)).getDisplayName();
            if ((i != 0)) {
                names.append("、");
            }
            names.append(name);
        }
        tvNameContainer.setText(names.toString());
        tvCount.setText(tempName);
    }
}
