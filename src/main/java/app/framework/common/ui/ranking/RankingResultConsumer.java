package app.framework.common.ui.ranking;

import androidx.lifecycle.ViewModel;

import app.framework.common.ui.reader.ReaderBookViewModel;


import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import resource.Resource;
import resource.ResourceState;

import app.support.NullChecks;

/**
 * limit means a different thing per kind: page size when kind is 0, an index key for the reader
 * progress otherwise.
 */
public final class RankingResultConsumer implements Consumer {
    public final int kind;
    public final int limit;
    public final ViewModel viewModel;

    public RankingResultConsumer(ViewModel viewModel, int limit, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.limit = limit;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                RankingViewModel rankingViewModel = (RankingViewModel) this.viewModel;
                int pageSize = this.limit;
                Resource resource = (Resource) obj;
                // Every result is published first. After a success with fewer items than the page
                // size, an extra Empty follows.
                rankingViewModel.getRankingResults().onNext(resource);
                if (NullChecks.areEqual(resource.state, ResourceState.SuccessState.INSTANCE)) {
                    List list = (List) resource.data;
                    // A short page means there is nothing more to load.
                    if ((list == null ? 0 : list.size()) < pageSize) {
                        rankingViewModel.getRankingResults().onNext(new Resource<>(ResourceState.Empty.INSTANCE));
                        return;
                    }
                    return;
                }
                return;
            default:
                ReaderBookViewModel readerViewModel2 = (ReaderBookViewModel) this.viewModel;
                int index = this.limit;
                Map map = (Map) obj;
                var progressCache = readerViewModel2.getProgressCache();
                Integer key = Integer.valueOf(index);
                // The cache is written before subscribers are notified. Cache holds a mutable copy
                // of map, while subscribers get map itself.
                progressCache.put(key, MapsKt.toMutableMap(map));
                readerViewModel2.getProgressSubject().onNext(new Pair<>(Integer.valueOf(index), map));
                return;
        }
    }
}
