/*
 * A City subclass whose third constructor argument is always the fixed located-city group label
 * string.
 */
package com.zenritor.community.feature.my_home.citypicker.model;

/**
 * 以下是一个Model类，用于放入到定位城市的实体类
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, "定位城市", code);
    }
}
