package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * How many faces a user may still add.
 */
public class FaceQuantityResult extends InnerBaseResult {
    private FaceQuantity data;

    public FaceQuantity getData() {
        return data;
    }

    public void setData(FaceQuantity data) {
        this.data = data;
    }

    public static class FaceQuantity {
        private int face_quantity;

        public int getFace_quantity() {
            return face_quantity;
        }

        public void setFace_quantity(int face_quantity) {
            this.face_quantity = face_quantity;
        }
    }
}
