/*
 * Hosts two voucher pages, usable and expired, in a ViewPager that is kept in step with a tab bar.
 * onCreate builds the tab entries from mTitles, creates both fragments, and wires tab selection
 * and page swipes so each sets the other. A static thisActivity reference lets a new instance
 * close an older one. A header row opens the voucher center for a result, which is handed on to
 * the usable-voucher fragment. Pressing back opens the main screen when no main screen instance is
 * recorded.
 */
package com.cytabex.ppc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prinorio.gamecenter.R;
import com.prinorio.ui.actionBar.ActionBarActivity;
import com.prinorio.ui.util.UIUtils;
import com.cytabex.ppc.bean.GiftTabEntity;
import com.cytabex.ppc.fragment.TicketUnusableFragment;
import com.cytabex.ppc.fragment.TicketUsableFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTicketActivity extends ActionBarActivity {

    public static final String JUMP_USABLETAICKET_KEY = "jump_usabletaicket_key";
    CommonTabLayout commonTabLayout;
    private ViewPager viewPager;
    private RelativeLayout ticketCenterRl;
    private Context context;
    /**
     * Tab entries follow the order of mTitles and mFragments, so tab i, page i and title i all
     * refer to the same voucher list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"可用代金券", "失效代金券"};
    private ArrayList<Fragment> mFragments;
    private TicketUsableFragment ticketUsableFragment;
    private TicketUnusableFragment ticketUnusableFragment;
    private MyTicketsPageAdapter pagesAdapter;

    private static int currentTabPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_ticket);
        setTitle(R.string.myticket_title);
        showDownloadBtn();
        showSearchIcon();
        enableSlideLayout(false);
        commonTabLayout = (CommonTabLayout) findViewById(R.id.my_ticket_tab);
        viewPager = (ViewPager) findViewById(R.id.my_ticket_pager);
        // Only one instance is kept. Opening this screen finishes the instance stored in
        // thisActivity, which onResume sets and onBackPressed and onDestroy clear.
        if(thisActivity!=null){
            thisActivity.finish();
        }
        // One tab entry per title. The two titles line up with the two fragments from
        // initFragment, so tab and page positions match.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new GiftTabEntity(mTitles[i]));
        }
        initFragment();
        pagesAdapter = new MyTicketsPageAdapter(getSupportFragmentManager(),mFragments,mTitles);
        viewPager.setAdapter(pagesAdapter);
        initTabLayout();
        ticketCenterRl = (RelativeLayout) findViewById(R.id.jolo_ticket_center_rl);
        ticketCenterRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,TicketCenterActivity.class);
                // The request code is the usable fragment's own constant, so the fragment can
                // recognize the result when onActivityResult forwards it.
                startActivityForResult(intent,TicketUsableFragment.USABLE_TICKET_REQUESTCODE);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume, so thisActivity refers to the instance shown most recently.
        thisActivity = this;
    }

    private void initFragment(){
        ticketUsableFragment = new TicketUsableFragment();
        ticketUnusableFragment = new TicketUnusableFragment();
        mFragments = new ArrayList<>();
        mFragments.add(ticketUsableFragment);
        mFragments.add(ticketUnusableFragment);
    }

    private void initTabLayout(){
        commonTabLayout.setTabData(mTabEntities);
        // Tab taps move the pager, and page changes move the tab, so the two indices stay equal
        // whichever one the user touches.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the usable-voucher page.
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onBack(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onBackPressed() {
        // With no main screen instance recorded, back opens MainActivity before closing, so the
        // user lands on the main screen.
        if(MainActivity.thisActivity==null){
            UIUtils.gotoActivity(MainActivity.class);
            this.finish();
        }else {
            super.onBackPressed();
            this.finish();
        }
        // Cleared so that a later instance's onCreate does not try to finish this one.
        thisActivity = null;
    }

    @Override
    public String getActivityName() {
        return "MyTicketActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still refers to this instance. Destroying an older instance after a
        // newer one has resumed therefore keeps the newer reference.
        if (thisActivity == this) {
            thisActivity = null;
        }
    }

    public static MyTicketActivity thisActivity;

    /**
     * Serves pages straight from the given fragment list. getCount follows the list size, and each
     * title is read by the same index as its page.
     */
    private class MyTicketsPageAdapter extends FragmentPagerAdapter{
        private List<Fragment> mFragments;
        private String[] mTitles;
        public MyTicketsPageAdapter(FragmentManager fm,List<Fragment> mFragments,String[] mTitles) {
            super(fm);
            this.mFragments = mFragments;
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity started the voucher center itself, so the result arrives here and is passed
        // by hand to the usable fragment.
        if (ticketUsableFragment != null)
            ticketUsableFragment.onActivityResult(requestCode,resultCode,data);
    }
}
