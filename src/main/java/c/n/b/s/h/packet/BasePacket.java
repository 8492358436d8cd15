/*
 * Stores the packet fields common to all packets as given at construction, exposes them through
 * getters, and serializes op name, data and version to a JSON string. Extra is added only when it
 * is non-empty. The byte cache is the only field that can be set after construction.
 */
package c.n.b.s.h.packet;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

/**
 * 所有协议的父类，将所有公用参数放到此处，并提供公用的序列化方法
 */
public abstract class BasePacket {

    private int sequence;
    private int length;
    private int channel;
    private String opName;
    private String version;
    private String data;

    private String extra;
    private SparseArray<byte[]> cache;

    public BasePacket(int sequence, int length, int channel, String opName, String version, String data, String extra) {
        this.sequence = sequence;
        this.length = length;
        this.channel = channel;
        this.opName = opName;
        this.version = version;
        this.data = data;
        this.extra = extra;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCache(SparseArray<byte[]> cache) {
        this.cache = cache;
    }

    /**
     * 公用序列化--消息体
     */
    public String toJson() {
        // Sequence, length, channel and cache are left out of the JSON. Because data is put as a
        // string, any JSON text inside it is escaped rather than nested.
        JSONObject json = new JSONObject();
        json.put("op", getOp());
        json.put("data", getData());
        json.put("version", getVersion());
        if (!TextUtils.isEmpty(getExtra())) {
            json.put("extra", getExtra());
        }
        return json.toJSONString();
    }

    public String getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public String getExtra() {
        return extra;
    }

    public SparseArray<byte[]> getCache() {
        return cache;
    }

    public String getOp() {
        return opName;
    }

    public int getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }
}
