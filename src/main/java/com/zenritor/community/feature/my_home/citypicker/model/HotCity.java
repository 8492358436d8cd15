/*
 * A City subclass whose third constructor argument is always a fixed hot-city group label.
 */
package com.zenritor.community.feature.my_home.citypicker.model;

/**
 * 热门城市的Model类
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, "热门城市", code);
    }
}
