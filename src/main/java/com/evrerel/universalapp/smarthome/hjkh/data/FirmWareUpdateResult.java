package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The state of a firmware upgrade.
 */
public class FirmWareUpdateResult extends YooCamBaseResult {
    private UpdateState data;

    public UpdateState getData() {
        return data;
    }

    public void setData(UpdateState data) {
        this.data = data;
    }

    public static class UpdateState {
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
