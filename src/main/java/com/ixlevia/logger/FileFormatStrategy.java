package com.ixlevia.logger;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.FormatStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each log line to a file under Logger.resolveLogDir: one folder per day, named by the
 * date format (the names that Logger's pruning parses), holding tag_0.log, tag_1.log, ... where a
 * new file starts once the last one reaches the size limit.
 */
public class FileFormatStrategy implements FormatStrategy {

    private final String tag;
    private final String dirName;
    private final Context context;
    private final SimpleDateFormat dateFormat;
    private final boolean showThreadInfo;
    private final int maxFileSize;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    private FileFormatStrategy(Builder builder) {
        tag = builder.tag;
        dirName = builder.dirName;
        context = builder.context;
        dateFormat = builder.dateFormat;
        showThreadInfo = builder.showThreadInfo;
        maxFileSize = builder.maxFileSize;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public synchronized void log(int priority, @Nullable String onceOnlyTag, @NonNull String message) {
        Date now = new Date();
        StringBuilder line = new StringBuilder(timeFormat.format(now)).append(' ')
                .append(levelOf(priority)).append('/').append(onceOnlyTag == null ? tag : onceOnlyTag);
        if (showThreadInfo) {
            line.append(" [").append(Thread.currentThread().getName()).append(']');
        }
        line.append(": ").append(message).append('\n');
        File dir = new File(Logger.resolveLogDir(context, dirName), dateFormat.format(now));
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(currentFile(dir), true);
            writer.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The last numbered file of the day, or the next one when it is full. */
    private File currentFile(File dir) {
        int index = 0;
        File file = new File(dir, tag + "_" + index + ".log");
        while (file.exists() && file.length() >= maxFileSize) {
            index++;
            file = new File(dir, tag + "_" + index + ".log");
        }
        return file;
    }

    private static String levelOf(int priority) {
        switch (priority) {
            case 2: return "V";
            case 3: return "D";
            case 4: return "I";
            case 5: return "W";
            case 6: return "E";
            default: return "A";
        }
    }

    public static class Builder {
        private String tag = "LOGGER";
        private String dirName;
        private Context context;
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        private boolean showThreadInfo;
        private int maxFileSize = 1024 * 1024;

        private Builder() {
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder dirName(String dirName) {
            this.dirName = dirName;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder dateFormat(SimpleDateFormat dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder maxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public FileFormatStrategy build() {
            return new FileFormatStrategy(this);
        }
    }
}
