/*
 * Builds a supply-and-demand search form with three criteria: a keyword, an industry chosen on
 * another screen and sent back over EventBus, and a location. For the location, the first entry of
 * a country list opens a province, city and district picker filled from the bundled province.json,
 * and any other country is used by name alone. initJsonData fills three parallel lists once while
 * the view is created, and the picker reads them by shared indices, so options2Items.get(i) and
 * options3Items.get(i) both belong to province i. The navigation bar's right button packs the
 * chosen criteria into a Bundle and opens HelpFra with it.
 */
package com.dorrivik.shanglian.userinterface.fragment.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.actlink.NaviRightListener;
import com.dorrivik.shanglian.biz.ActivitySwitcher;
import com.dorrivik.shanglian.entity.CityJsonBean;
import com.dorrivik.shanglian.entity.SelectHyEvent;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.userinterface.fragment.help.SelectHyFra;
import com.dorrivik.shanglian.userinterface.fragment.home.HelpFra;
import com.dorrivik.shanglian.util.GetJsonDataUtil;
import com.dorrivik.shanglian.widget.SingleChooseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 供需搜索
 */
public class SearchGyxxFra extends CommentFragment implements NaviRightListener, View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etKeyWord)
    EditText etKeyWord;
    @BindView(R.id.tvIndustry)
    TextView tvIndustry;
    @BindView(R.id.tvArea)
    TextView tvArea;
    /**
     * Set only by onEvent, so it stays null until the user picks an industry, and onRightClicked
     * then leaves the key out.
     */
    private String industryId; //行业id
    private String areaName;  //地区
    private String supplyDemand; //供需类型
    /**
     * provinceName, cityName and areaName stay null until a location is chosen. Picking a country
     * other than the first sets them to "", so the bundle then carries empty strings instead of
     * leaving the keys out.
     */
    private String provinceName;
    private String cityName;  //市
    /**
     * Level-one picker entries, replaced as a whole by the parsed list in initJsonData.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    /**
     * Entry i holds the city names of province i, in the same order as that province's city list.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Entry [i][j] holds the districts of city j in province i, with at least one element per city
     * (see initJsonData).
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Starts as "中国", so a search carries a country even if the area dialog is never opened.
     */
    private String countryName = "中国";  //国家

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_gyxx, container, false);
        // Binding must happen before initView, which uses etKeyWord, tvIndustry and tvArea.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment needs a "supplyDemand" argument; without it the equals call below throws.
        supplyDemand = getArguments().getString("supplyDemand");

        // Only "2" changes the host activity's title; any other value leaves the title untouched.
        if (supplyDemand.equals("2")) { // 标题改为 需要得到
            act.titleTv.setText("需要得到");
        }
        // Registration is needed so that onEvent receives the industry chosen in SelectHyFra;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        // Both views are routed to the same onClick, which tells them apart by view id.
        tvIndustry.setOnClickListener(this);
        tvArea.setOnClickListener(this::onClick);

        // The asset is parsed here so that the picker has data as soon as the first country is
        // picked.
        initJsonData();
    }

    private void showPickerView() {// 弹出选择器
        // The listener maps the three selected indices back through the parallel lists. For
        // example, (2, 0, 1) gives the name of options1Items[2], options2Items[2][0] and
        // options3Items[2][0][1].
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = options1Items.get(options1).getPickerViewText();
                cityName = options2Items.get(options1).get(options2);
                areaName = options3Items.get(options1).get(options2).get(options3);
                // areaName can be the "" placeholder, which leaves two trailing spaces after the
                // city.
                tvArea.setText(provinceName + "  " + cityName + "  " + areaName);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Passing the three linked lists makes the second and third columns follow the first
        // column's selection.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取json文件数据
        // parseData returns an empty list when parsing fails, so the loops below do nothing and
        // the picker has no options.
        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                cityList.add(jsonBean.get(i).getCityList().get(j).getName());//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(j).getArea() == null || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Converts each element of the JSON array with Gson, one at a time. Any exception, including
     * from a non-object element, ends the loop, and the method returns the entries parsed before
     * it.
     */
    public ArrayList<CityJsonBean> parseData(String result) {//Gson 解析
        ArrayList<CityJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    @Override
    public void onRightClicked(View v) {
        // keyWord is always included, as an empty string if nothing was typed; the other keys are
        // added only when they are non-null.
        Bundle b = new Bundle();
        b.putString("supplyDemand", supplyDemand);
        b.putString("keyWord", etKeyWord.getText().toString());
        if (industryId != null) {
            b.putString("industryId", industryId);
        }
        if (provinceName != null) {
            b.putString("provinceName", provinceName);
        }
        if (cityName != null) {
            b.putString("cityName", cityName);
        }
        if (areaName != null) {
            b.putString("areaName", areaName);
        }
        if (countryName != null) {
            b.putString("countryName", countryName);
        }

         // The criteria travel to HelpFra only through this bundle.
         ActivitySwitcher.startFragment(act, HelpFra.class, b);
    }

    @Override
    public String getTitleName() {
        return "供应信息";
    }

    @Override
    public int rightText() {
        return R.string.search;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; once the view is gone, onEvent would otherwise
        // write into a destroyed tvIndustry.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates tvIndustry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectHyEvent event) {
        industryId = event.id;
        tvIndustry.setText(event.name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvArea:
                // Position 0 of R.array.country is treated as China and opens the three-level
                // picker. Any other position puts the country name in tvArea and blanks province,
                // city and area.
                String[] data = getResources().getStringArray(R.array.country);
                List<String> items = new ArrayList<>(Arrays.asList(data));
                new SingleChooseDialog(mContext, "国家", items, new SingleChooseDialog.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            countryName = "中国";
                            showPickerView();
                        } else {
                            countryName = items.get(position);
                            tvArea.setText(items.get(position));
                            provinceName = "";
                            cityName = "";
                            areaName = "";
                        }
                    }
                }).show();
                break;
            case R.id.tvIndustry:
                // SelectHyFra reports the chosen industry back as a SelectHyEvent, which onEvent
                // handles.
                ActivitySwitcher.startFragment(act, SelectHyFra.class);
                break;
        }
    }
}
