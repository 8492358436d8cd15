/*
 * Keeps image groups and the index of the selected group in one lazily created shared instance.
 * Each group maps a key to lists of images. The group order comes from the LinkedHashMap passed to
 * setGroups, and the selected index picks a group by its position in that order. getSelectedImages
 * flattens the selected group into one list.
 */
package app.smarthome.util;

import com.evrerel.universalapp.smarthome.BaseImageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 按分组存放图片的Holder
 */
public class ImageCacheHolder {

    private static volatile ImageCacheHolder instance = null;

    public static ImageCacheHolder getInstance() {
        if (instance == null) {
            synchronized(ImageCacheHolder.class){
                if (instance == null) {
                    instance = new ImageCacheHolder();
                }
            }
        }
        return instance;
    }

    public HashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> getGroups() {
        return groups;
    }

    private LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groups;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 存放Group中选择的Item
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setGroups(LinkedHashMap<String, HashMap<String, ArrayList<BaseImageInfo>>> groups) {
        this.groups = groups;
    }


    public HashMap<String, ArrayList<BaseImageInfo>> getSelectedGroup() {
        // The key set is turned into an array and indexed by position; an index at or beyond the
        // group count throws ArrayIndexOutOfBoundsException.
        return ( getGroups() == null ? null : getGroups().get(getGroups().keySet().toArray()[ImageCacheHolder.getInstance().getSelectedIndex()]));
    }


    /**
     *
     * 根据选择的group，显示其中的图片，已经按照时间排序
     */
    public ArrayList<BaseImageInfo> getSelectedImages() {
        // Missing or empty groups give null, not an empty list.
        if (null == groups || groups.size() <= 0) {
            return null;
        }

        if (null == getGroups()) {
            return null;
        }
        //Get the children images list
        HashMap<String, ArrayList<BaseImageInfo>> mapTimeVsImages = getGroups().get(getGroups().keySet().toArray()[ImageCacheHolder.getInstance().getSelectedIndex()]);
        ArrayList<BaseImageInfo> imageSets = new ArrayList<BaseImageInfo>();
        Object[] mapKeys = mapTimeVsImages.keySet().toArray();
        // Keys are sorted ascending in natural order and read from the last one, so lists are
        // appended in descending key order: keys b, a, c give the lists of c, then b, then a.
        // Order inside each list is kept.
        Arrays.sort(mapKeys);//sort the key set ASC
        for (int i = mapKeys.length - 1; i >= 0; i--) {//sort the images DESC

            ArrayList<BaseImageInfo> children = mapTimeVsImages.get(mapKeys[i]);
            imageSets.addAll(children);
        }
        return imageSets;
    }
}
