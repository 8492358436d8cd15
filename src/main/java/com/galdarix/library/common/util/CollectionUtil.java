package com.galdarix.library.common.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List helpers. A null source gives an empty list.
 */
public class CollectionUtil {

    public interface Filter<T> {
        boolean accept(T item);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <F, T> ArrayList<T> transform(Collection<? extends F> source, Converter<? super F, ? extends T> converter) {
        ArrayList<T> result = new ArrayList<>();
        if (source != null) {
            for (F item : source) {
                result.add(converter.convert(item));
            }
        }
        return result;
    }

    public static <F, T> ArrayList<T> convert(Collection<? extends F> source, Converter<? super F, ? extends T> converter) {
        return transform(source, converter);
    }

    public static <T> ArrayList<T> filter(Collection<? extends T> source, Filter<? super T> filter) {
        ArrayList<T> result = new ArrayList<>();
        if (source != null) {
            for (T item : source) {
                if (filter.accept(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <F, T> ArrayList<T> filterAndMap(Collection<? extends F> source, Filter<? super F> filter,
                                                   Converter<? super F, ? extends T> converter) {
        return transform(filter(source, filter), converter);
    }
}
