// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable, whose decoder is native code): a GIF read from
// a file or a resource, its picture decoded by Android's BitmapFactory (which gives the first frame, so every frame
// shows that picture) and its frames timed from the GIF's own frame delays. It runs from creation, loops, tells its
// listeners at the end of each loop, and stops or moves to a frame when asked. A source that is not a GIF throws
// GifIOException.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends Drawable implements Animatable {
    private final Bitmap picture;
    /** Each frame's delay in milliseconds, in order. */
    private final int[] delays;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationListener> listeners = new ArrayList<>();
    private int frame;
    private int loop;
    private boolean running = true;
    private boolean scheduled;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            if (!running) return;
            if (frame == delays.length - 1) {
                int completed = loop++;
                for (AnimationListener listener : new ArrayList<>(listeners)) listener.onAnimationCompleted(completed);
                if (running) frame = 0;
            } else {
                frame++;
            }
            invalidateSelf();
        }
    };

    public GifDrawable(File file) throws IOException {
        this(read(new FileInputStream(file)));
    }

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        this(read(res.openRawResource(id)));
    }

    private GifDrawable(byte[] gif) throws GifIOException {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') throw new GifIOException("not a GIF");
        delays = frameDelays(gif);
        picture = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        if (delays.length == 0 || picture == null) throw new GifIOException("GIF cannot be decoded");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** Walks the GIF's blocks: a frame per image descriptor, its delay from the graphic control extension before it. */
    private static int[] frameDelays(byte[] gif) throws GifIOException {
        List<Integer> delays = new ArrayList<>();
        try {
            int at = 13 + colorTableSize(gif[10]);
            int delay = 0;
            while (gif[at] != 0x3B) {
                if (gif[at] == 0x21) {
                    if ((gif[at + 1] & 0xFF) == 0xF9) delay = ((gif[at + 4] & 0xFF) | (gif[at + 5] & 0xFF) << 8) * 10;
                    at = skipSubBlocks(gif, at + 2);
                } else if (gif[at] == 0x2C) {
                    delays.add(delay > 10 ? delay : 100); // GIFs without a usable delay are shown at 10 frames a second
                    delay = 0;
                    at = skipSubBlocks(gif, at + 10 + colorTableSize(gif[at + 9]) + 1);
                } else {
                    throw new GifIOException("bad GIF block at " + at);
                }
            }
        } catch (ArrayIndexOutOfBoundsException truncated) {
            // a truncated GIF shows the frames it has
        }
        int[] out = new int[delays.size()];
        for (int i = 0; i < out.length; i++) out[i] = delays.get(i);
        return out;
    }

    private static int colorTableSize(byte packed) {
        return (packed & 0x80) != 0 ? 3 << ((packed & 0x07) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] gif, int at) {
        while (gif[at] != 0) at += (gif[at] & 0xFF) + 1;
        return at + 1;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(picture, null, getBounds(), paint);
        if (running && !scheduled && delays.length > 1) {
            scheduled = true;
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays[frame]);
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        scheduled = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Moves to the frame (the last one when the GIF has fewer). */
    public void seekToFrame(int frameIndex) {
        frame = Math.max(0, Math.min(frameIndex, delays.length - 1));
        invalidateSelf();
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getIntrinsicWidth() {
        return picture.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return picture.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
