package com.bm.cccar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.View;

import com.bm.cccar.bean.Classifytwobean;
import com.bm.cccar.fragment.OtherFragment;
import com.bm.cccar.fragment.TodayPushFragment;

import java.util.List;

/**
 * One OtherFragment per twoDatas entry. Pages leaving the window are destroyed, and their state is
 * saved by the state adapter.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

    private List<Classifytwobean.Data> twoDatas;
    public MyPagerAdapter(FragmentManager fm, List<Classifytwobean.Data> twoDatas) {
        super(fm);
        this.twoDatas = twoDatas;
    }

    @Override
    public Fragment getItem(int position) {
        Log.i("CircleFrament","OtherFragment 实例化了");
        // Called only when the pager has no fragment for this position, which indexes twoDatas
        // directly. The "推荐" entry has no category ids: its page is the recommended news.
        if (twoDatas.get(position).bid == null) {
            return TodayPushFragment.newInstance(twoDatas.get(position));
        }
        return OtherFragment.newInstance(twoDatas.get(position));
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        return twoDatas.size();
    }
}
