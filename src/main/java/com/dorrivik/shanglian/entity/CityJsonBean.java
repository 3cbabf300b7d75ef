/*
 * Holds one province with its cities; each city carries its area names as plain strings, so the
 * third level has no bean of its own.
 */
package com.dorrivik.shanglian.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区（assets/province.json）：[{"name":省,"city":[{"name":市,"area":[区,...]}]}]
 */
public class CityJsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    /**
     * null unless the parsed data set the city array.
     */
    public List<CityBean> getCityList() {
        return city;
    }

    // 选择器显示省名
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    /**
     * Only the province level implements IPickerViewData; cities expose getName for callers to
     * label the second level.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
