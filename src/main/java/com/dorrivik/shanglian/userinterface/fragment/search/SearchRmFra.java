/*
 * Collects contact-search filters (name, job title, industry, hometown region, current region and
 * a veteran flag) and passes the ones that were set to SearchResultFra as Bundle strings when
 * onRightClicked runs. Industry arrives later through an EventBus SelectHyEvent posted from
 * SelectHyFra. Both regions come from a country dialog that, for its first entry only, opens a
 * three-column province/city/area picker. initJsonData fills the picker lists from province.json
 * during onCreateView, and the picker's selected positions index all three lists in parallel.
 */
package com.dorrivik.shanglian.userinterface.fragment.search;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dorrivik.shanglian.util.GetJsonDataUtil;
import com.dorrivik.shanglian.util.StringUtil;
import com.dorrivik.shanglian.widget.SingleChooseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 人脉搜索：姓名、职务、行业、户籍、现居、退役军人 -> 搜索结果
 */
public class SearchRmFra extends CommentFragment implements NaviRightListener, View.OnClickListener {

    Unbinder unbinder;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPostName)
    EditText etPostName;
    @BindView(R.id.tvIndustry)
    TextView tvIndustry;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.rbYes)
    RadioButton rbYes;
    @BindView(R.id.rbNo)
    RadioButton rbNo;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tvXjArea)
    TextView tvXjArea;

    // 未选的条件为 null，不参与搜索
    private String industryId;
    /**
     * Null until a radio button is checked; after that it switches between "1" and "2" but is
     * never reset to null, so the filter stays in the search.
     */
    private String veterans;     // 1 是 2 否（与认证时一致）
    // 户籍
    private String countryName;
    /**
     * Province, city and area are null until a region is chosen; a non-first country sets them to
     * "" rather than null, so putIfSet still sends them as empty strings.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    // 现居
    private String nowCountryName;
    /**
     * Same rules for current residence: these fields are written only when chooseCountry or
     * showPickerView runs with now == true.
     */
    private String nowProvinceName;
    private String nowCityName;
    private String nowAreaName;

    /**
     * Picker columns kept in parallel: options1Items.get(i) is province i, options2Items.get(i)
     * holds its city names, and options3Items.get(i).get(j) holds the area names of city j in that
     * province, so one (options1, options2, options3) triple indexes all three.
     */
    private ArrayList<CityJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_rm, container, false);
        // Must run before initView, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 收 SelectHyFra 选的行业；onDestroy 里注销
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tvIndustry.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvXjArea.setOnClickListener(this);
        // Only the two known ids set veterans; any other id, including the -1 sent when the group
        // is cleared, leaves it unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbYes:
                        veterans = "1";
                        break;
                    case R.id.rbNo:
                        veterans = "2";
                        break;
                }
            }
        });
        // Parses province.json on the UI thread while the view is created, so the picker lists are
        // filled before tvArea or tvXjArea can be tapped.
        initJsonData();
    }

    /**
     * Industry opens SelectHyFra, whose choice comes back through onEvent; the two region fields
     * share chooseCountry and differ only in the now flag, which picks hometown or
     * current-residence fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvIndustry:
                ActivitySwitcher.startFragment(act, SelectHyFra.class);
                break;
            case R.id.tvArea:
                chooseCountry(false);
                break;
            case R.id.tvXjArea:
                chooseCountry(true);
                break;
        }
    }

    /**
     * 先选国家：第0项（中国）再弹省市区，其它国家清空省市区
     */
    private void chooseCountry(final boolean now) {
        // Copied into a mutable list so the dialog callback can read the chosen name back by
        // position.
        String[] data = getResources().getStringArray(R.array.country);
        final List<String> items = new ArrayList<>(Arrays.asList(data));
        new SingleChooseDialog(mContext, "国家", items, new SingleChooseDialog.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Example: position 0 defers every write to the picker, so nothing changes until a
                // triple is confirmed; position 3 stores items.get(3) as the country and blanks
                // the other three fields at once.
                if (position == 0) {
                    showPickerView(now, items.get(0));
                } else if (now) {
                    nowCountryName = items.get(position);
                    nowProvinceName = "";
                    nowCityName = "";
                    nowAreaName = "";
                    tvXjArea.setText(nowCountryName);
                } else {
                    countryName = items.get(position);
                    provinceName = "";
                    cityName = "";
                    areaName = "";
                    tvArea.setText(countryName);
                }
            }
        }).show();
    }

    /**
     * The china argument becomes the country name only when a full triple is confirmed. Example:
     * choosing (0, 1, 2) stores province 0, its second city and that city's third area, and shows
     * them separated by two spaces.
     */
    private void showPickerView(final boolean now, final String china) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province = options1Items.get(options1).getPickerViewText();
                String city = options2Items.get(options1).get(options2);
                // For a city with no areas the single "" placeholder is selected, so area becomes
                // "" and the label ends in trailing spaces.
                String area = options3Items.get(options1).get(options2).get(options3);
                if (now) {
                    nowCountryName = china;
                    nowProvinceName = province;
                    nowCityName = city;
                    nowAreaName = area;
                    tvXjArea.setText(province + "  " + city + "  " + area);
                } else {
                    countryName = china;
                    provinceName = province;
                    cityName = city;
                    areaName = area;
                    tvArea.setText(province + "  " + city + "  " + area);
                }
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // setPicker links the columns so the second follows options2Items.get(options1) and the
        // third follows options3Items.get(options1).get(options2).
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    private void initJsonData() {//解析省市区数据
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");
        ArrayList<CityJsonBean> jsonBean = parseData(JsonData);
        // The parsed beans themselves form the first column, so CityJsonBean.getPickerViewText
        // supplies the province labels.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                cityList.add(jsonBean.get(i).getCityList().get(j).getName());
                ArrayList<String> city_AreaList = new ArrayList<>();
                //无地区数据时添加空字符串
                if (jsonBean.get(i).getCityList().get(j).getArea() == null || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    // The placeholder keeps the third column non-empty, so every city has at least
                    // one area index to select.
                    city_AreaList.add("");
                } else {
                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                }
                province_AreaList.add(city_AreaList);
            }
            // Both lists are appended at index i, keeping them aligned with options1Items.
            options2Items.add(cityList);
            options3Items.add(province_AreaList);
        }
    }

    /**
     * Converts each array element to a CityJsonBean with Gson; any exception ends the loop and the
     * beans read so far are returned, so malformed JSON yields an empty or shortened list, never
     * null.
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

    /**
     * Delivered on the main thread because it writes to tvIndustry; event.id is what gets
     * searched, while event.name is only displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectHyEvent event) {
        industryId = event.id;
        tvIndustry.setText(event.name);
    }

    /**
     * Uses a fresh Bundle on each call, so a repeated search reflects the current state of every
     * field. Example: name "  Wang " with nothing else chosen gives a Bundle holding only name =
     * "Wang".
     */
    @Override
    public void onRightClicked(View v) {
        Bundle b = new Bundle();
        String name = etName.getText().toString().trim();
        String postName = etPostName.getText().toString().trim();
        if (!StringUtil.isEmpty(name)) {
            b.putString("name", name);
        }
        if (!StringUtil.isEmpty(postName)) {
            b.putString("postName", postName);
        }
        // 只放选过的条件，SearchResultFra 只发非 null 的
        putIfSet(b, "industryId", industryId);
        putIfSet(b, "veterans", veterans);
        putIfSet(b, "countryName", countryName);
        putIfSet(b, "provinceName", provinceName);
        putIfSet(b, "cityName", cityName);
        putIfSet(b, "areaName", areaName);
        putIfSet(b, "nowCountryName", nowCountryName);
        putIfSet(b, "nowProvinceName", nowProvinceName);
        putIfSet(b, "nowCityName", nowCityName);
        putIfSet(b, "nowAreaName", nowAreaName);
        ActivitySwitcher.startFragment(act, SearchResultFra.class, b);
    }

    /**
     * Skips only null; an empty string is still stored.
     */
    private void putIfSet(Bundle b, String key, String value) {
        if (value != null) {
            b.putString(key, value);
        }
    }

    @Override
    public int rightText() {
        return R.string.search;
    }

    @Override
    public String getTitleName() {
        return "人脉搜索";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound fields here, so the views must not be used after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
