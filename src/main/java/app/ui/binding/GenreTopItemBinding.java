package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding2 implements ViewBinding {
  public final TextView rootView;

  public final TextView text;

  public SingleTextBinding2(TextView rootView, TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root is itself the text view, so rootView and text hold the same object. A root that is
   * not a TextView throws ClassCastException.
   */
  public static SingleTextBinding2 bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new SingleTextBinding2((TextView) rootView, text);
  }
}
