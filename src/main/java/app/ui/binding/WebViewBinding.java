/*
 * Binds a web page screen: a ConstraintLayout root with a header, toolbar and toolbar image, a
 * StatusLayout, a progress bar, a SwipeRefreshLayout and a WebView. bind casts the root first,
 * then checks eight ids in order and throws NullPointerException naming the first one missing; the
 * InsetsHeaderLayout under header1 is required but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

import com.storyteller.app.R;

import group.deny.app.reader.InsetsHeaderLayout;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageFilterView toolbarImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout header,
      @NonNull StatusLayout statusLayout, @NonNull Toolbar toolbar,
      @NonNull ImageFilterView toolbarImage, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
    this.toolbarImage = toolbarImage;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  // Root view of this binding.
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, this cast runs before any lookup, so a root of the wrong type
    // throws ClassCastException even when children are also missing.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header1;
      // A presence and type check only; header1 is dropped after the null test, while header above
      // is kept.
      InsetsHeaderLayout header1 = (InsetsHeaderLayout) ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarimage;
      // The field named toolbarImage comes from the toolbarimage id and must be an
      // ImageFilterView, so a plain ImageView there fails the cast.
      ImageFilterView toolbarImage = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarImage == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_refresh_layout;
      // The refresh layout and the WebView are separate required lookups; the binding does not
      // check how they are nested.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Passes the pre-cast layout rather than casting rootView again; seven of the eight found
      // views go to the constructor.
      return new WebViewBinding(layout, header, statusLayout, toolbar,
          toolbarImage, progressBar, refreshLayout, webView);
    }
    // id still holds the failed lookup, so a missing web_view, for example, leaves R.id.web_view,
    // which getResourceName turns into the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
