package logging;

/**
 * Final with a private constructor, so it can be neither instantiated nor extended.
 */
public final class LogUtils {
  private LogUtils() {
    // Hidden constructor.
  }
}
