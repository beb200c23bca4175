/*
 * The top level of the province, city and county tree; getCityList returns the held list itself,
 * and it is null if the key was absent.
 */
package com.solleria.xiaoyao.entity;

import java.util.List;

/**
 * A province of json/province_city_county.json. A municipality holds one city of its own name.
 */
public class ProvinceEntity {
    private String name;
    private List<CityEntity> cityList;

    public String getName() {
        return name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
