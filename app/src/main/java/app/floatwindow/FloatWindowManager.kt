package app.floatwindow

import java.util.concurrent.ConcurrentHashMap

/** The float windows on screen, by tag. */
object FloatWindowManager {

    val windows = ConcurrentHashMap<String, FloatWindowHelper>()

    /** A null tag means the default tag, as the builder gives an untagged window. */
    fun get(tag: String?): FloatWindowHelper? = windows[tag ?: "default"]

    /**
     * Closes the window under the tag. The windows have no exit animation (the callers clear it),
     * so force and normal close alike remove it at once.
     */
    fun dismiss(tag: String?, force: Boolean = false) {
        get(tag)?.remove()
    }
}
