/*
 * Wraps each emitted map with the fixed page string in a BaseActivity.PageDialogs and publishes it
 * on the view model's events subject. Subscribers get one event per map.
 */
package app.framework.common;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.PublishSubject;

import java.util.Map;

public final class PageResultConsumer implements Consumer {
  public final String page;
  public final BaseFragmentViewModel host;
  @Override
  public final void accept(Object object) {
    BaseFragmentViewModel viewModel = host;
    String str = page;
    Map it = (Map) object;
    PublishSubject<BaseActivity.PageDialogs> events = viewModel.events;
    events.onNext(new BaseActivity.PageDialogs(str, it));
  }

  public PageResultConsumer(BaseFragmentViewModel viewModel, String page) {
    super();
    this.host = viewModel;
    this.page = page;
  }
}
