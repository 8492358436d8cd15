/*
 * Plain AcResource of type 0 that stores description, URL and thumbnail and round-trips them
 * through a JSON object under the keys "u", "t" and "ds".
 */
package app.resource2;

import com.belvilor.base.resource.AcResource;

import app.fileutil.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlResource implements AcResource {

    private String desc;
    private String url;
    private String thumbnail;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void parseFrom(JSONObject jsonObject) {
        if (jsonObject != null) {
            // A missing "u" or "t" becomes an empty string, while a missing "ds" stays null; a
            // null object leaves the fields unchanged.
            url = jsonObject.optString("u");
            thumbnail = jsonObject.optString("t");
            desc = jsonObject.optString("ds", null);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt leaves "ds" out when desc is null, which matches the null default in
            // parseFrom. A null url or thumbnail also leaves its key out, so parseFrom then reads
            // it back as "".
            json.put("u", url);
            json.put("t", thumbnail);
            json.putOpt("ds", desc);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
