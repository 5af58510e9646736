/*
 * Hosts four bottom-navigation tabs as fragments in one container, switched by showing and hiding
 * rather than replacing. initData picks the home fragment from GlobalConfig.b_source_type, adds
 * all four fragments with only slot 0 visible, then installs the navigation listener that swaps
 * the visible fragment and recolors the status bar. mCurrentFragmentIndex is the shared state that
 * tells each switch which fragment to hide. Back presses go through a two-press exit, and activity
 * results are passed on to every attached fragment.
 */
package com.selvara.gzszb.ui.activity;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.selvara.gome.gcollege.ui.fragment.CollegeFragment;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.ActivityManager;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gmine.ui.fragment.MineFragment;
import com.selvara.gome.gpopularize.ui.fragment.PopularizeFragment;
import com.selvara.gzszb.R;
import com.selvara.gzszb.ui.fragment.HomePageAgentFragment;
import com.selvara.gzszb.ui.fragment.HomePageMerchantFragment;
import com.jaeger.library.StatusBarUtil;

public class MainActivity extends MainBaseActivity {
    /**
     * Slots by tab: 0 is the agent or merchant home fragment, 1 Popularize, 2 College, 3 Mine; the
     * navigation cases index into it with these fixed numbers.
     */
    private Fragment[] mFragments = new Fragment[4];
    /**
     * Index of the fragment now shown; it starts at 0 because initLoadFragment leaves slot 0
     * visible, and each tab switch reads it to find the fragment to hide.
     */
    private int mCurrentFragmentIndex = 0;
    private BottomNavigationView bnView;
    /**
     * Set to "agent" or "merchant" by initFragment; only the home tab reads it, to choose its
     * status bar color.
     */
    private String fragmentTag = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        bnView = (BottomNavigationView) findViewById(R.id.nav_view);

        // Passing null removes the tint, so menu icons draw in their own colors.
        bnView.setItemIconTintList(null);
    }

    @Override
    protected void initData() {
        // Value 1 selects the merchant home page; 0 and every other value fall back to agent.
        int b_source_type = GlobalConfig.b_source_type;
        switch (b_source_type) {
            case 0:
                initFragment("agent");
                break;
            case 1:
                initFragment("merchant");
                break;
            default:
                initFragment("agent");
                break;
        }
        // Must follow initFragment, and bnView must already be set by initView, since the listener
        // uses both mFragments and bnView.
        selectFragment();
    }

    //<editor-fold desc="View Init">
    private void initFragment(String from) {
        switch (from) {
            case "agent":
                fragmentTag = "agent";
                mFragments[0] = new HomePageAgentFragment();
                break;
            case "merchant":
                fragmentTag = "merchant";
                mFragments[0] = new HomePageMerchantFragment();
                break;
        }
        mFragments[1] = new PopularizeFragment();
        mFragments[2] = new CollegeFragment();
        mFragments[3] = new MineFragment();
        // mFragments is passed as the varargs array itself, so a restored fragment written into
        // fragments[i] also replaces the new instance in mFragments.
        initLoadFragment(R.id.mContainerView, 0, mFragments);
    }

    /**
     * Adds every fragment to the container in one transaction and hides all but the one at index.
     * Each fragment is tagged with its class name, so two fragments of the same class would share
     * a tag. After recreation the manager has already restored them, shown or hidden as they were:
     * each restored one takes its slot again, and the one shown stays the current tab.
     */
    private void initLoadFragment(int containerId, int index, Fragment... fragments) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The class-name tag finds fragments the manager kept across recreation; on a first
            // launch it finds none and every slot is added.
            Fragment restored = fragmentManager.findFragmentByTag(fragments[i].getClass().getName());
            if (restored != null) {
                fragments[i] = restored;
                // Only a visible restored fragment moves the index: if slot 2 comes back shown and
                // the rest hidden, the index ends at 2; with nothing restored it stays 0, matching
                // the slot left unhidden.
                mCurrentFragmentIndex = restored.isHidden() ? mCurrentFragmentIndex : i;
                continue;
            }
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i == index) {
                continue;
            }
            transaction.hide(fragments[i]);
        }
        // Commits even after state has been saved, in which case these additions can be lost on
        // restore.
        transaction.commitAllowingStateLoss();
    }

    private void selectFragment() {
        bnView.setItemIconTintList(null);
        bnView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if (fragmentTag.equals("agent")) {
                        StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.color_3970e8), 0);
                    } else {
                        StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.color_4279F2), 0);
                    }
                    StatusBarUtil.setDarkMode(MainActivity.this);
                    // Show the new fragment before mCurrentFragmentIndex is updated. The old value
                    // names the fragment to hide.
                    showAndHideFragment(mFragments[0], mFragments[mCurrentFragmentIndex]);
                    mCurrentFragmentIndex = 0;
                    break;
                case R.id.navigation_popularize:
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.color_EAF0FD), 0);
                    StatusBarUtil.setLightMode(MainActivity.this);
                    showAndHideFragment(mFragments[1], mFragments[mCurrentFragmentIndex]);
                    mCurrentFragmentIndex = 1;
                    break;
                case R.id.navigation_college:
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.color_EAF0FD), 0);
                    StatusBarUtil.setLightMode(MainActivity.this);
                    showAndHideFragment(mFragments[2], mFragments[mCurrentFragmentIndex]);
                    mCurrentFragmentIndex = 2;
                    break;
                case R.id.navigation_mine:
                    StatusBarUtil.setColor(MainActivity.this, getResources().getColor(R.color.white), 0);
                    StatusBarUtil.setLightMode(MainActivity.this);
                    showAndHideFragment(mFragments[3], mFragments[mCurrentFragmentIndex]);
                    mCurrentFragmentIndex = 3;
                    break;
                default:
                    break;
            }
            // Returning true marks the tapped item as selected in the bar, even for an unmatched
            // id that changes nothing else.
            return true;
        });

    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show it.
     */
    private long lastTime = 0;

    /**
     * 显示与隐藏Fragment
     *
     * @param show 显示的fragment
     * @param hide 隐藏的fragment
     */
    private void showAndHideFragment(Fragment show, Fragment hide) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Reselecting the current tab passes the same fragment twice, so no transaction is
        // committed.
        if (show != hide) {
            transaction.show(show).hide(hide).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // super is skipped for back, so the default back handling does not run; exit()
                // decides instead.
                exit();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出（两秒内再按一次才退出）
     */
    private void exit() {
        long thisTime = System.currentTimeMillis();
        // Example: a first press at 10000 ms gives 10000 > 2000, so the hint shows and lastTime
        // becomes 10000; a press at 11500 is 1500 ms later and exits; one at 12500 would show the
        // hint again. A gap of exactly 2000 exits.
        if (thisTime - lastTime > 2000) {
            MethodUtils.myToast(getApplicationContext(), "再按一次退出程序");
            lastTime = thisTime;
        } else {
            ActivityManager.getInstance().exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets the result, hidden tabs included, so each fragment has to
        // check requestCode itself.
        if (getSupportFragmentManager().getFragments() != null
                && getSupportFragmentManager().getFragments().size() > 0) {
            // 把结果转发给所有 Fragment
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
    //</editor-fold>

}
