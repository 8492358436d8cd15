/*
 * Carries a request's business type, a name and an arbitrary extra object. LoggingInterceptor
 * reads the business type when it finds a RequestTag attached as the request's tag.
 */
package net.landevex;

import app.config4.ApRequestTypes.ApRequestType;

public class RequestTag {
    private ApRequestType businessType;
    private Object extra;
    private String name;

    public Object getExtra() {
        return extra;
    }

    public void setBusinessType(ApRequestType businessType) {
        this.businessType = businessType;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ApRequestType getBusinessType() {
        return businessType;
    }
}
