// Stand-in for pl.droidsonroids.gif.GifIOException (android-gif-drawable, native): thrown by GifDrawable when its
// source is not a GIF it can decode; callers catch it (or IOException) and show the file as an ordinary image.
package pl.droidsonroids.gif;

import java.io.IOException;

public class GifIOException extends IOException {
    public GifIOException(String message) {
        super(message);
    }
}
