// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable, native): an ImageView that plays a GIF
// resource it is given as a GifDrawable and shows any other resource as ImageView does.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.IOException;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException | Resources.NotFoundException notGif) {
            super.setImageResource(resId);
        }
    }
}
