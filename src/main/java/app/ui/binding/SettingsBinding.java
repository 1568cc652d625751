/*
 * Binds a settings screen rooted in a coordinator layout, with environment choices, link and
 * account rows, cache and update entries, a notification row and dividers. bind runs twenty-two
 * lookups in a fixed order and takes one more view straight from the root. It passes the root plus
 * sixteen views to the constructor. Any failed lookup breaks to a shared tail that names the first
 * missing id in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  /**
   * The same object as settingsContentView, since both come from the view passed to bind.
   */
  public final CoordinatorLayout rootView;

  public final RadioGroup aboutEnvironment;

  public final FrameLayout aboutPrivacy;

  public final FrameLayout aboutTerms;

  public final FrameLayout accountSettings;

  public final TextView adId;

  /**
   * Kept as a plain View because the lookup result is stored uncast, so a view of any type with
   * this id satisfies bind.
   */
  public final View notificationDivider;

  public final TextView settingNotifyTurn;

  public final ConstraintLayout settingNotifyView;

  /**
   * Holds the root itself cast to CoordinatorLayout, not a looked-up child.
   */
  public final CoordinatorLayout settingsContentView;

  public final TextView settingsBottomtext;

  public final TextView settingsCacheSize;

  public final FrameLayout settingsCheckUpdate;

  public final ProgressBar settingsCheckUpdateProgress;

  public final FrameLayout settingsClearCache;

  public final Toolbar toolbar;

  public final View topDivider;

  /**
   * Takes views already resolved by bind and only assigns them. Nothing here checks for null, so a
   * direct caller must supply valid views.
   */
  public SettingsBinding(CoordinatorLayout rootView,
      RadioGroup aboutEnvironment, FrameLayout aboutPrivacy,
      FrameLayout aboutTerms, FrameLayout accountSettings,
      TextView adId, View notificationDivider,
      TextView settingNotifyTurn, ConstraintLayout settingNotifyView,
      CoordinatorLayout settingsContentView, TextView settingsBottomtext,
      TextView settingsCacheSize, FrameLayout settingsCheckUpdate,
      ProgressBar settingsCheckUpdateProgress,
      FrameLayout settingsClearCache, Toolbar toolbar,
      View topDivider) {
    this.rootView = rootView;
    this.aboutEnvironment = aboutEnvironment;
    this.aboutPrivacy = aboutPrivacy;
    this.aboutTerms = aboutTerms;
    this.accountSettings = accountSettings;
    this.adId = adId;
    this.notificationDivider = notificationDivider;
    this.settingNotifyTurn = settingNotifyTurn;
    this.settingNotifyView = settingNotifyView;
    this.settingsContentView = settingsContentView;
    this.settingsBottomtext = settingsBottomtext;
    this.settingsCacheSize = settingsCacheSize;
    this.settingsCheckUpdate = settingsCheckUpdate;
    this.settingsCheckUpdateProgress = settingsCheckUpdateProgress;
    this.settingsClearCache = settingsClearCache;
    this.toolbar = toolbar;
    this.topDivider = topDivider;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static SettingsBinding bind(View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // The label and the later local variable can both be named missingId because Java keeps labels
    // in a separate namespace from variables.
    missingId: {
      // The group and its three buttons are each required. A layout with the group but only two of
      // the buttons fails at about_environment3.
      id = R.id.about_environment;
      RadioGroup aboutEnvironment = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (aboutEnvironment == null) {
        break missingId;
      }

      id = R.id.about_environment1;
      RadioButton aboutEnvironment1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (aboutEnvironment1 == null) {
        break missingId;
      }

      id = R.id.about_environment2;
      RadioButton aboutEnvironment2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (aboutEnvironment2 == null) {
        break missingId;
      }

      id = R.id.about_environment3;
      RadioButton aboutEnvironment3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (aboutEnvironment3 == null) {
        break missingId;
      }

      id = R.id.about_privacy;
      FrameLayout aboutPrivacy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacy == null) {
        break missingId;
      }

      id = R.id.about_terms;
      FrameLayout aboutTerms = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (aboutTerms == null) {
        break missingId;
      }

      id = R.id.account_settings;
      FrameLayout accountSettings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.ad_id;
      TextView adId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adId == null) {
        break missingId;
      }

      // Looked up as a plain View, so no cast can fail here and only absence breaks out.
      id = R.id.notification_divider;
      View notificationDivider = ViewBindings.findChildViewById(rootView, id);
      if (notificationDivider == null) {
        break missingId;
      }

      // The notify arrow and title are checked for presence only. The notify_turn and notify_view
      // lookups after them find the views the binding stores.
      id = R.id.setting_notify_right;
      ImageView settingNotifyRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyRight == null) {
        break missingId;
      }

      id = R.id.setting_notify_title;
      TextView settingNotifyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyTitle == null) {
        break missingId;
      }

      id = R.id.setting_notify_turn;
      TextView settingNotifyTurn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyTurn == null) {
        break missingId;
      }

      id = R.id.setting_notify_view;
      ConstraintLayout settingNotifyView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyView == null) {
        break missingId;
      }

      // The root is reused as settingsContentView without a lookup, so this step cannot break out
      // and has no id of its own to report.
      CoordinatorLayout settingsContentView = (CoordinatorLayout) rootView;

      id = R.id.settings_bottomtext;
      TextView settingsBottomtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsBottomtext == null) {
        break missingId;
      }

      id = R.id.settings_cache_size;
      TextView settingsCacheSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingsCacheSize == null) {
        break missingId;
      }

      id = R.id.settings_check_update;
      FrameLayout settingsCheckUpdate = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsCheckUpdate == null) {
        break missingId;
      }

      // The lookup finds the progress bar regardless of its visibility, so a hidden bar still
      // satisfies this check.
      id = R.id.settings_check_update_progress;
      ProgressBar settingsCheckUpdateProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (settingsCheckUpdateProgress == null) {
        break missingId;
      }

      id = R.id.settings_clear_cache;
      FrameLayout settingsClearCache = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsClearCache == null) {
        break missingId;
      }

      // A separate child with this id must also exist as a LinearLayout. It is not the view stored
      // in settingsContentView.
      id = R.id.settings_content_view;
      LinearLayout settingsContentView1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsContentView1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // This ID comes from a library R class rather than R.id. The lookup treats it like any
      // other ID, and its absence is named through the same getResourceName call.
      id = com.yalantis.ucrop.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // If the root is not a CoordinatorLayout, the earlier cast for settingsContentView throws
      // first, so this cast is reached only with a valid root.
      return new SettingsBinding((CoordinatorLayout) rootView, aboutEnvironment, aboutPrivacy,
          aboutTerms, accountSettings, adId, notificationDivider, settingNotifyTurn,
          settingNotifyView, settingsContentView, settingsBottomtext, settingsCacheSize,
          settingsCheckUpdate, settingsCheckUpdateProgress, settingsClearCache, toolbar, topDivider);
    }
    // Reached with id naming the first failed lookup. If ad_id is absent, for example, the message
    // ends with package:id/ad_id and no later view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
