/*
 * Keeps its own list of InstalledApp taken from the host's app list, shown by an
 * AppUninstallAdapter that calls back here when an uninstall button is pressed. onUninstall hands
 * the package to the system uninstall screen. The list changes only when an AppEvent arrives: type
 * 2 drops a package and type 4 rebuilds from the host. EventBus registration starts with the view
 * setup and ends in onDestroy.
 */
package com.cyrelor.word.modules.softmanage;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bx.ads.AppEvent;
import com.bx.ads.AppUninstallAdapter;
import com.bx.ads.DrawableItem;
import com.bx.ads.InstalledApp;
import com.bx.ads.Presenter;
import com.cyrelor.word.R;
import com.cyrelor.word.mvpbase.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uninstall tab: the scanned user apps, each with an uninstall button that opens the system
 * uninstall. A removed package (AppEvent 2) leaves the list; AppEvent 4 reloads it.
 */
public class AppUninstallListFragment extends BaseFragment implements AppUninstallAdapter.OnUninstallClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * The adapter is given this same list, so load and removals change it in place and then
     * notify.
     */
    public List<InstalledApp> apps = new ArrayList<>();
    public AppUninstallAdapter adapter;

    public static Fragment newInstance(int index) {
        return new AppUninstallListFragment();
    }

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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AppUninstallAdapter(getActivity(), apps, this);
        recyclerView.setAdapter(adapter);
        load();
    }

    /**
     * Clears before refilling, so repeated loads never duplicate rows; DrawableItem entries that
     * are not InstalledApp are skipped.
     */
    public final void load() {
        apps.clear();
        for (DrawableItem item : ((SoftManageActivity) getActivity()).getAppList()) {
            if (item instanceof InstalledApp) {
                apps.add((InstalledApp) item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUninstall(InstalledApp app) {
        // ACTION_DELETE with a "package:" URI asks the system to uninstall that package; the user
        // still confirms on the system screen.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.packageName)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        // Type 4 rebuilds from the host list; types other than 2 and 4 are ignored with no
        // refresh.
        if (event.type == 4) {
            load();
        } else if (event.type == 2) {
            for (Iterator<InstalledApp> it = apps.iterator(); it.hasNext(); ) {
                // equals is called on the item's package name, so every InstalledApp kept here
                // needs a non-null packageName.
                if (it.next().packageName.equals(event.packageName)) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so a late event cannot reach the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
