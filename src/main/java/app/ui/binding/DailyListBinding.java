package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import c1.a_2;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.storyteller.app.R;
import kotlin.reflect.p_2;

/**
 * Typed view reference for the daily list, rooted at a LinearLayoutCompat.
 */
public final class DailyListBinding implements a_2 {
  public final LinearLayoutCompat rootView;

  public final EpoxyRecyclerView rvDaily;

  public DailyListBinding(LinearLayoutCompat rootView,
      EpoxyRecyclerView rvDaily) {
    this.rootView = rootView;
    this.rvDaily = rvDaily;
  }

  @Override
  public final View b() {
    return rootView;
  }

  /**
   * The root must be a LinearLayoutCompat. That cast runs only after both lookups succeed, so a
   * missing child is reported first.
   */
  public static DailyListBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.ViewId.rv_daily;
      EpoxyRecyclerView rvDaily = (EpoxyRecyclerView) p_2.h(rootView, id);
      if (rvDaily == null) {
        break missingId;
      }

      id = R.ViewId.tv_daily_title;
      AppCompatTextView dailyTitle = (AppCompatTextView) p_2.h(rootView, id);
      if (dailyTitle == null) {
        break missingId;
      }

      return new DailyListBinding((LinearLayoutCompat) rootView, rvDaily);
    }
    // id holds the failing lookup's ID because each assignment precedes its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
