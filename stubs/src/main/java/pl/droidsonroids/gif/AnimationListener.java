// Stand-in for pl.droidsonroids.gif.AnimationListener (android-gif-drawable, native): told by GifDrawable each time
// its animation completes a loop.
package pl.droidsonroids.gif;

public interface AnimationListener {
    /** @param loopNumber the loop just completed, counted from 0 */
    void onAnimationCompleted(int loopNumber);
}
