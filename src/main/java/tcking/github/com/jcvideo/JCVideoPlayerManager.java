/*
 * Holds the current and the previous media player listener as static weak references, so these
 * slots never keep a player alive. Setting null clears a slot, and the getters return null both
 * when a slot is empty and when its listener has been collected.
 */
package tcking.github.com.jcvideo;

import java.lang.ref.WeakReference;

public class JCVideoPlayerManager {
    private static WeakReference<JCMediaPlayerListener> LISTENER;
    private static WeakReference<JCMediaPlayerListener> LAST_LISTENER;

    public static JCMediaPlayerListener listener() {
        WeakReference<JCMediaPlayerListener> reference = LISTENER;
        // Reads the static once into a local, so the null check and the get() act on the same
        // reference.
        return reference == null ? null : reference.get();
    }

    public static JCMediaPlayerListener lastListener() {
        WeakReference<JCMediaPlayerListener> reference = LAST_LISTENER;
        return reference == null ? null : reference.get();
    }

    public static void setListener(JCMediaPlayerListener listener) {
        if (listener == null) {
            LISTENER = null;
        } else {
            LISTENER = new WeakReference<>(listener);
        }
    }

    public static void setLastListener(JCMediaPlayerListener lastListener) {
        if (lastListener == null) {
            LAST_LISTENER = null;
        } else {
            LAST_LISTENER = new WeakReference<>(lastListener);
        }
    }
}
