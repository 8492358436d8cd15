/*
 * Gives every entity-to-model mapper a single-item transform to implement. It also supplies a list
 * transform and date and integer helpers that all subclasses inherit.
 */
package com.evrerel.universalapp.smarthome.hjkh.data.mapper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseMapper<T, V> {

    /**
     * Subclasses put the field-by-field conversion of one entity here; the list overload calls it
     * once per element.
     */
    public abstract T transform(V presenter);

    /**
     * Returns null for null input or text that fails to parse, so callers must check for null. For
     * example, "2020-01-02 03:04:05" parses, while "2020/01/02" gives null.
     */
    public Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        // A new formatter is built on each call instead of being shared, so concurrent callers do
        // not share SimpleDateFormat state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * An empty or null string gives 0. Non-numeric text such as "abc" throws NumberFormatException
     * from Integer.valueOf.
     */
    public int toInt(String string) {
        return TextUtils.isEmpty(string) ? 0 : Integer.valueOf(string);
    }

    /**
     * A null list gives an empty, non-null list. Otherwise each element is mapped in order, and
     * null elements are passed straight to the subclass transform.
     */
    public List<T> transform(List<V> list) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (V entity : list) {
                result.add(transform(entity));
            }
        }
        return result;
    }

}
