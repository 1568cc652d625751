package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.storyteller.app.R;

public final class LanguageSelectBinding implements c1.a_2 {
  public final ConstraintLayout rootView;

  public final RecyclerView languageList;

  public LanguageSelectBinding(ConstraintLayout rootView,
      RecyclerView languageList) {
    this.rootView = rootView;
    this.languageList = languageList;
  }

  @Override
  public final View b() {
    return rootView;
  }

  /**
   * Both views must exist. The title is checked first, so if both are missing, the exception names
   * the title.
   */
  public static LanguageSelectBinding bind(View rootView) {
    int id;
    missingId: {
      // The title view is required for bind to succeed but is not stored.
      id = R.ViewId._language_select_title;
      AppCompatTextView languageSelectTitle = (AppCompatTextView) kotlin.reflect.p_2.h(rootView, id);
      if (languageSelectTitle == null) {
        break missingId;
      }

      id = R.ViewId.language_select_list;
      RecyclerView languageList = (RecyclerView) kotlin.reflect.p_2.h(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new LanguageSelectBinding((ConstraintLayout) rootView, languageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
