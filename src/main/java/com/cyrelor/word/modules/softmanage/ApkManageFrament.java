/*
 * Fragment that lists APK files for selection and deletion. initView shows the list held in
 * NewMainFragment.appCache, or scans storage through loadApks when that list is null or empty.
 * Ticking items builds selectedList, which updateSelectionView and the select-all toggle turn into
 * a count and a total size. deleteSelected removes the files, shrinks the adapter data, writes it
 * back to the shared cache and posts a refresh event. EventBus registration lasts from initView to
 * onDestroy, and SortEvent messages re-sort the adapter's list in place.
 */
package com.cyrelor.word.modules.softmanage;

import android.app.Activity;
import android.support.constraint.Group;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.ads.ApkScanner;
import com.bx.ads.Analytics;
import com.bx.ads.DialogHelper;
import com.bx.ads.DrawableItem;
import com.bx.ads.FileCopyUtil;
import com.bx.ads.FileItem;
import com.bx.ads.Presenter;
import com.bx.ads.RefreshEvent;
import com.bx.ads.SizeFormatter;
import com.bx.ads.SortByNameComparator;
import com.bx.ads.SortBySizeComparator;
import com.bx.ads.SortEvent;
import com.bx.ads.ThreadUtil;
import com.bx.ads.UiUpdateTask;
import com.cyrelor.word.R;
import com.cyrelor.word.modules.main.fragment.NewMainFragment;
import com.cyrelor.word.mvpbase.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApkManageFrament extends BaseFragment {
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.tv_count)
	public TextView tv_count;
	@BindView(R.id.group)
	public Group group;
	@BindView(R.id.tv_ok)
	public TextView tv_ok;
	@BindView(R.id.img_select)
	public ImageView img_select;
	public ApplistsAdapter adapter;
	/**
	 * Holds the items the user has ticked, each being one of the adapter's data objects, so
	 * removing an item from both lists by reference keeps them consistent.
	 */
	public List<DrawableItem> selectedList = new ArrayList<>();
	/**
	 * True only while every adapter row is selected, and it decides whether the select-all control
	 * selects or clears.
	 */
	public boolean allSelected = false;

	public static Fragment newInstance() {
		return new ApkManageFrament();
	}

	@Override
	public Presenter createPresenter() {
		// There is no presenter, so this fragment drives its own scanning and selection state.
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_apk_manage;
	}

	/**
	 * Scans on a worker thread. Only a non-empty result replaces the shared cache and posts a
	 * refresh. The UI update runs on the main thread either way, even with an empty or null list.
	 * The activity is taken before the worker starts, since getActivity is null once the user left.
	 */
	public final void loadApks() {
		final Activity activity = getActivity();
		ThreadUtil.asyncExecute(() -> {
			FileCopyUtil.clearCache();
			ApkScanner fileScanner = new ApkScanner(activity);
			fileScanner.init(activity, new String[]{".apk"});
			List<DrawableItem> list = fileScanner.scan();
			// 更新缓存
			if (list != null && list.size() > 0) {
				NewMainFragment.appCache.setApps(list);
				EventBus.getDefault().post(new RefreshEvent(80016));
			}
			activity.runOnUiThread(new UiUpdateTask(this, list));
		});
	}

	@Override
	public void initView() {
		tv_ok.setVisibility(View.INVISIBLE);
		List<DrawableItem> list = NewMainFragment.appCache.getApps();
		// The check keeps a repeated initView from registering twice, which EventBus rejects with
		// an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		group.setVisibility(View.VISIBLE);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new ApplistsAdapter(2);
		recyclerView.setAdapter(adapter);
		// The adapter has to exist before this call, because the listener is attached to it.
		setItemSelectListener();
		if (list != null && list.size() > 0) {
			adapter.setNewData(list);
		} else {
			// 如果缓存里没有
			loadApks();
		}
	}

	/**
	 * Recomputes the select-all icon, allSelected and the count label from selectedList. For
	 * example, with 5 rows and 2 picked of 3 MB and 1 MB, each with 0 extra size, allSelected
	 * stays false and the label shows 2 files and SizeFormatter's text for 4 MB.
	 */
	public final void updateSelectionView() {
		if (selectedList.size() == 0) {
			allSelected = false;
			img_select.setImageResource(R.drawable.icon_check_red);
			tv_count.setText("（0个文件）");
		} else {
			// 全选了
			if (selectedList.size() == adapter.getData().size()) {
				img_select.setImageResource(R.drawable.icon_checked);
				allSelected = true;
			} else {
				img_select.setImageResource(R.drawable.icon_check_red);
				allSelected = false;
			}

			// 刷新选择
			long total = 0;
			for (DrawableItem item : selectedList) {
				total += (item.getSize() + item.getExtraSize());
			}
			tv_count.setText("（" + selectedList.size() + "个文件，" + SizeFormatter.format(total) + "）");
		}
	}

	public final void setItemSelectListener() {
		adapter.setListener(new ApplistsAdapter.OnCheckListener() {

			@Override
			public void onItemChecked(DrawableItem item) {
				// Reads the flag the adapter left on the item, so a ticked item is appended and an
				// unticked one is removed by identity.
				if (item.isSelected()) {
					selectedList.add(item);
				} else {
					selectedList.remove(item);
				}
				updateSelectionView();
			}
		});
	}

	@Override
	public void onDestroy() {
		// Paired with the registration in initView.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SortEvent event) {
		// Sorting the adapter's own list in place and then notifying redraws the rows in the new
		// order without replacing the data. Other event types are ignored.
		if (event.type == 5) {
			// 刷新排序观察者
			Collections.sort(adapter.getData(), new SortByNameComparator());
			adapter.notifyDataSetChanged();
		} else if (event.type == 6) {
			Collections.sort(adapter.getData(), new SortBySizeComparator());
			adapter.notifyDataSetChanged();
		}
	}

	@OnClick({R.id.ll_select_all, R.id.tv_delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_select_all:
				// The first press marks every row and sums the sizes directly without calling
				// updateSelectionView, and the next press clears every flag and the list.
				if (!allSelected) {
					List<DrawableItem> list = adapter.getData();
					selectedList.clear();
					selectedList.addAll(list);
					long total = 0;
					for (DrawableItem item : list) {
						item.setSelected(true);
						total += (item.getSize() + item.getExtraSize());
					}
					tv_count.setText("（" + list.size() + "个文件，" + SizeFormatter.format(total) + "）");
					adapter.notifyDataSetChanged();
					img_select.setImageResource(R.drawable.icon_checked);
					allSelected = true;
				} else {
					List<DrawableItem> list = adapter.getData();
					for (DrawableItem item : list) {
						item.setSelected(false);
					}
					adapter.notifyDataSetChanged();
					tv_count.setText("（0个文件）");
					img_select.setImageResource(R.drawable.icon_check_red);
					allSelected = false;
					selectedList.clear();
				}
				break;
			case R.id.tv_delete:
				// Deletion runs only from the confirm dialog's callback.
				if (selectedList.size() == 0) {
					showToast("请选择要删除的文件");
				} else {
					DialogHelper.showConfirm(getActivity(), () -> {
						deleteSelected();
					});
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The event is reported each time the pager makes this page visible to the user.
		if (isVisibleToUser) {
			Analytics.onEvent("app_package_page_show");
		}
	}

	public final void deleteSelected() {
		Analytics.onEvent("app_package_delete_click");
		// Removing through the iterator lets selectedList shrink while it is walked. Each file is
		// deleted on disk and the same object is dropped from the adapter data.
		for (Iterator<DrawableItem> it = selectedList.iterator(); it.hasNext(); ) {
			FileItem item = (FileItem) it.next();
			FileCopyUtil.delete(item.getPath());
			adapter.getData().remove(item);
			it.remove();
		}
		adapter.notifyDataSetChanged();
		// 更新缓存
		NewMainFragment.appCache.setApps(adapter.getData());
		EventBus.getDefault().post(new RefreshEvent(80016));
		// selectedList is empty by now, so this resets the label to 0 files and the unchecked
		// icon.
		updateSelectionView();
	}
}
