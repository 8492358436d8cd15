package com.v2.settings.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The regions watched for people, in ten-thousandths of the picture's size.
 */
public class PeopleDetectionRegion implements Serializable {

    public String support;
    public int status;
    public List<BeanRegion> regionList = new ArrayList<>();

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<BeanRegion> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<BeanRegion> regionList) {
        this.regionList = regionList;
    }

    /** One region: its corner and size. */
    public static class BeanRegion implements Serializable {

        public String x;
        public String y;
        public String width;
        public String height;

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
