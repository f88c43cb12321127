/*
 * Ties its child tab views to a ViewPager. A tap on a tab switches the page, page selection
 * recolors every tab, and scroll offsets cross-fade the current tab with its right neighbour.
 * setUpWithViewPager must run after the children exist and the pager has an adapter. It requires
 * each child to be an ITabView and the tab and page counts to match. The slide direction is fixed
 * on the first scroll callback and cleared when scrolling goes idle.
 */
package cn.bratafen.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 适用于固定的少量页面的切换
 */

public class TabLayout extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    protected enum SlideDirection {
        LEFT, RIGHT, IDLE
    }

    protected SlideDirection mSlideDirection = SlideDirection.IDLE;
    private ViewPager mViewPager;
    private TabStateListener mListener = null;

    public interface TabStateListener {
        void onStateChange(View tabView);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpWithViewPager(ViewPager viewPager) {
        if (getChildCount() != viewPager.getAdapter().getCount()) {
            throw new RuntimeException("页面数量和标签数量不一致！");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // A limit equal to the tab count keeps every page attached on either side of the current
        // one.
        mViewPager.setOffscreenPageLimit(getChildCount());

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        ((ITabView) getChildAt(0)).setFade(1);
    }

    @Override
    public void onClick(View v) {
        int index = indexOfChild(v);
        if (index > mViewPager.getChildCount()) {
            throw new RuntimeException("ViewPager's child view must same as Tablayout's child view.");
        }

        // Jumps without smooth scrolling, then makes the tapped tab fully visible and fades all
        // the others.
        mViewPager.setCurrentItem(index, false);
        syncTabState(index);
    }

    public void showRedPoint(int index, boolean state) {
        if (index < getChildCount()) {
            ITabView tabView = (ITabView) getChildAt(index);
            tabView.showRedPoint(state);
        }
    }

    /**
     * 同步标签颜色
     *
     * @param currentIndex
     */
    private void syncTabState(int currentIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            ITabView t = (ITabView) getChildAt(i);
            if (i == currentIndex) {
                t.setFade(1);
            } else {
                t.setFade(0);
            }
            t.requestLayout();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ITabView tabView = (ITabView) getChildAt(position);
        //计算出滑动方向
        if (mSlideDirection == SlideDirection.IDLE) {
            // Compares the page's pixel offset with half the tab's width. With a 200-pixel tab, an
            // offset of 40 marks RIGHT and 150 marks LEFT.
            mSlideDirection = positionOffsetPixels < tabView.getWidth() / 2 ? SlideDirection.RIGHT : SlideDirection.LEFT;
        }


        ITabView nextTabView;
        if (mSlideDirection == SlideDirection.LEFT) {
            nextTabView = (ITabView) getChildAt(position + 1);
        } else {
            // Both directions fade between position and position + 1. On the last tab there is no
            // neighbour: the right direction stops here, while the left direction gets null and
            // skips the fade below.
            if (position == getChildCount() - 1) {
                return;
            }
            nextTabView = (ITabView) getChildAt(position + 1);
        }
        if (tabView != null && nextTabView != null) {
            // The pair's fades sum to one: an offset of 0.25 leaves the current tab at 0.75 and
            // the next at 0.25.
            tabView.setFade(1 - positionOffset);
            nextTabView.setFade(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        //当ViewPager页面切换了。TabLayout也需要切换状态
        syncTabState(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            //恢复滑动方向
            mSlideDirection = SlideDirection.IDLE;
        }
    }
}
