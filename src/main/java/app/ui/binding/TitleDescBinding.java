package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.storyteller.app.R;

import c1.a_2;
import kotlin.reflect.p_2;

public final class TitleDescBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The parameters take title before desc, the reverse of the field order. Positional callers must
   * follow the parameters.
   */
  public TitleDescBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView desc) {
    this.rootView = rootView;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

  @NonNull
  public static TitleDescBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the thrown message names whichever view was missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView title = (AppCompatTextView) p_2.h(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.up_desc;
      AppCompatTextView desc = (AppCompatTextView) p_2.h(rootView, id);
      if (desc == null) {
        break missingId;
      }

      return new TitleDescBinding((LinearLayout) rootView, title, desc);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
