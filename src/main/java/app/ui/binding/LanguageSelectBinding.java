/*
 * Binds a language selection layout rooted in a ConstraintLayout and exposes its RecyclerView of
 * languages. bind requires both a title text view and the list to be present, checking the title
 * first. It throws naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LanguageSelectBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView languageList;

  public LanguageSelectBinding(ConstraintLayout rootView,
      RecyclerView languageList) {
    this.rootView = rootView;
    this.languageList = languageList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LanguageSelectBinding bind(View rootView) {
    int id;
    missingId: {
      // The title must be present for bind to succeed, though no field holds it.
      id = R.id._language_select_title;
      AppCompatTextView languageSelectTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (languageSelectTitle == null) {
        break missingId;
      }

      id = R.id.language_select_list;
      RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. rootView is cast to ConstraintLayout, so any
      // other root type throws ClassCastException.
      return new LanguageSelectBinding((ConstraintLayout) rootView, languageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
