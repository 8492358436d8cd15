/*
 * Wraps a list of MyHomeDevice entries, each pairing a MyHomeDeviceBean with a space string and a
 * list of StateBean, a type with no fields. Entries can be built empty, from eight device values,
 * or as generated sample data through randomCreate, and none of these paths fill space or state.
 */
package com.zenritor.community.bean.remote.rsp;

import java.util.List;

public class MyHomeDeviceRsp {

    private List<MyHomeDevice> devices;


    public List<MyHomeDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<MyHomeDevice> devices) {
        this.devices = devices;
    }

    public static class MyHomeDevice {

        private MyHomeDeviceBean device;
        private String space;


        private List<StateBean> state;

        /**
         * Leaves device, space and state null; callers must set device before reading its fields.
         */
        public MyHomeDevice() {
        }

        public MyHomeDeviceBean getDevice() {
            return device;
        }

        public String getSpace() {
            return space;
        }

        public List<StateBean> getState() {
            return state;
        }

        public void setDevice(MyHomeDeviceBean device) {
            this.device = device;
        }

        public void setSpace(String space) {
            this.space = space;
        }

        public void setState(List<StateBean> state) {
            this.state = state;
        }

        /**
         * Both numbers come from separate System.currentTimeMillis calls. At a millisecond count
         * ending in 4821 the id is "123456-821" and the name "21-Vacuum Machine-". The id suffix
         * repeats every 1000 ms, so two calls can produce equal ids; switchType, isOpen and the
         * phone stay at their defaults.
         */
        public static MyHomeDevice randomCreate() {

            MyHomeDevice ab = new MyHomeDevice();
            ab.device = new MyHomeDeviceBean();
            ab.device.setDeviceId("123456-" + (System.currentTimeMillis()%1000));
            ab.device.setProductId("123456");
            ab.device.setProductName((System.currentTimeMillis() % 100) + "-Vacuum Machine-");
            ab.device.setState(1);
            ab.device.setPath("");

            return ab;
        }





        /**
         * Copies all eight arguments into a new MyHomeDeviceBean without checks.
         */
        public MyHomeDevice(String deviceId, String productId, String productName, int state, String path, int switchType, String isOpen, String andlinkUserPhone) {
            this.device = new MyHomeDeviceBean();
            this.device.setDeviceId(deviceId);
            this.device.setProductId(productId);
            this.device.setProductName(productName);
            this.device.setState(state);
            this.device.setPath(path);
            this.device.setSwitchType(switchType);
            this.device.setIsOpen(isOpen);
            this.device.setAndlinkUserPhone(andlinkUserPhone);
        }

        public static class StateBean {
        }


    }
}
