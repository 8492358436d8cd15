/*
 * Caches the server's device list as CameraItemInfo entries, split into cat eyes and other
 * cameras. refreshDeviceList rebuilds both lists from a GetDeviceListResult. The find methods look
 * entries up by MAC, by source id or by either one, and search ordinary cameras before cat eyes.
 * Lookups return the cached objects themselves, except findCopyBySrcId, which returns a freshly
 * parsed copy.
 */
package app.camera.hemu;

import android.text.TextUtils;

import app.log2.TagLogger;
import app.velvizo.logging.HeMuLoggers;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.CameraItemInfo;
import com.v2.clhttpclient.api.model.GetDeviceListResult;
import com.v2.clhttpclient.api.model.GetDeviceListResult.EsdDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Cat eyes are kept apart from other cameras. refreshDeviceList holds the locks of both lists while
 * rewriting them. The find methods lock each list on its own.
 */
public class CameraListCache {
    private TagLogger logger = HeMuLoggers.cameraLogger(CameraListCache.class.getSimpleName());
    private List<CameraItemInfo> cameraList = new ArrayList();
    private List<CameraItemInfo> catEyeList = new ArrayList();

    /**
     * Searches only the non-cat-eye list and compares MAC addresses ignoring case. It returns null
     * when nothing matches or the list is empty.
     */
    public CameraItemInfo findByMac(String macAddr) {
        synchronized(this.cameraList) {
            Iterator iterator = this.cameraList.iterator();

            CameraItemInfo info;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                info = (CameraItemInfo)iterator.next();
            } while(!info.getMac().equalsIgnoreCase(macAddr));

            return info;
        }
    }

    public void clearCache() {
        this.logger.error("clear data cache");
        synchronized(this.cameraList) {
            this.cameraList.clear();
        }

        synchronized(this.catEyeList) {
            this.catEyeList.clear();
        }
    }

    /**
     * Locks cameraList before catEyeList; no other method here holds both locks at once. A null
     * source or a null device list leaves both lists empty after the clears.
     */
    public void refreshDeviceList(GetDeviceListResult source) {
        synchronized(this.cameraList) {
            synchronized(this.catEyeList) {
            this.cameraList.clear();
            this.catEyeList.clear();
            if (source != null && source.getDevicelist() != null) {
                // Non-cat-eye entries are gathered in this local list and added with one addAll
                // after the loop.
                List<CameraItemInfo> cameraList = new ArrayList();
                Iterator iterator = source.getDevicelist().iterator();

                while(iterator.hasNext()) {
                    EsdDeviceInfo sourceInfo = (EsdDeviceInfo)iterator.next();

                    // An entry whose conversion or log line throws is printed and skipped, so one
                    // bad device does not stop the rest. For example, a device with a null device
                    // status throws in the log line and is left out of both lists.
                    try {
                        CameraItemInfo deviceInfo = new CameraItemInfo(sourceInfo);
                        // isTurnOff is logged as true whenever the device status is any string
                        // other than "1".
                        this.logger.info("camera srcId<" + sourceInfo.getDeviceid() + "> & isOnline<" + sourceInfo.getOnlineStatus() + "> isTurnOff<" + !sourceInfo.getDeviceStatus().equals(String.valueOf(1)) + ">");
                        if (deviceInfo.isCatEye()) {
                            this.catEyeList.add(deviceInfo);
                        } else {
                            cameraList.add(deviceInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.cameraList.addAll(cameraList);
            }

            }
        }
    }

    /**
     * Counts only ordinary cameras; cat eyes are not included.
     */
    public int getCameraCount() {
        if (this.cameraList == null) {
            return 0;
        } else {
            synchronized(this.cameraList) {
                return this.cameraList == null ? 0 : this.cameraList.size();
            }
        }
    }

    /**
     * Checks ordinary cameras under their lock, releases it, then checks cat eyes under theirs.
     * The first match in that order wins.
     */
    public CameraItemInfo findCameraByMac(String macAddr) {
        synchronized(this.cameraList) {
            for (CameraItemInfo info : this.cameraList) {
                if (info.getMac().equalsIgnoreCase(macAddr)) {
                    return info;
                }
            }
        }

        synchronized(this.catEyeList) {
            for (CameraItemInfo info : this.catEyeList) {
                if (info.getMac().equalsIgnoreCase(macAddr)) {
                    return info;
                }
            }
            return null;
        }
    }

    /**
     * An entry matches when either its source id or its MAC equals idOrMac, ignoring case. For
     * example, passing a MAC finds a camera whose source id is different.
     */
    public CameraItemInfo findByIdOrMac(String idOrMac) {
        synchronized(this.cameraList) {
            for (CameraItemInfo info : this.cameraList) {
                if (info.getSrcId().equalsIgnoreCase(idOrMac) | info.getMac().equalsIgnoreCase(idOrMac)) {
                    return info;
                }
            }
        }

        synchronized(this.catEyeList) {
            for (CameraItemInfo info : this.catEyeList) {
                if (info.getSrcId().equalsIgnoreCase(idOrMac) | info.getMac().equalsIgnoreCase(idOrMac)) {
                    return info;
                }
            }
            return null;
        }
    }

    /**
     * Returns the cache's own list, not a copy. A later refreshDeviceList or clearCache empties
     * and refills this same object.
     */
    public List<CameraItemInfo> getCameraList() {
        synchronized(this.cameraList) {
            return this.cameraList;
        }
    }

    /**
     * Matches the same way findByIdOrMac does, but returns a new CameraItemInfo that parse fills
     * from the cached entry. If parse returns false, the search moves on to later matches, and
     * null comes back when none parses.
     */
    public CameraItemInfo findCopyBySrcId(String srcId) {
        synchronized(this.cameraList) {
            for (CameraItemInfo copy : this.cameraList) {
                if (copy.getSrcId().equalsIgnoreCase(srcId) | copy.getMac().equalsIgnoreCase(srcId)) {
                    CameraItemInfo clone = new CameraItemInfo(copy.getSrcId());
                    if (clone.parse(copy)) {
                        return clone;
                    }
                }
            }
        }

        synchronized(this.catEyeList) {
            for (CameraItemInfo info : this.catEyeList) {
                if (info.getSrcId().equalsIgnoreCase(srcId) | info.getMac().equalsIgnoreCase(srcId)) {
                    CameraItemInfo clone = new CameraItemInfo(info.getSrcId());
                    if (clone.parse(info)) {
                        return clone;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Builds a new list on each call, with ordinary cameras first and cat eyes after.
     */
    public List<CameraItemInfo> getAllCameras() {
        List<CameraItemInfo> list = new ArrayList();
        list.addAll(this.cameraList);
        list.addAll(this.catEyeList);
        return list;
    }

    /** The cat eyes (the same list as getCatEyeList). */
    public List<CameraItemInfo> getCachedCameraList() {
        return getCatEyeList();
    }

    /**
     * Like getCameraList, this returns the live cat-eye list itself.
     */
    public List<CameraItemInfo> getCatEyeList() {
        synchronized(this.catEyeList) {
            return this.catEyeList;
        }
    }

    /**
     * Removes at most the first ordinary camera whose source id equals srcId exactly, with case
     * counted. Cat eyes are never removed here, and a null or empty srcId does nothing.
     */
    public void removeCamera(String srcId) {
        if (this.cameraList != null) {
            synchronized(this.cameraList) {
                if (!this.cameraList.isEmpty() && !TextUtils.isEmpty(srcId)) {
                    ListIterator iterator = this.cameraList.listIterator();

                    while(iterator.hasNext()) {
                        CameraItemInfo deviceInfo = (CameraItemInfo)iterator.next();
                        if (srcId.equals(deviceInfo.getSrcId())) {
                            iterator.remove();
                            return;
                        }
                    }

                }
            }
        }
    }
}
