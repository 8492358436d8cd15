/*
 * Persists lists as JSON text in per-account files under the app cache directory and reads them
 * back as a JSONArray. One shared instance comes from getInstance. saveList and readList build the
 * same path from the cache dir, the current login account and a caller-supplied name, so a list
 * saved under one account is only found while that account is logged in. saveList gets its target
 * file through createFileIfAbsent and rewrites the whole file on each call, while readList returns
 * null when no file exists yet.
 */
package app.filecache;

import android.text.TextUtils;

import app.host.AppHost;
import app.log2.TagLogger;
import app.smarthome.util.FileHelper;
import app.user.UserInfo2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 设备数据缓存
 *
 */

public class DeviceFileCache {

    /**
     * Volatile so that a thread taking the unlocked fast path in getInstance sees a fully
     * constructed object rather than a half-published reference.
     */
    public static volatile DeviceFileCache instance;
    public static DeviceFileCache getInstance() {
        if (instance == null) {
            synchronized (DeviceFileCache.class) {
                if (instance == null) {
                    instance = new DeviceFileCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the existing file, or creates any missing parent directories and an empty file.
     * Returns null for an empty path, when createNewFile reports false, or when it throws, for
     * example because the directories could not be made.
     */
    public File createFileIfAbsent(final String path) {
        if (TextUtils.isEmpty(path)) return null;
        File file = new File(path);
        if (file.exists()) {
            return file;
        }
        file.getParentFile().mkdirs();
        boolean created = false;
        try {
            created = file.createNewFile();
        } catch (IOException e) {
        }
        if (created) return file;
        return null;
    }

    public <T> void saveList(List<T> list, String fileName) {
        // The path is the cache dir + "/" + login account + fileName + ".txt", matching readList.
        String path = FileHelper.getInstance().getCacheDirPath(AppHost.getInstance().getContext()) + File.separator + UserInfo2.getInstance().getLoginAccount() + fileName + ".txt";
        //可以直接将javabean等另一个对象放在集合里面转换json，准备对此进行二次转换
        String jsonText = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(list)).toJSONString();

        // Encoded as UTF-8 to match the decoding in readList.
        byte bt[] = jsonText.getBytes(Charset.forName("UTF-8"));
        File file = createFileIfAbsent(path);
        if (file == null) {
            TagLogger.getLogger("FileHelper").debug(" saveSortDeviceToFile create file failed" );
            return;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append mode truncates the file, so each save replaces the previous
            // list.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bt);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            TagLogger.getLogger("FileHelper").debug(" saveSortDeviceToFile" );
        } catch (IOException e) {
            e.printStackTrace();
            TagLogger.getLogger("FileHelper").debug(" saveSortDeviceToFile IOException" );
        } finally {
            try {
                if (fileOutputStream != null){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONArray readList(String fileName) {
        String account = UserInfo2.getInstance().getLoginAccount();
        // For example, account "u1" and fileName "_sort" give <cache dir>/u1_sort.txt, because no
        // separator is inserted between the account and the name.
        String path = FileHelper.getInstance().getCacheDirPath(AppHost.getInstance().getContext()) + File.separator + account + fileName + ".txt";
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        StringBuilder sb = new StringBuilder("");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[1000];
            int n;
            while ((n = fis.read(bytes)) != -1) {
                TagLogger.getLogger("FileHelper").debug("readSortDeviceFromFile byte length---" + n);
                bos.write(bytes, 0, n);
                System.out.write(bytes, 0, n);
            }
            // Bytes are collected first and decoded only once, so a multi-byte UTF-8 character
            // split across two 1000-byte reads still decodes correctly.
            sb.append(new String(bos.toByteArray(), Charset.forName("UTF-8")));
            TagLogger.getLogger("FileHelper").debug("readSortDeviceFromFile over---" + sb.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null){
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // After a read error, the text parsed is empty.
        JSONArray jsonArray = JSON.parseArray(sb.toString());
        return jsonArray;
    }
}
