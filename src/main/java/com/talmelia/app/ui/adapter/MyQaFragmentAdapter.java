/*
 * Pages through a fragment list supplied by the caller, and labels the tabs with three titles read
 * once from string resources in the constructor.
 */
package com.talmelia.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talmelia.app.R;

import java.util.List;

public class MyQaFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    /**
     * Holds exactly three titles, so getPageTitle works only for positions 0 to 2, even though
     * getCount follows the list size. The fragment at index i is titled by resIds[i]: my_question,
     * question_reply, then my_race_answer.
     */
    private String[] tabTitles = new String[3];

    public MyQaFragmentAdapter(Context context, FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragmentList = list;
        int[] resIds = {R.string.my_question, R.string.question_reply, R.string.my_race_answer};
        for (int i = 0; i < 3; i++) {
            tabTitles[i] = context.getResources().getString(resIds[i]);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
