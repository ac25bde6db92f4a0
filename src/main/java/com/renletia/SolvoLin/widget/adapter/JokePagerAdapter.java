/*
 * PagerAdapter over a fixed list of ready-made views. instantiateItem adds the view at that
 * position to the container and returns the view itself as its key, destroyItem removes it, and
 * isViewFromObject matches by identity. The list is kept by reference, so a change to it needs
 * notifyDataSetChanged before the pager shows it.
 */
package com.renletia.SolvoLin.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the given page views in list order.
 */
public class JokePagerAdapter extends PagerAdapter {
    private List pages;

    public JokePagerAdapter(List pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
