/*
 * Builds its whole UI in code: a FrameLayout with a translucent top bar pinned to the top and a
 * bottom bar pinned to the bottom. setMediaPlayer, which TextureVideoView.setMediaController
 * calls, attaches a MediaPlayerControl; from then on progressUpdater polls it every 500 ms to
 * refresh the seek bar, the buffer mark, the time text and the play icon. The play button and the
 * seek bar send commands back to the player, and the player's prepared and completion callbacks
 * call updatePlayState. Detaching from the window stops the polling.
 */
package com.netease.android.flamingo.common.tbs.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controls laid over the video: a top bar (back button, title, right button) and a bottom bar
 * (play/pause, progress, time). A tap on the video shows or hides both bars.
 */
public class UniversalMediaController extends FrameLayout {

    private static final int PROGRESS_INTERVAL_MS = 500;

    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final ImageView backView;
    private final TextView titleView;
    private final ImageView rightView;
    private final ImageView playView;
    private final SeekBar seekBar;
    private final TextView timeView;

    private MediaController.MediaPlayerControl player;
    private boolean dragging = false;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // The loop reschedules itself only while a player is attached.
            if (player != null) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Padding and icon sizes are in dp, converted by dp(); an alpha of 0x88 leaves the bars a
        // little over half opaque.
        int pad = dp(12);
        int barColor = Color.argb(0x88, 0, 0, 0);

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(barColor);
        topBar.setPadding(pad, pad, pad, pad);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setPadding(pad, 0, pad, 0);
        rightView = new ImageView(context);
        rightView.setImageResource(android.R.drawable.ic_menu_more);
        topBar.addView(backView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        // Zero width with weight 1 lets the title fill the space between the two 32 dp buttons.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(rightView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(barColor);
        bottomBar.setPadding(pad, pad, pad, pad);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setOnClickListener(v -> togglePlay());
        seekBar = new SeekBar(context);
        // The bar counts in thousandths of the duration: for a 90 000 ms video, a progress of 250
        // seeks to 22 500 ms.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // Long math keeps the product from overflowing an int, since an hour-long
                    // video (3 600 000 ms) times 1000 already exceeds the int range.
                    long position = (long) player.getDuration() * progress / 1000L;
                    player.seekTo((int) position);
                    timeView.setText(formatTime((int) position) + " / " + formatTime(player.getDuration()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // While dragging, updateProgress leaves the bar alone, so polling does not pull
                // the thumb back to the playing position.
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                updateProgress();
            }
        });
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setText(formatTime(0) + " / " + formatTime(0));
        bottomBar.addView(playView, new LinearLayout.LayoutParams(dp(32), dp(32)));
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        // Removing the pending run first keeps repeated calls from starting a second polling loop.
        removeCallbacks(progressUpdater);
        if (player != null) {
            post(progressUpdater);
        }
    }

    public void setOnBackBtnClick(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnRightViewBtnClick(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getRightView() {
        return rightView;
    }

    /**
     * Shows the play or the pause icon, whichever the player's state calls for.
     */
    public void updatePlayState() {
        boolean playing = player != null && player.isPlaying();
        playView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        updateProgress();
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayState();
    }

    private void updateProgress() {
        // Skipped during a drag; onStopTrackingTouch refreshes once the finger lifts.
        if (player == null || dragging) {
            return;
        }
        int duration = player.getDuration();
        int position = player.getCurrentPosition();
        // Position 30 000 of duration 120 000 gives 250; a duration of 0, as before preparation,
        // shows 0 instead of dividing by zero.
        seekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        // The buffer percentage (0 to 100) is scaled to the bar's 0 to 1000 range, so 45% becomes
        // 450.
        seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
        timeView.setText(formatTime(position) + " / " + formatTime(duration));
        boolean playing = player.isPlaying();
        playView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * A tap anywhere outside the bars shows or hides them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every action keeps the gesture here, so the ACTION_UP arrives; each
        // up flips both bars together, following the top bar's current visibility.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int visibility = topBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
            topBar.setVisibility(visibility);
            bottomBar.setVisibility(visibility);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-rescheduling runnable once the view leaves the window.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }

    private static String formatTime(int ms) {
        // Negative values clamp to 0, and minutes are not folded into hours, so 3 725 000 ms shows
        // as 62:05.
        int totalSeconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, which becomes
        // 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
