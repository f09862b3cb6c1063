/*
 * Shows a five-slide tutorial in a ViewPager with TabLayout dots, backing each page with a
 * TutorialFragment taken from slides. Back steps one page left until the first page is reached,
 * and the last slide's submit calls finishTutorial.
 */
package com.sellanor.android.modules.tutorial.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.sellanor.android.modules.tutorial.presenter.TutorialPresenter;
import com.sellanor.eyeselfie.R;
import com.fendarel.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseActivity<TutorialPresenter> implements TutorialFragment.TutorialFragmentCallback, TutorialView {

    /**
     * Holds one fragment per pager position; getItem hands out these exact instances rather than
     * creating new ones.
     */
    private List<TutorialFragment> slides = new ArrayList<>();
    private ViewPager pager;
    private PagerAdapter pagerAdapter;
    private TabLayout tabLayout;


    @Override
    public void onSubmit() {
        getPresenter().finishTutorial();
    }

    @Override
    public void onBackPressed() {
        // Only page 0 falls through to the default back behaviour; on page 3, for example, back
        // moves to page 2.
        if (pager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        // Instantiate a ViewPager and a PagerAdapter.
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        //TabLayout
        tabLayout = (TabLayout) findViewById(R.id.tabDots);
        // true turns on auto-refresh, so the dots follow changes in the adapter, one dot per page.
        tabLayout.setupWithViewPager(pager, true);

        // Fill slides list
        int slidesArray_len = 5;
        // Must leave five entries before any page is requested, since getItem(position) reads
        // slides.get(position).
        for (int i = 0; i < slidesArray_len; i++) {
            slides.add(new TutorialFragment());
        }
    }

    /**
     * Pager adapter over the 5 tutorial slides, in sequence.
     */
    private class TutorialPagerAdapter extends FragmentPagerAdapter {

        public TutorialPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            TutorialFragment tutorialFragment = slides.get(position);
            Bundle bundle = new Bundle();
            // getItem stores the position under slide_number each time it is called, and
            // TutorialFragment.onStart uses that value to choose the text and image.
            bundle.putInt("slide_number", position);
            tutorialFragment.setArguments(bundle);
            return tutorialFragment;
        }

        @Override
        public int getCount() {
            // This fixed 5 must match slidesArray_len and the array lengths in TutorialFragment; a
            // larger value makes slides.get throw IndexOutOfBoundsException.
            return 5;
        }
    }
}
