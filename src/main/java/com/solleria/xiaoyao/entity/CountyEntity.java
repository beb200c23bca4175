/*
 * A read-only holder of one name, filled only when the JSON is parsed.
 */
package com.solleria.xiaoyao.entity;

/**
 * A county or district of json/province_city_county.json.
 */
public class CountyEntity {
    private String name;

    public String getName() {
        return name;
    }
}
