/*
 * Gives typed access to a seven-day check-in card. inflate builds the item_mission_check_in_layout
 * layout and hands the result to bind, which resolves twenty-four child ids in a fixed order. Of
 * these, the check-in button and each day's icon and parent view are kept in fields; the seven day
 * labels, the card view and the title only have to exist. The first missing id aborts the bind
 * with a NullPointerException naming it. Day fields come in numbered pairs, so day N's icon and
 * parent sit in dayNIcon and dayNParent for N from 1 to 7.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class CheckinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from mission_checkin_button, not from the day TextViews, which bind checks but does not
   * keep.
   */
  @NonNull
  public final TextView checkinButton;

  @NonNull
  public final AppCompatImageView day1Icon;

  /**
   * Declared as plain View, so the layout may use any view type for a day's parent without causing
   * a ClassCastException in bind.
   */
  @NonNull
  public final View day1Parent;

  @NonNull
  public final AppCompatImageView day2Icon;

  @NonNull
  public final View day2Parent;

  @NonNull
  public final AppCompatImageView day3Icon;

  @NonNull
  public final View day3Parent;

  @NonNull
  public final AppCompatImageView day4Icon;

  @NonNull
  public final View day4Parent;

  @NonNull
  public final AppCompatImageView day5Icon;

  @NonNull
  public final View day5Parent;

  @NonNull
  public final AppCompatImageView day6Icon;

  @NonNull
  public final View day6Parent;

  @NonNull
  public final AppCompatImageView day7Icon;

  @NonNull
  public final View day7Parent;

  public CheckinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkinButton,
      @NonNull AppCompatImageView day1Icon, @NonNull View day1Parent,
      @NonNull AppCompatImageView day2Icon, @NonNull View day2Parent,
      @NonNull AppCompatImageView day3Icon, @NonNull View day3Parent,
      @NonNull AppCompatImageView day4Icon, @NonNull View day4Parent,
      @NonNull AppCompatImageView day5Icon, @NonNull View day5Parent,
      @NonNull AppCompatImageView day6Icon, @NonNull View day6Parent,
      @NonNull AppCompatImageView day7Icon, @NonNull View day7Parent) {
    this.rootView = rootView;
    this.checkinButton = checkinButton;
    this.day1Icon = day1Icon;
    this.day1Parent = day1Parent;
    this.day2Icon = day2Icon;
    this.day2Parent = day2Parent;
    this.day3Icon = day3Icon;
    this.day3Parent = day3Parent;
    this.day4Icon = day4Icon;
    this.day4Parent = day4Parent;
    this.day5Icon = day5Icon;
    this.day5Parent = day5Parent;
    this.day6Icon = day6Icon;
    this.day6Parent = day6Parent;
    this.day7Icon = day7Icon;
    this.day7Parent = day7Parent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the check-in layout and binds it; attachToParent decides whether the new root is
   * added to parent.
   */
  @NonNull
  public static CheckinBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so inflate returns the layout's own root rather
    // than parent. When parent is non-null, its layout params are still applied to that root.
    View root = inflater.inflate(R.layout.item_mission_check_in_layout, parent, false);
    // Adding the view here keeps the returned root and the bound root the same. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown while the
    // inflated root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static CheckinBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that a break leaves it naming the missing view.
    int id;
    missingId: {
      // The seven day TextViews are checked first; a layout lacking any of them fails before the
      // button or icons are looked at.
      id = R.id.day1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day4;
      TextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day5;
      TextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day6;
      TextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day7;
      TextView day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_button;
      TextView missionCheckinButton = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinButton == null) {
        break missingId;
      }

      // Typed as View, so any view type with this id passes the check. Like the day labels, it is
      // not kept.
      id = R.id.mission_checkin_cardview;
      View missionCheckinCardview = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinCardview == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d1;
      AppCompatImageView missionCheckinD1 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD1 == null) {
        break missingId;
      }

      // Each day's parent lookup follows its icon, so for day N the icon id is the one reported if
      // both are missing.
      id = R.id.mission_checkin_d1_parent;
      View missionCheckinD1Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD1Parent == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d2;
      AppCompatImageView missionCheckinD2 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD2 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d2_parent;
      View missionCheckinD2Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD2Parent == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d3;
      AppCompatImageView missionCheckinD3 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD3 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d3_parent;
      View missionCheckinD3Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD3Parent == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d4;
      AppCompatImageView missionCheckinD4 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD4 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d4_parent;
      View missionCheckinD4Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD4Parent == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d5;
      AppCompatImageView missionCheckinD5 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD5 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d5_parent;
      View missionCheckinD5Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD5Parent == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d6;
      AppCompatImageView missionCheckinD6 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD6 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d6_parent;
      View missionCheckinD6Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD6Parent == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d7;
      AppCompatImageView missionCheckinD7 = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD7 == null) {
        break missingId;
      }

      id = R.id.mission_checkin_d7_parent;
      View missionCheckinD7Parent = ViewBindings.findChildViewById(rootView, id);
      if (missionCheckinD7Parent == null) {
        break missingId;
      }

      // This is the last lookup. The title must exist, but since no field keeps it, the check only
      // guards the layout's shape.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Icons and parents are passed alternately, day 1 through 7, matching the constructor's
      // parameter order. The ConstraintLayout cast throws ClassCastException for any other root
      // type.
      return new CheckinBinding((ConstraintLayout) rootView, missionCheckinButton, missionCheckinD1, missionCheckinD1Parent, missionCheckinD2, missionCheckinD2Parent, missionCheckinD3, missionCheckinD3Parent, missionCheckinD4, missionCheckinD4Parent, missionCheckinD5, missionCheckinD5Parent, missionCheckinD6, missionCheckinD6Parent, missionCheckinD7, missionCheckinD7Parent);
    }
    // Only reached by a break. For example, if mission_checkin_d3_parent is absent, id still holds
    // that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
