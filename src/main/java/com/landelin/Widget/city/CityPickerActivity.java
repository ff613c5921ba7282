/*
 * Reads province.json through Gson, flattens every province's city list into one list of names in
 * file order and shows that list in a ListView. The item position indexes that same list, so the
 * tapped row's name is what goes back to the caller.
 */
package com.landelin.Widget.city;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelin.Base.BaseActivity;
import com.landelin.Base.BasePresenter;
import com.landelin.Bean.JsonBean;
import com.landelin.R;
import com.landelin.Utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities of province.json. A tap returns RESULT_OK with the "city" extra; back returns
 * no Intent.
 */
public class CityPickerActivity extends BaseActivity {

    private List<String> cities = new ArrayList<>();

    @Override
    protected void initview() {
        List<JsonBean> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(this, "province.json"),
                new TypeToken<List<JsonBean>>() {
                }.getType());
        // A city name that appears under two provinces is listed twice.
        for (JsonBean province : provinces) {
            for (int i = 0; i < province.getCityList().size(); i++) {
                cities.add(province.getCityList().get(i).getName());
            }
        }
        ListView lv_city = findViewById(R.id.lv_city);
        lv_city.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cities));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Finishing right after setResult hands the chosen name to the caller's
                // onActivityResult.
                setResult(RESULT_OK, new Intent().putExtra("city", cities.get(position)));
                finish();
            }
        });
    }

    @Override
    protected String settitle() {
        return "选择城市";
    }

    @Override
    protected boolean hidetitle() {
        return true;
    }

    @Override
    protected BasePresenter createP() {
        // No presenter: the screen makes no requests.
        return null;
    }

    @Override
    @NonNull
    public int setxmlview() {
        return R.layout.activity_city_picker;
    }
}
