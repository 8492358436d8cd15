/*
 * Formats each log call into one line made of a timestamp, level name, tag, optional thread name
 * and message, then passes it to a LogStrategy. The Builder fills in defaults at build time: a
 * local date-time format and, when no strategy is set, a FileLogStrategy backed by a new
 * HandlerThread. In that case the formatted lines are written to files off the calling thread. The
 * tag in the output comes from the builder's prefix, while the builder's tag only feeds the log
 * directory lookup.
 */
package logging;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogStrategy;
import com.ixlevia.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public class PrettyFormatStrategy implements FormatStrategy {
  private static final String SPACE = " ";
  private static final String NEW_LINE = System.getProperty("line.separator");

  /**
   * Returns the argument unchanged, or throws NullPointerException on null through
   * Objects.requireNonNull.
   */
  @NonNull public static <T> T checkNotNull(@Nullable final T object) {
    return Objects.requireNonNull(object);
  }

  /**
   * Localized date format, see {@link Builder#dateFormat}.
   */
  @NonNull
  private final SimpleDateFormat dateFormat;
  /**
   * The log strategy. Implement this interface to log the given log somewhere.
   */
  @NonNull
  private final LogStrategy logStrategy;
  /**
   * Overrides tag name for PRETTY_LOGGER.
   */
  @Nullable
  private final String tag;

  /**
   * Copied from the builder but public, so thread names can be switched on or off after
   * construction.
   */
  public boolean showThreadInfo;

  @Nullable
  private String getTag(@Nullable String tag) {
    // Joins the prefix and the call tag, unless the call tag is empty or equals the prefix
    // ignoring case. Example: prefix PRETTY_LOGGER with tag Net gives PRETTY_LOGGER-Net, while tag
    // pretty_logger gives just PRETTY_LOGGER.
    if (!TextUtils.isEmpty(tag) && !tag.equalsIgnoreCase(this.tag)) {
      return this.tag + "-" + tag;
    }
    return this.tag;
  }

  @NonNull
  public static Builder createBuilder() {
    return new Builder();
  }

  @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
    checkNotNull(message);

    tag = getTag(tag);

    String timestamp;
    // SimpleDateFormat is not thread-safe, and log may run on several threads at once.
    synchronized (dateFormat) {
      timestamp = dateFormat.format(System.currentTimeMillis());
    }
    StringBuilder builder = new StringBuilder();
    // Example line: <time> DEBUG/PRETTY_LOGGER-Net/main:connected, ending with the platform line
    // separator.
    builder.append(timestamp).append(SPACE).append(getLevelName(priority)).append("/").append(tag);
    if(showThreadInfo){
      builder.append("/").append(Thread.currentThread().getName());
    }
    builder.append(":").append(message).append(NEW_LINE);

    logStrategy.log(priority, tag, builder.toString());
  }

  /**
   * 2 to 7 match Android's Log priorities VERBOSE to ASSERT; any other value maps to UNKNOWN.
   */
  public static String getLevelName(int priority) {
    switch (priority) {
      case 2:
        return "VERBOSE";
      case 3:
        return "DEBUG";
      case 4:
        return "INFO";
      case 5:
        return "WARN";
      case 6:
        return "ERROR";
      case 7:
        return "ASSERT";
    }
    return "UNKNOWN";
  }

  public static final class Builder {
    @Nullable
    public Context context;
    @Nullable
    public SimpleDateFormat dateFormat;
    /**
     * Names the per-date log folder that LogHandler creates under the log directory.
     */
    @SuppressLint("SimpleDateFormat")
    @Nullable
    public SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Nullable
    public LogStrategy logStrategy;
    @Nullable
    public String tag;
    /**
     * Threshold in bytes for moving to a new log file: 1024 * 1024 = 1048576.
     */
    public int maxFileSize = 1024 * 1024;//1M
    public boolean showThreadInfo;

    private Builder() {
    }
    /**
     * Becomes the tag part of every line, whereas tag is only passed to Logger.resolveLogDir.
     */
    @Nullable
    public String prefix = "PRETTY_LOGGER";

    @NonNull
    public Builder setContext(@Nullable Context context) {
      this.context = context;
      return this;
    }

    @NonNull
    public Builder setDateFormat(@Nullable SimpleDateFormat val) {
      dateFormat = val;
      return this;
    }

    @NonNull
    public Builder setFileNameFormat(@Nullable SimpleDateFormat val) {
      fileNameFormat = val;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    @NonNull
    public Builder setLogStrategy(@Nullable LogStrategy val) {
      logStrategy = val;
      return this;
    }

    @NonNull
    public Builder setMaxFileSize(int val) {
      maxFileSize = val;
      return this;
    }

    public Builder setShowThreadInfo(boolean val) {
      showThreadInfo = val;
      return this;
    }

    @NonNull
    public Builder setPrefix(@Nullable String prefix) {
      this.prefix = prefix;
      return this;
    }

    @NonNull
    public PrettyFormatStrategy build() {

      // Defaults are written back onto the builder, so the built object always gets a non-null
      // date format and strategy.
      if (dateFormat == null) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
      }

      if (logStrategy == null) {
        // Each build without a strategy starts its own writer thread, named after the resolved log
        // directory, and hands that thread's looper to a new LogHandler.
        String logDir = Logger.resolveLogDir(context, tag);
        HandlerThread handlerThread = new HandlerThread("AndroidFileLogger." + logDir);
        handlerThread.start();
        Handler handler =
            new FileLogStrategy.LogHandler(handlerThread.getLooper(), logDir, fileNameFormat, maxFileSize);
        logStrategy = new FileLogStrategy(handler);
      }

      return new PrettyFormatStrategy(this);
    }
  }

  private PrettyFormatStrategy(@NonNull Builder builder) {
    checkNotNull(builder);

    dateFormat = builder.dateFormat;
    logStrategy = builder.logStrategy;
    tag = builder.prefix;
    showThreadInfo = builder.showThreadInfo;
  }
}
