/*
 * Answers city and district lookups by walking the provinces, cityList and area structure of
 * province.json, parsed once per instance on the first lookup. Entities are built fresh on each
 * call.
 */
package com.landelin.db;

import com.landelin.MyApplication;
import com.landelin.Utils.GetJsonDataUtil;
import com.landelin.db.entity.AreaEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * City and district lookup over assets/province.json. A city's id is its name.
 */
public class DbManager {

    private JSONArray provinces;

    public AreaEntity getCityByName(String cityName) {
        if (findCity(cityName) == null) {
            return null;
        }
        // The entity's id and name are both the city name, which is the id getAreasByCityId
        // expects.
        return area(cityName, cityName);
    }

    // The city's districts, without the placeholder at index 0 of its area list.
    public List<AreaEntity> getAreasByCityId(String cityId) {
        List<AreaEntity> list = new ArrayList<>();
        JSONObject city = findCity(cityId);
        if (city != null) {
            JSONArray areas = city.optJSONArray("area");
            for (int i = 1; i < areas.length(); i++) {
                // District ids are the city name, a dash and the index: for area ["x","a","b"]
                // under city C the results are C-1 named a and C-2 named b.
                list.add(area(cityId + "-" + i, areas.optString(i)));
            }
        }
        return list;
    }

    private JSONObject findCity(String name) {
        // Null or empty names match nothing and skip loading the file.
        if (name == null || name.isEmpty()) {
            return null;
        }
        if (provinces == null) {
            try {
                provinces = new JSONArray(new GetJsonDataUtil().getJson(MyApplication.context, "province.json"));
            } catch (JSONException e) {
                // A parse failure caches an empty array, so every later lookup returns null
                // without parsing again.
                provinces = new JSONArray();
            }
        }
        for (int i = 0; i < provinces.length(); i++) {
            JSONArray cities = provinces.optJSONObject(i).optJSONArray("cityList");
            for (int j = 0; j < cities.length(); j++) {
                if (name.equals(cities.optJSONObject(j).optString("name"))) {
                    // The first match in file order wins.
                    return cities.optJSONObject(j);
                }
            }
        }
        return null;
    }

    private AreaEntity area(String id, String name) {
        AreaEntity entity = new AreaEntity();
        entity.setId(id);
        entity.setName(name);
        return entity;
    }
}
