/*
 * Extracts every file entry of a zip archive into a destination directory, or into a subdirectory
 * named after the archive minus its extension. Before writing, each entry's canonical path must
 * start with the canonical destination. Parent folders are created as needed and existing files
 * are replaced. Any failure surfaces as a plain Exception, and entries already extracted stay on
 * disk.
 */
package app.download.task;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static void unzip(String zipFilePath, String destDir, boolean createSubDir) throws Exception {

        // Only null and "" count as empty; a blank string passes.
        if (isEmpty(zipFilePath) || isEmpty(destDir)) {
            throw new Exception("PARAMETER_IS_NULL");
        }
        File src = new File(zipFilePath);

        if (createSubDir) {
            String name = src.getName();
            // Cuts at the last dot, so "pack.v2.zip" gives subdirectory "pack.v2"; a name with no
            // dot is used whole.
            if (isNotEmpty(name) && name.lastIndexOf(".") != -1) {
                name = name.substring(0, name.lastIndexOf("."));
            }
            destDir = destDir + File.separator + name;
        }
        File dest = new File(destDir);
        if (!dest.exists() || !dest.isDirectory()) {
            dest.mkdirs();
        }
        // The trailing separator keeps a sibling such as "/data/outside" from passing the prefix
        // test for "/data/out".
        String destPath = dest.getCanonicalPath() + File.separator;
        int count = -1;
        byte[] byt = new byte[1024];
        try (ZipFile zipFile = new ZipFile(src)) {
        ZipEntry zipEntry = null;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
            zipEntry = entries.nextElement();
            // Directory entries produce no output; their folders come from creating each file's
            // parent.
            if (zipEntry.isDirectory()) {
                continue;
            }
            String targetFileName = destDir + File.separator + zipEntry.getName();
            // reject entries that would be written outside destDir
            if (!new File(targetFileName).getCanonicalPath().startsWith(destPath)) {
                throw new Exception("解压缩失败");
            }
            int lastIndex = -1;
            // Splits at whichever separator comes last, platform or "/", since entry names use
            // "/"; "dest/a/b.txt" gives parent "dest/a".
            if (targetFileName.lastIndexOf(File.separator) > targetFileName.lastIndexOf("/")) {
                lastIndex = targetFileName.lastIndexOf(File.separator);
            } else {
                lastIndex = targetFileName.lastIndexOf("/");
            }
            String parentFilePath = "";
            if (lastIndex != -1) {
                parentFilePath = targetFileName.substring(0, lastIndex);
            }
            File parentFile = new File(parentFilePath);
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                parentFile.mkdirs();
            }
            File file = new File(targetFileName);
            if (file.exists()) {
                file.delete();
            }
            try (BufferedOutputStream bos
                        = new BufferedOutputStream(new FileOutputStream(file));
                 BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {

                while ((count = bis.read(byt, 0, 1024)) != -1) {
                    bos.write(byt, 0, count);
                }

                bos.flush();
                bos.close();
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("解压缩失败" + e.toString());
                throw new Exception("解压缩失败");
            }
        }
        }
    }

    /**
     * Whitespace-only input is not treated as empty.
     */
    public static boolean isEmpty(String input) {
        return null == input || input.equals("");
    }

    public static boolean isNotEmpty(String input) {
        return !isEmpty(input);
    }
}
