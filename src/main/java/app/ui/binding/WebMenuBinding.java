/*
 * Builds and binds the external web menu layout. inflate inflates R.layout.external_web_menu,
 * optionally adds it to the parent, and hands the root to bind. bind checks fifteen ids below the
 * ConstraintLayout root and keeps eight of the views it finds. The others, such as the top
 * background views, second_line, icon and title, must exist but are not stored. A missing id of
 * either kind ends bind with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.storyteller.app.R;

public final class WebMenuBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout back;

  public final ImageView close;

  public final RecyclerView externalMenuList;

  public final FrameLayout externalView;

  public final ConstraintLayout forward;

  public final ConstraintLayout refresh;

  public final ConstraintLayout report;

  public final TextView webMenuTitle;

  public WebMenuBinding(ConstraintLayout rootView, ConstraintLayout back,
      ImageView close, RecyclerView externalMenuList,
      FrameLayout externalView, ConstraintLayout forward,
      ConstraintLayout refresh, ConstraintLayout report,
      TextView webMenuTitle) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.externalMenuList = externalMenuList;
    this.externalView = externalView;
    this.forward = forward;
    this.refresh = refresh;
    this.report = report;
    this.webMenuTitle = webMenuTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a non-null parent but attachToRoot false lets the inflater build layout params
   * of the parent's type for the root, and addView then attaches the root with those params. When
   * attachToParent is true, parent must not be null, or addView throws NullPointerException. bind
   * runs after the view is attached, so a layout missing a required id fails while the view
   * remains in parent.
   */
  public static WebMenuBinding inflate(LayoutInflater inflater,
    ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.external_web_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with back present but back_top_bg missing, id is R.id.back_top_bg when the block
   * breaks, and close and the later ids are not searched.
   */
  public static WebMenuBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.back;
      ConstraintLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_top_bg;
      View backTopBg = ViewBindings.findChildViewById(rootView, id);
      if (backTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.external_menu_list;
      RecyclerView externalMenuList = ViewBindings.findChildViewById(rootView, id);
      if (externalMenuList == null) {
        break missingId;
      }

      id = R.id.external_view;
      FrameLayout externalView = ViewBindings.findChildViewById(rootView, id);
      if (externalView == null) {
        break missingId;
      }

      id = R.id.forward;
      ConstraintLayout forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forward_top_bg;
      View forwardTopBg = ViewBindings.findChildViewById(rootView, id);
      if (forwardTopBg == null) {
        break missingId;
      }

      // The icon and title ids come from another package's R class. Matching is by integer value
      // only, and neither view is kept.
      id = com.tapjoy.sdk.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.refresh;
      ConstraintLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_top_bg;
      View refreshTopBg = ViewBindings.findChildViewById(rootView, id);
      if (refreshTopBg == null) {
        break missingId;
      }

      id = R.id.report;
      ConstraintLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_top_bg;
      View reportTopBg = ViewBindings.findChildViewById(rootView, id);
      if (reportTopBg == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = com.tapjoy.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_menu_title;
      TextView webMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (webMenuTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. Four of them are ConstraintLayout, so
      // swapping back, forward, refresh or report would compile but bind the wrong view. A root
      // that is not a ConstraintLayout raises ClassCastException here.
      return new WebMenuBinding((ConstraintLayout) rootView, back, close, externalMenuList,
          externalView, forward, refresh, report, webMenuTitle);
    }
    // getResourceName yields the package:id/entry form for the message. An id these resources do
    // not know makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
