/*
 * Writes log text to size-limited files on a background looper. log only posts the message to a
 * handler, with the priority as the message code. LogHandler, running on that handler's thread,
 * picks a file in a folder named by the date format and appends the text. This way callers do not
 * wait on file writes.
 */
package logging;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class FileLogStrategy implements LogStrategy {

  public static class LogHandler extends Handler {

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat;
    @NonNull private final String logDir;
    private final int maxSize;

    public LogHandler(@NonNull Looper looper, @NonNull String logDir, SimpleDateFormat dateFormat,
        int maxSize) {
      super(PrettyFormatStrategy.checkNotNull(looper));
      this.logDir = PrettyFormatStrategy.checkNotNull(logDir);
      this.dateFormat = dateFormat;
      this.maxSize = maxSize;
    }

    /**
     * Looks in logDir/<formatted current time> for the first missing log_N.txt, counting from 1.
     * It reuses the highest existing file while that file is smaller than maxSize bytes. Example
     * with maxSize 1048576: log_1 and log_2 exist and log_2 holds 500 bytes, so log_2 is chosen.
     * Once log_2 reaches 1048576 bytes, log_3 is created. The size is checked before writing, so a
     * file can pass maxSize by one message.
     */
    private File nextLogFile(@NonNull String logDir) {
      PrettyFormatStrategy.checkNotNull(logDir);
      File dirDate = new File(logDir, dateFormat.format(System.currentTimeMillis()));
      if(!dirDate.exists()){
        dirDate.mkdirs();
      }
      int index = 1;
      File currentFile = new File(dirDate, String.format("log_%s.txt", index));
      File lastFile = null;
      while (currentFile.exists()) {
        index++;
        lastFile = currentFile;
        currentFile = new File(dirDate, String.format("log_%s.txt", index));
      }

      if (lastFile != null) {
        if (lastFile.length() < maxSize) {
          currentFile = lastFile;
        }
      }
      return currentFile;
    }

    private void writeText(@NonNull FileWriter writer, @NonNull String message) throws IOException {
      PrettyFormatStrategy.checkNotNull(writer);
      PrettyFormatStrategy.checkNotNull(message);
      writer.append(message);
    }

    @Override public void handleMessage(@NonNull Message msg) {

      // msg.obj is the message string that log posted.
      String content = (String) msg.obj;
      File logFile = nextLogFile(logDir);
      FileWriter fileWriter = null;
      try {
        // Append mode keeps the earlier lines in the chosen file.
        fileWriter = new FileWriter(logFile, true);
        writeText(fileWriter, content);

        fileWriter.flush();
        fileWriter.close();
      } catch (IOException e) {
        if (fileWriter != null) {
          try {
            fileWriter.flush();
            fileWriter.close();
          } catch (IOException e1) {
            /* fail silently */
          }
        }
      }
    }
  }

  @NonNull private final Handler handler;

  public FileLogStrategy(@NonNull Handler handler) {
    this.handler = PrettyFormatStrategy.checkNotNull(handler);
  }

  /**
   * The tag is not used here; only the level and the text reach the handler.
   */
  @Override public void log(int level, @Nullable String tag, @NonNull String message) {

    PrettyFormatStrategy.checkNotNull(message);

    handler.sendMessage(handler.obtainMessage(level, message));
  }
}
