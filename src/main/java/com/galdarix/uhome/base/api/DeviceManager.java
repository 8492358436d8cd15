/*
 * Keeps one shared DeviceInfo2 per device id in a process-wide singleton, so every caller asking
 * for the same id gets the same object and listeners. Entries carry a reference count.
 * retainDevice finds or creates an entry and increments the count, and getDevice finds or creates
 * one without counting. releaseDevice decrements the count, and once it is no longer positive it
 * removes the entry and clears its listeners. Lookup, creation, retain and release run under the
 * manager's lock.
 */
package com.galdarix.uhome.base.api;

import android.text.TextUtils;

import com.galdarix.library.common.log.Logger2;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceManager {

    /**
     * Keys are the exact id strings passed in, so case matters.
     */
    private ConcurrentHashMap<String, RefCountedDevice> devices = new ConcurrentHashMap<>();

    public class RefCountedDevice extends DeviceInfo2 {
        /**
         * Starts at 0; an entry created only through getDevice stays at 0 until someone retains
         * it.
         */
        public int refCount = 0;

        public RefCountedDevice(String devId) {
            super(devId);
        }

        public synchronized void retain() {
            refCount++;
        }

        public synchronized void release() {
            refCount--;
        }

        public synchronized boolean hasReferences() {
            return refCount > 0;
        }
    }

    public static class DeviceManagerHolder {
        /**
         * Holder idiom: the instance is built when getInstance first touches this class.
         */
        private static DeviceManager instance = new DeviceManager();
        private DeviceManagerHolder() {
        }

        public static DeviceManager getInstance() {
            return instance;
        }
    }

    public static DeviceManager getInstance() {
        return DeviceManagerHolder.getInstance();
    }

    private DeviceManager() {
    }

    public DeviceInfo2 getDevice(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            Logger2.error("try to get device with empty device id=%s", deviceId);
            return null;
        }
        return obtainDevice(deviceId, false);
    }

    public DeviceInfo2 retainDevice(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            Logger2.error("try to retain device with empty device id=%s", deviceId);
            return null;
        }
        DeviceInfo2 info = obtainDevice(deviceId, true);
        if(info == null) {
            Logger2.error("try to retain a device but fail!! deviceId=%s%s", deviceId, getCallerLocation(), new Object[0]);
        }

        if (info instanceof RefCountedDevice) {
            RefCountedDevice rcd = (RefCountedDevice)info;
            Logger2.debug("map size : %d retain device id : %s reference : %d%s",
                    devices.size(), deviceId, rcd.refCount, getCallerLocation());
        }
        return info;
    }

    /**
     * Find-or-create runs under the manager's lock, so two threads asking for a new id cannot each
     * put a different object into the map.
     */
    synchronized private DeviceInfo2 obtainDevice(String deviceId, boolean retain) {
        if(TextUtils.isEmpty(deviceId)) {
            Logger2.error("try to newOrRetainDevice device with empty device id=%s", deviceId);
            return null;
        }
        RefCountedDevice device = devices.get(deviceId);
        if (device == null) {
            device = new RefCountedDevice(deviceId);
            devices.put(deviceId, device);
        }
        if (retain) {
            device.retain();
        }
        return device;
    }

    public synchronized boolean releaseDevice(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            Logger2.error("try to release device with empty device id=%s", deviceId);
            return false;
        }

        RefCountedDevice device = devices.get(deviceId);
        if (device == null) {
            Logger2.error("try to release a non existent device info deviceId=%s%s", deviceId, getCallerLocation(),
                    new Object[0]);
            // Releasing an unknown id is logged but still reported as success; only an empty id
            // returns false.
            return true;
        }
        device.release();
        // Two retains give a count of 2. The first release leaves 1 and keeps the entry; the
        // second reaches 0, removes the entry and clears its listeners. An entry reached only
        // through getDevice drops to -1 and is removed on its first release. A later lookup then
        // creates a fresh object.
        if (!device.hasReferences()) {
            device = devices.remove(deviceId);
            device.notifier.clearListeners();
        }
        Logger2.debug("map size : %d release device id : %s reference : %d%s",
                devices.size(), deviceId, device.refCount, getCallerLocation());

        return true;
    }

    private String getCallerLocation() {
        // Index 0 is this method, 1 the manager method that called it, and 2 that method's caller.
        // The result looks like "[Foo.java-42]", or is empty when the stack has fewer than three
        // frames.
        StackTraceElement []trace = new Throwable().getStackTrace();
        if(trace != null && trace.length >= 3) {
            return String.format("[%s-%s]", trace[2].getFileName(), trace[2].getLineNumber());
        }
        return "";
    }
}
