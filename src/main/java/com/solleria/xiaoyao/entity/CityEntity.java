/*
 * A read-only holder: the private fields have no setters, so only a reflective JSON parse fills
 * name and areaList.
 */
package com.solleria.xiaoyao.entity;

import java.util.List;

/**
 * A city of json/province_city_county.json with its counties and districts.
 */
public class CityEntity {
    private String name;
    private List<CountyEntity> areaList;

    public String getName() {
        return name;
    }

    public List<CountyEntity> getAreaList() {
        return areaList;
    }
}
