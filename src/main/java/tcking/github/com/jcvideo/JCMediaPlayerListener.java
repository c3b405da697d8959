package tcking.github.com.jcvideo;

/**
 * A video player view that the manager keeps; nothing calls it beyond holding it.
 */
public interface JCMediaPlayerListener {
}
