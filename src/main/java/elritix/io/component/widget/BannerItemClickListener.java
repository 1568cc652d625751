/*
 * Handles a tap on one banner page by passing the real item index and its item to the adapter's
 * click listener, if one is set.
 */
package elritix.io.component.widget;

import android.view.View;

public final class BannerItemClickListener implements android.view.View.OnClickListener {
    public final BannerView.BannerAdapter adapter;
    public final BannerView.BannerViewHolder holder;

    public BannerItemClickListener(BannerView.BannerAdapter adapter, BannerView.BannerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener == null) {
            return;
        }
        // get real index in list
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        // The adapter repeats items endlessly, so its position is reduced modulo the item count;
        // with 3 items, position 1073741824 maps to index 1.
        int index = position % adapter.items.size();

        BannerView.BannerItem item = adapter.items.get(index);
        adapter.itemClickListener.onBannerItemClick(index, item.getItem());
    }
}
