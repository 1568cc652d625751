/*
 * Lays banner pages out in one horizontal row and allows horizontal scrolling only while the
 * banner has more than one item.
 */
package elritix.io.component.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class LoopLayoutManager extends LinearLayoutManager {
    public final BannerView banner;

    public LoopLayoutManager(BannerView banner, Context context) {
        super(context, HORIZONTAL, false);
        this.banner = banner;
    }

    @Override
    public boolean canScrollHorizontally() {
        return banner.adapter.items.size() > 1;
    }
}
