/*
 * Shows one place on an AMap map from the arguments "poi", "lat" and "lng". The camera centres on
 * that point at zoom 16, and the point gets a marker whose icon is a rendered view with the
 * address and a 导航 label. Tapping the marker opens a bottom menu, and the chosen entry hands the
 * coordinates and address to MapNavigationUtil for AMap or Baidu navigation. The map view has to
 * follow the fragment lifecycle: onCreate after binding, onDestroy before unbinding.
 */
package com.dorrivik.shanglian.userinterface.fragment.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dorrivik.shanglian.R;
import com.dorrivik.shanglian.userinterface.fragment.CommentFragment;
import com.dorrivik.shanglian.util.MapNavigationUtil;
import com.dorrivik.shanglian.widget.BottomMenuFra;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图
 */
public class LocationFra extends CommentFragment{

    /**
     * 获取view
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Makes the window pan rather than resize when the keyboard opens, so the map keeps its
        // size.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_location, container, false);
        // Binding has to come first, because mapView is null until ButterKnife fills it.
        unbinder = ButterKnife.bind(this, rootView);
        //必须在对应的生命周期方法中初始化mapview
        mapView.onCreate(savedInstanceState);
        // getMap is only called after mapView.onCreate.
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        initView();
        return rootView;
    }

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    //地图
    AMap aMap;
    Unbinder unbinder;
    private String address;
    //经纬度
    LatLng latLng;

    private void initView() {
        // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates put the marker at
        // latitude 0, longitude 0.
        address = getArguments().getString("poi");
        double lat = getArguments().getDouble("lat");
        double lng = getArguments().getDouble("lng");
        latLng = new LatLng(lat, lng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        addMark(address);

    }

    private void addMark(String address) {
        // Clears all overlays first, so repeated calls leave just one marker.
        aMap.clear();
        // Inflated without a parent only to be drawn; BitmapDescriptorFactory.fromView turns it
        // into a static bitmap, so its TextViews cannot be clicked on the map.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_point_map, null);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvShare = view.findViewById(R.id.tvShare);
        tvShare.setText("导航");
        tvAddress.setText(address);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(descriptor);
        aMap.addMarker(options);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                List<String> items = new ArrayList<>();
                items.add("高德地图");
                items.add("百度地图");

                new BottomMenuFra().setItems(items).setOnItemClick(new BottomMenuFra.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {

                        // The switch matches the label text, so the cases must stay identical to
                        // the strings added to items above.
                        switch (items.get(position)) {
                            case "百度地图":
                                // The coordinates pass through GCJ2BD before going to Baidu, while
                                // the AMap branch gets latLng unchanged. GCJ2BD is called twice,
                                // once for each of latitude and longitude.
                                new MapNavigationUtil(mContext).goToBaiduMap(MapNavigationUtil.GCJ2BD(latLng).latitude + "", MapNavigationUtil.GCJ2BD(latLng).longitude + "", address);
                                break;
                            case "高德地图":
                                new MapNavigationUtil(mContext).goToGaodeMap(latLng.latitude + "", latLng.longitude + "", address);
                                break;
                        }
                    }
                }).show(getActivity().getSupportFragmentManager(), "Menu");

                // Returning false tells AMap the click was not consumed, so its default
                // marker-click handling still runs after the menu is shown.
                return false;
            }
        });

    }





    /**
     * 释放地图并解绑视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is released with its view, before the bound fields are cleared.
        mapView.onDestroy();
        // Clears mapView and ivCenter. A second unbind throws.
        unbinder.unbind();
    }


    @Override
    public String getTitleName() {
        // Title text for the host's navigation bar.
        return "位置信息";
    }
}
