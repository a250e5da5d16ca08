/*
 * Shows the traffic ranking in a single TrafficRankingView, with no navigation buttons and no
 * title-bar actions. The view is created once per activity instance but is re-initialized on every
 * getMainView call, and onResume forwards to it.
 */
package com.tencent.qqpimsecure.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.qqpimsecure.view.TrafficRankingView;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public class TrafficRankingActivity extends BaseUIActivity {
    private TrafficRankingView trafficRankingView;

    @Override
    public int getInfoBarType() {
        return 0;
    }

    @Override
    public View getMainView(final LayoutInflater inflater) {
        // An existing view is reused if getMainView runs again, but initView still runs every
        // time.
        if (trafficRankingView == null) {
            trafficRankingView = new TrafficRankingView(this);
        }

        trafficRankingView.initView();

        return trafficRankingView;
    }

    @Override
    public List<ButtonModel> getNavigationBarButtonList() {
        return null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, once the base layout exists.
        setTitleText(R.string.traffic_ranking);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ranking is collected each time the screen comes to the front.
        trafficRankingView.onResume();
    }

    @Override
    public void onNavigationItemClick(final View button) {
    }

    @Override
    public void onTitleItemClick(final View button) {
    }

}
