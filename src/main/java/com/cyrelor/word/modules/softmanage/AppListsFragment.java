/*
 * Registers on the default EventBus when its view is set up and fills an ApplistsAdapter from the
 * host SoftManageActivity. It then edits that adapter's data in place as AppEvent posts arrive on
 * the main thread, and unregisters in onDestroy.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bx.ads.AppEvent;
import com.bx.ads.DrawableItem;
import com.bx.ads.Presenter;
import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseFragment;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App cleaning tab: the scanned apps with sizes and check icons. It shows the screen's app list
 * itself, so a removed package (AppEvent 2) leaves the stored scan too. The menu's AppEvent 5
 * checks every app, 6 inverts the checks; 4 reloads.
 */
public class AppListsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public ApplistsAdapter adapter;

    public static Fragment newInstance(int index) {
        return new AppListsFragment();
    }

    /**
     * No presenter; the fragment works only from the host's list and from events.
     */
    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_soft_list;
    }

    @Override
    public void initView() {
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApplistsAdapter(0);
        recyclerView.setAdapter(adapter);
        // Requires the host to be SoftManageActivity; any other host throws ClassCastException
        // here.
        adapter.setNewData(((SoftManageActivity) getActivity()).getAppList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        // Type 4 reloads from the host and skips the item loop.
        if (event.type == 4) {
            adapter.setNewData(((SoftManageActivity) getActivity()).getAppList());
            return;
        }
        // The explicit iterator lets items be removed mid-walk without a
        // ConcurrentModificationException.
        for (Iterator<DrawableItem> it = adapter.getData().iterator(); it.hasNext(); ) {
            DrawableItem item = it.next();
            if (event.type == 5) {
                item.setChecked(true);
            } else if (event.type == 6) {
                item.setChecked(!item.isChecked());
            } else if (event.type == 2 && item.packageName != null && item.packageName.equals(event.packageName)) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no event reaches a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
