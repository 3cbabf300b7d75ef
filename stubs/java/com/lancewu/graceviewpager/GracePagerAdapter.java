// Stand-in for GraceViewPager (not served on Maven): a PagerAdapter over a list of items; each page
// view comes from instantiateItemView and is filled by bindItemView.
package com.lancewu.graceviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {

    private final List<T> mItems;

    public GracePagerAdapter(@NonNull List<T> items) {
        mItems = items;
    }

    @NonNull
    protected abstract View instantiateItemView(@NonNull ViewGroup container, T item, int position);

    protected abstract void bindItemView(@NonNull View itemView, T item, int position, boolean isCurrent);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = mItems.get(position);
        View view = instantiateItemView(container, item, position);
        boolean isCurrent = container instanceof ViewPager && ((ViewPager) container).getCurrentItem() == position;
        bindItemView(view, item, position, isCurrent);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
