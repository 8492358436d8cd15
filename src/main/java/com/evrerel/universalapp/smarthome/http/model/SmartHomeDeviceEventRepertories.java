/*
 * Groups event classes as static nested types. All but the last two extend Result2<Object> and
 * pass an object, a Status2 and a RequestTag straight to the Result2 constructor. Two of them also
 * carry a public hasListener flag. The last two are empty classes extending only Object, so they
 * hold no data.
 */
package com.evrerel.universalapp.smarthome.http.model;

import net.landevex.RequestTag;
import net.landevex.Result2;
import net.landevex.Status2;

public class SmartHomeDeviceEventRepertories {
    /**
     * Event that can carry a hasListener flag; the three-argument constructor sets it to false and
     * the four-argument one takes it from the caller.
     */
    public static class GetDeviceListEvent extends Result2<Object> {
        public boolean hasListener;

        public GetDeviceListEvent(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
            hasListener = false;
        }

        public GetDeviceListEvent(Object object, Status2 status, RequestTag tag, boolean hasListener) {
            super(object, status, tag);
            this.hasListener = hasListener;
        }

        /**
         * Getter named isHasListener; the field is also public, so it can be read or changed
         * directly.
         */
        public boolean isHasListener() {
            return hasListener;
        }

        public void setHasListener(boolean hasListener) {
            this.hasListener = hasListener;
        }
    }

    /**
     * Like GetDeviceListEvent but with only the four-argument constructor, so every instance gets
     * an explicit hasListener value; it has no getter or setter.
     */
    public static class GetShareDeviceEvent extends Result2<Object> {
        public boolean hasListener;

        public GetShareDeviceEvent(Object object, Status2 status, RequestTag tag, boolean hasListener) {
            super(object, status, tag);
            this.hasListener = hasListener;
        }
    }

    /**
     * This and each following Result2 subclass adds no fields or methods, only a constructor
     * forwarding its three arguments, so the class alone sets them apart.
     */
    public static class UpdateFamilyRuleList extends Result2<Object> {
        public UpdateFamilyRuleList(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class GetApiKeyEvent extends Result2<Object> {
        public GetApiKeyEvent(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class SwitchDeviceEvent extends Result2<Object> {
        public SwitchDeviceEvent(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class DeleteDevice extends Result2<Object> {
        public DeleteDevice(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class RenameDevice extends Result2<Object> {
        public RenameDevice(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class SmartHomeAlarmEvent extends Result2<Object> {
        public SmartHomeAlarmEvent(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class GetDevicesYeWuListEvent extends Result2<Object> {
        public GetDevicesYeWuListEvent(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class GetRuleList extends Result2<Object> {
        public GetRuleList(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }

    public static class RoomFragmentShowChanged extends Result2<Object> {
        public RoomFragmentShowChanged(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }
    public static class SwitchEvent extends Result2<Object> {
        public SwitchEvent(Object object, Status2 status, RequestTag tag) {
            super(object, status, tag);
        }
    }
    /**
     * Empty class that neither extends Result2 nor holds fields, so an instance carries no status,
     * tag or payload.
     */
    public static class GetSecurityProductEvent {

    }

    public static class NeedUpdate2UseDeviceEvent {

    }
}
