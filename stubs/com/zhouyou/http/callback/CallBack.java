/* Stand-in for RxEasyHttp's com.zhouyou.http.callback.CallBack (see com.zhouyou.http.EasyHttp). */
package com.zhouyou.http.callback;

import com.google.gson.JsonElement;
import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The T of this callback as its subclass fixes it (JsonElement when it is left open). */
    public Type getType() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        while (c != null && c != CallBack.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type a = args[i];
                    bound.put(vars[i], a instanceof TypeVariable && bound.containsKey(a) ? bound.get(a) : a);
                }
            }
            c = c.getSuperclass();
        }
        Type t = bound.get(CallBack.class.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? JsonElement.class : t;
    }
}
