/*
 * Request that sets the native log level, maximum file size, file path and a write-file flag,
 * serialized by fastjson and wrapped under the key log_level_set_req. setLevel and setFilePath
 * reject bad input with IllegalArgumentException before storing anything.
 */
package com.galdarix.uhome.base.json.req;

import android.text.TextUtils;

import com.galdarix.library.json.JsonBuilder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.json.ProtocolConst;

import java.io.File;

/**
 * 日志级别设置请求
 */
public class LogLevelSetReq extends BasicReq {

    @JSONField(name = "level")
    private String level;

    @JSONField(name = "fileMaxSize")
    private long fileMaxSize;

    @JSONField(name = "filePath")
    private String filePath;
    @JSONField(name = "writeFile")
    private String writeFile;
 

    public long getFileMaxSize() {
        return fileMaxSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLevel() {
        return level;
    }

    public String getWriteFile() {
        return writeFile;
    }

    public void setFileMaxSize(long fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
    }

    public void setFilePath(String filePath) {
        // A null or empty path is stored as given; only non-empty paths are checked for
        // writability.
        if (!TextUtils.isEmpty(filePath) && !isWritablePath(filePath)) {
            throw new IllegalArgumentException("invalid log file path:" + filePath);
        }
        this.filePath = filePath;
    }

    /**
     * An existing file must itself be writable. For a new file, its parent directory must be
     * writable, and canWrite is false when that directory does not exist.
     */
    private static boolean isWritablePath(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.canWrite();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        return parent != null && parent.canWrite();
    }

    public void setLevel(String level) {
        // The level must be non-empty and match ProtocolConst.LOG_LEVEL_PATTERN in full, because
        // String.matches anchors both ends.
        if (TextUtils.isEmpty(level) || !level.matches(ProtocolConst.LOG_LEVEL_PATTERN)) {
            throw new IllegalArgumentException("invalid log level:" + level);
        }
        this.level = level;
    }

    public void setWriteFile(boolean writeFile) {
        // Stored as the upper-case text "TRUE" or "FALSE", so true becomes "true" and then "TRUE".
        this.writeFile = String.valueOf(writeFile).toUpperCase();
    }

    @Override
    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        // The fastjson text of this object goes under the key log_level_set_req; it includes sn
        // from BasicReq and leaves out the fields marked serialize=false.
        builder.put("log_level_set_req", JSON.toJSONString(this));
        return builder.build();
    }

    @Override
    public String toString() {
        return "LogLevelSetReq{" + "sn=" + getSn() + ", level=" + level + ", fileMaxSize=" + fileMaxSize
                + ", filePath='" + filePath + '}';
    }
}
