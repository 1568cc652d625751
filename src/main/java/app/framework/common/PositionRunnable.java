/*
 * An RxJava action that calls complete on the view model's repository with the position captured
 * at construction.
 */
package app.framework.common;

import io.reactivex.functions.Action;

public final class PositionRunnable implements Action {
  public final BaseFragmentViewModel host;
  public final int position;
  @Override
  public final void run() {
    BaseFragmentViewModel viewModel = host;
    int it = position;
    viewModel.repository.complete(it);
  }

  public PositionRunnable(BaseFragmentViewModel viewModel, int position) {
    super();
    this.host = viewModel;
    this.position = position;
  }
}
