/*
 * Binds the main screen layout. bind resolves twelve ids under a FrameLayout root, casting each
 * view to its widget type, and builds a MainBinding from them. The root serves as both rootView
 * and frame, and the AppBarLayout found under topPanel becomes appBar. bind does not inflate the
 * ViewStub; it stores the stub itself. Any absent id ends bind with a NullPointerException naming
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.storyteller.app.R;

import androidx.viewbinding.ViewBindings;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Kept as a plain View, so no cast happens and any widget type under bg_search is accepted.
   */
  @NonNull
  public final View bgSearch;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView languageImage;

  @NonNull
  public final AppCompatImageView messageImage;

  @NonNull
  public final AppCompatTextView messageRedDot;

  @NonNull
  public final AppCompatImageView searchImage;

  @NonNull
  public final AppCompatImageView signImage;

  @NonNull
  public final AppCompatTextView signPoint;

  @NonNull
  public final ViewPager2 typePager;

  @NonNull
  public final MagicIndicator typeTab;

  /**
   * A ViewStub removes itself from its parent when inflated, so afterwards this field no longer
   * points at a view in the layout.
   */
  @NonNull
  public final ViewStub viewStubDiscoverPopup;

  /**
   * Parameter order differs from field order and takes FrameLayout twice. bind passes the same
   * root to both rootView and frame.
   */
  public MainBinding(@NonNull FrameLayout rootView, @NonNull View bgSearch,
      @NonNull AppCompatImageView languageImage, @NonNull AppCompatImageView messageImage,
      @NonNull AppCompatTextView messageRedDot, @NonNull AppCompatImageView signImage,
      @NonNull AppCompatTextView signPoint, @NonNull FrameLayout frame,
      @NonNull ViewPager2 typePager, @NonNull MagicIndicator typeTab,
      @NonNull AppCompatImageView searchImage, @NonNull AppBarLayout appBar,
      @NonNull ViewStub viewStubDiscoverPopup) {
    this.rootView = rootView;
    this.bgSearch = bgSearch;
    this.languageImage = languageImage;
    this.messageImage = messageImage;
    this.messageRedDot = messageRedDot;
    this.signImage = signImage;
    this.signPoint = signPoint;
    this.frame = frame;
    this.typePager = typePager;
    this.typeTab = typeTab;
    this.searchImage = searchImage;
    this.appBar = appBar;
    this.viewStubDiscoverPopup = viewStubDiscoverPopup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_search;
      View bgSearch = ViewBindings.findChildViewById(rootView, id);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.img_main_language;
      AppCompatImageView imgMainLanguage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainLanguage == null) {
        break missingId;
      }

      // img_main_language_code is required, yet no field receives it, so a layout without it
      // cannot be bound.
      id = R.id.img_main_language_code;
      AppCompatTextView imgMainLanguageCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainLanguageCode == null) {
        break missingId;
      }

      id = R.id.img_main_message;
      AppCompatImageView imgMainMessage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainMessage == null) {
        break missingId;
      }

      id = R.id.img_main_message_red_dot;
      // Cast to AppCompatTextView and stored as messageRedDot; a view of another type here throws
      // ClassCastException.
      AppCompatTextView imgMainMessageRedDot = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainMessageRedDot == null) {
        break missingId;
      }

      id = R.id.img_main_sign;
      AppCompatImageView imgMainSign = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainSign == null) {
        break missingId;
      }

      id = R.id.img_main_sign_point;
      AppCompatTextView imgMainSignPoint = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (imgMainSignPoint == null) {
        break missingId;
      }

      // The cast runs after seven successful lookups, so a root that is not a FrameLayout fails
      // here only if those ids all exist.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.main_type_pager;
      ViewPager2 mainTypePager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (mainTypePager == null) {
        break missingId;
      }

      id = R.id.main_type_tab;
      MagicIndicator mainTypeTab = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (mainTypeTab == null) {
        break missingId;
      }

      id = R.id.search_image;
      AppCompatImageView searchImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = com.yalantis.ucrop.R.id.topPanel;
      // The AppBarLayout found under this id is what the constructor receives as appBar.
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.view_stub_discover_popup;
      ViewStub viewStubDiscoverPopup = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (viewStubDiscoverPopup == null) {
        break missingId;
      }

      // Constructor order: frame fills both the root and frame slots, followed by the image and
      // text views, the pager, the tab, the search image, the topPanel view as appBar, and the
      // stub.
      return new MainBinding(frame, bgSearch, imgMainLanguage, imgMainMessage,
          imgMainMessageRedDot, imgMainSign, imgMainSignPoint, frame, mainTypePager, mainTypeTab,
          searchImage, topPanel, viewStubDiscoverPopup);
    }
    // For example, if only view_stub_discover_popup is missing, all eleven earlier lookups succeed
    // and that entry name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
