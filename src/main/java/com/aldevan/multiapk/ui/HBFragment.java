/*
 * Fragment base class that reports page start on resume and page end on pause to MobclickAgent,
 * under the name each subclass returns from getFragmentName. autoUpdate asks UmengUpdateAgent to
 * check for an update over any network, not only Wi-Fi.
 */
package com.aldevan.multiapk.ui;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public abstract class HBFragment extends Fragment {

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getFragmentName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getFragmentName());
    }

    /**
     * 启动自动升级，不限于wifi环境
     *
     */
    protected void autoUpdate() {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(getActivity());
    }

    /**
     * 需要子类提供当前Fragment名字，用于友盟统计分析用
     */
    public abstract String getFragmentName();
}
