/*
 * Pairs an int type id with a payload of any type; both are set once in the constructor and
 * afterwards only read through getters.
 */
package app.util.pair;

/**
 * 携带类型id与任意类型的数据
 */
public class TypedPayload {

    private int typeId;
    private Object payload;

    public TypedPayload(int typeId, Object payload) {
        this.typeId = typeId;
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }

    public int getTypeId() {
        return typeId;
    }
}
