/*
 * Relative folder names under a "UniApp" root, one for each kind of stored file, joined with the
 * platform separator, so audioDir is "UniApp/audio" on Android. None of them includes a base
 * directory, so callers must add one in front.
 */
package app.log2;

import java.io.File;

public class StoragePath {
    private static final String SEP = File.separator;
    public static final String audioDir = "UniApp" + SEP + "audio";
    public static final String videoDir = "UniApp" + SEP + "video";
    public static final String txtDir = "UniApp" + SEP + "txt";
    public static final String logDir = "UniApp" + SEP + "log";
    public static final String photoDir = "UniApp" + SEP + "photo";
    public static final String dataDir = "UniApp" + SEP + "data";
    public static final String apkDir = "UniApp" + SEP + "apk";
    public static final String zipDir = "UniApp" + SEP + "zip";
    public static final String unknownDir = "UniApp" + SEP + "unknown";
}
