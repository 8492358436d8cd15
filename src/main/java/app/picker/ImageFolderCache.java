/*
 * Process-wide lazy singleton that maps string keys, such as the current-folder key, to lists of
 * picked image items.
 */
package app.picker;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>文件描述：文件图片缓存</li>
 * </ul>
 */
public class ImageFolderCache {

    private static volatile ImageFolderCache instance;

    private ImageFolderCache() {
    }

    public static ImageFolderCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from creating two
        // instances.
        if (instance == null) {
            synchronized (ImageFolderCache.class) {
                if (instance == null) {
                    instance = new ImageFolderCache();
                }
            }
        }

        return instance;
    }

    /**
     * 缓存图片文件夹下所有图片的key值
     */
    public final static String CURRENT_FOLDER_ITEMS_KEY = "dh_current_image_folder_items";

    /**
     * 缓存图片文件夹及其对应的图片对象的缓存集合
     */
    private Map<String, List<ImageItem>> folderItems = new HashMap<>();

    /**
     * 通过key值获取缓存数据
     * @param key 缓存key值
     * @return 与key所对应的缓存数据
     */
    public Object get(String key) {
        if (folderItems == null || instance == null) {
            throw new RuntimeException("您必须先初始化");
        }

        // Returns null for a key that was never put; callers cast the Object result back to a
        // list.
        return folderItems.get(key);
    }

    /**
     * key值对应的缓存数据存储到缓存集合中
     * @param key 缓存key值
     * @param data key值对应的缓存data
     */
    public void put(String key, List<ImageItem> data) {
        if (folderItems != null) {
            // A second put with the same key replaces the earlier list.
            folderItems.put(key, data);
        }
    }
}
