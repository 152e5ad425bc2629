// Small replacement for the design library's tab strip: text tabs in a row, one selected,
// with a selection listener and a ViewPager listener that follows the pages.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This stub extends LinearLayout, unlike the design library's TabLayout, which is a
 * HorizontalScrollView; tabs here never scroll.
 */
public class TabLayout extends LinearLayout {

    public static final int GRAVITY_FILL = 0;

    private static final int SELECTED_BG = Color.parseColor("#1565C0");
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int UNSELECTED_BG = Color.parseColor("#BBDEFB");
    private static final int UNSELECTED_TEXT = Color.parseColor("#0D47A1");

    private final ArrayList<Tab> tabs = new ArrayList<Tab>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private int tabGravity = GRAVITY_FILL;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {
        final TextView view;
        int position = -1;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setClickable(true);
        final Tab tab = new Tab(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab);
            }
        });
        return tab;
    }

    /** Appends the tab; the first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        // Every tab takes an equal share of the width.
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        paint(tab, false);
        if (selected == null) {
            selectTab(tab);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    /** Stored only: the tabs always fill the width equally. */
    public void setTabGravity(int gravity) {
        tabGravity = gravity;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    void selectTab(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        if (old != null) {
            paint(old, false);
        }
        paint(tab, true);
        if (listener != null) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }

    /**
     * Colours are fixed here, unlike the design library, which takes tab text colours and its
     * indicator from style attributes. Here the selected tab is marked only by its background.
     */
    private static void paint(Tab tab, boolean isSelected) {
        tab.view.setSelected(isSelected);
        tab.view.setBackgroundColor(isSelected ? SELECTED_BG : UNSELECTED_BG);
        tab.view.setTextColor(isSelected ? SELECTED_TEXT : UNSELECTED_TEXT);
    }

    /** Selects the tab of the page the ViewPager moved to. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabLayout.tabs.size()) {
                Tab tab = tabLayout.tabs.get(position);
                // A page reached by tapping its tab is already selected: no reselect call then.
                if (tab != tabLayout.selected) {
                    tabLayout.selectTab(tab);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
