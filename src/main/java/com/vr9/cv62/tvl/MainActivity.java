package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.fragment.GeneralFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.ThreeFragment;

/**
 * The start: Home, General and Three on three tabs; a tab's fragment is made on its first
 * visit and kept while the others are shown.
 */
public class MainActivity extends BFYBaseActivity {

    /**
     * Indexed like tabs. An entry stays null until its tab is first shown.
     */
    public final Fragment[] fragments = new Fragment[3];
    public TextView[] tabs;
    /**
     * -1 means no tab has been shown yet, so the first showTab call has nothing to hide.
     */
    public int currentTab = -1;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        setBarForWhite();
        setSwipeBackEnable(false);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_general), findViewById(R.id.tab_three)};
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    @Override
    public void initAnylayerShow() {

    }

    public void showTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) transaction.hide(fragments[currentTab]);
        if (fragments[index] == null) {
            // Index 0 is Home, 1 is General, and any other index is Three.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new GeneralFragment() : new ThreeFragment();
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitNow applies the change at once, so the fragments and currentTab agree before the
        // next tap.
        transaction.commitNow();
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_tab_selected : R.color.color_tab_normal));
        }
    }
}
