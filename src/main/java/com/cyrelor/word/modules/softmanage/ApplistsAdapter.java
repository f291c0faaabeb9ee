/*
 * Binds DrawableItem rows into R.layout.item_apklist through BaseQuickAdapter, with the listType
 * given to the constructor choosing one of three row styles. In styles 0 and 2 the check icon is
 * clickable: a click flips the item's checked flag, redraws the icon and reports the item to the
 * OnCheckListener passed to setListener. Style 1 has no check handling. The checked state is
 * stored on the DrawableItem, so a recycled row shows the right state when it is bound again.
 */
package com.cyrelor.word.modules.softmanage;

import android.support.annotation.NonNull;
import android.view.View;

import com.bx.ads.DrawableItem;
import com.bx.ads.SizeFormatter;
import com.bx.ads.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrelor.word.R;

public class ApplistsAdapter extends BaseQuickAdapter<DrawableItem, BaseViewHolder> {
    // List type
    public int listType;
    // 回调监听器
    public OnCheckListener listener;

    public ApplistsAdapter(int listType) {
        super(R.layout.item_apklist);
        this.listType = listType;
    }

    /**
     * Runs for each bound row. A recycled holder keeps the views of its last item, so each branch
     * sets the fields it shows. The click listener is replaced on every bind, so it always acts on
     * the item now in the row.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, DrawableItem item) {
        if (listType == 1) {
            helper.setImageDrawable(R.id.icon, item.getIcon())
                    .setText(R.id.label, item.getName())
                    .setText(R.id.size, SizeUtils.formatBytes(item.getSize()));
            // The extra size is package size plus cache size. For example, 0 + 0 hides
            // tv_cache_size, while 2048 + 0 shows it formatted.
            long size = item.getApkSize() + item.getCacheSize();
            helper.setVisible(R.id.tv_cache_size, size > 0);
            if (size > 0) {
                helper.setText(R.id.tv_cache_size, SizeFormatter.format(size));
            }
        } else if (listType == 2) {
            // The check icon follows item.isChecked(). Here tv_cache_size shows the package size
            // alone, and this branch does not change its visibility.
            helper.setImageResource(R.id.iv_check_status, item.isChecked() ?
                    R.drawable.icon_checked : R.drawable.icon_check_red)
                    .setText(R.id.label, item.getName())
                    .setText(R.id.size, SizeUtils.formatBytes(item.getSize()))
                    .setImageDrawable(R.id.icon, item.getIcon())
                    .setText(R.id.tv_cache_size, SizeFormatter.format(item.getApkSize()));
            helper.getView(R.id.iv_check_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is flipped first, so the redraw and the listener both see the new
                    // state.
                    item.setChecked ( !item.isChecked() ) ;
                    helper.setImageResource(R.id.iv_check_status, item.isChecked() ?
                            R.drawable.icon_checked : R.drawable.icon_check_red);
                    // The listener is optional. Without one, a click still toggles the item and
                    // its icon.
                    if ( null != listener ) {
                        listener.onItemChecked( item );
                    }
                }
            });
        } else if (listType == 0) {
            helper.setImageResource(R.id.iv_check_status, item.isChecked() ?
                    R.drawable.icon_checked : R.drawable.icon_check_red)
                    .setText(R.id.label, item.getName())
                    .setText(R.id.size, SizeUtils.formatBytes(item.getSize()))
                    .setImageDrawable(R.id.icon, item.getIcon());
            long size = item.getApkSize() + item.getCacheSize();
            helper.setVisible(R.id.tv_cache_size, size > 0);
            if (size > 0) {
                helper.setText(R.id.tv_cache_size, SizeFormatter.format(size));
            }
            helper.getView(R.id.iv_check_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setChecked ( !item.isChecked() ) ;
                    helper.setImageResource(R.id.iv_check_status, item.isChecked() ?
                            R.drawable.icon_checked : R.drawable.icon_check_red);
                    if ( null != listener ) {
                        listener.onItemChecked( item );
                    }
                }
            });
        }
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public interface OnCheckListener {
        void onItemChecked ( DrawableItem data ) ;
    }
}
