/*
 * Abstract resource that keeps type code, description, thumbnail and URL in settable fields and
 * exposes them through the AcResource getters.
 */
package app.resource2;

import com.belvilor.base.resource.AcResource;

/**
 * 资源基类
 */
public abstract class BaseResource implements AcResource {

    /**
     * All four fields start as null or zero until they are set.
     */
    private int typeCode;

    private String descText;

    private String thumbnailUrl;

    private String url;

    public String getDescText() {
        return descText;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getDesc() {
        return getDescText();
    }

    @Override
    public String getThumbnail() {
        return getThumbnailUrl();
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Returns 2 regardless of typeCode; the stored code is reachable only through getTypeCode.
     */
    @Override
    public int getType() {
        return 2;
    }
}
