/*
 * Serves a list of fragments as ViewPager pages, and can look up a page's fragment once the pager
 * has attached it.
 */
package cn.bratafen.app.common;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 使用ViewPager 来切换Fragment
 */

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> pageData = new ArrayList<>();
    private FragmentManager fragmentManager;
    public SimpleFragmentPagerAdapter(AppCompatActivity c) {
        super(c.getSupportFragmentManager());
        fragmentManager = c.getSupportFragmentManager();
    }

    /**
     * Appends to the current pages rather than replacing them; a null list is ignored.
     */
    public void setPageData(List<Fragment> data){
        if(data != null){
            pageData.addAll(data);
        }
    }

    public Fragment getFragmentByPosition(@IdRes int viewId,int position){
        // Rebuilds the tag that FragmentPagerAdapter gives its fragments by default: view 7,
        // position 1 gives "android:switcher:7:1". Returns null if that page has not been created
        // yet.
        return fragmentManager.findFragmentByTag("android:switcher:"+viewId+":" + position);
    }

    @Override
    public Fragment getItem(int position) {
        return pageData.get(position);
    }

    @Override
    public int getCount() {
        return pageData.size();
    }
}
