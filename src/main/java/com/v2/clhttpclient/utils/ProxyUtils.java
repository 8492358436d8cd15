package com.v2.clhttpclient.utils;

import java.lang.reflect.Method;

/**
 * Keys the proxies' method tables: a method's name with its parameter types, so that overloads
 * stay apart and the same method of two interfaces meets.
 */
public class ProxyUtils {

    protected ProxyUtils() {
    }

    public static String getMethodSignature(Method method) {
        StringBuilder sb = new StringBuilder(method.getName()).append('(');
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(types[i].getName());
        }
        return sb.append(')').toString();
    }
}
