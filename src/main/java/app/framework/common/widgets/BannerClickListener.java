/*
 * Turns a click on a banner page into a callback with the real data index: the holder's adapter
 * position is reduced modulo the item count, and the matching item's wrapped object goes to the
 * adapter's listener. The click is then always reported to the Sensors Data tracker.
 */
package app.framework.common.widgets;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 将点击的位置映射回真实的数据项，并通知 item 点击回调
 */
public final class BannerClickListener implements View.OnClickListener {
	public final RecommendBannerView.BannerAdapter adapter;
	public final RecommendBannerView.BannerViewHolder holder;

	public BannerClickListener(RecommendBannerView.BannerAdapter adapter, RecommendBannerView.BannerViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// A negative position means the holder is not bound. For example, position 1073741824 over
		// 3 items gives index 1.
		if (adapter.itemClickListener != null && holder.getAdapterPosition() >= 0) {
			int index = holder.getAdapterPosition() % adapter.items.size();
			RecommendBannerView.BannerItem bannerItem = adapter.items.get(index);
			adapter.itemClickListener.onItemClick(index, bannerItem.getItem());
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
