/*
 * Publishes a fixed pair of integers, captured at construction, to the view model's pair subject
 * each time this RxJava action runs.
 */
package app.framework.common.ui.gift;

import resource.Resource;

import io.reactivex.functions.Action;

import kotlin.Pair;

import app.support.NullChecks;

public final class GiftPairEmitter implements Action {
   public final GiftsPackVoteViewModel viewModel;
   public final int first;
   public final int second;

   public GiftPairEmitter(GiftsPackVoteViewModel viewModel, int first, int second) {
      this.viewModel = viewModel;
      this.first = first;
      this.second = second;
   }

   @Override
   public void run() {
      // The values come from final fields, so every run emits an equal pair, and running twice
      // emits two equal items.
      GiftsPackVoteViewModel viewModel = this.viewModel;
      int first = this.first;
      int second = this.second;
      NullChecks.checkNotNullParameter(viewModel, "this$0");
      // Publishes both values as one pair wrapped in a Resource
      viewModel.getPairSubject().onNext(new Resource<>(new Pair<>(first, second)));
   }
}
