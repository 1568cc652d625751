/*
 * Binds the reader screen's drawer-layout root to thirty typed child views, either from an
 * existing view through bind or from a fresh reader_frag inflation through inflate. bind looks up
 * every required id in one fixed order and keeps the local variable i equal to the id currently
 * being sought. The first null lookup ends the chain with a NullPointerException that names i.
 * Four ids are checked only for presence and are not stored. Only when all lookups succeed are the
 * collected views passed to the constructor, whose argument order differs from the field order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.ui.reader.GuideLayout;
import app.framework.common.ui.reader.ReaderSettingView;
import app.framework.common.ui.reader.mark.CustomDrawerLayout;
import app.framework.common.widgets.LimitChronometer;
import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.storyteller.app.R;

import group.deny.app.reader.BookPageView2;
import group.deny.app.reader.InsetsHeaderLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Each field is final and set once in the constructor, so a binding built by bind never holds a
 * null child.
 */
public final class ReaderBinding implements ViewBinding {
    public final LinearLayout bookMarkView;
    public final StatusLayout bookmarkStatusLayout;
    public final RecyclerView bookmarksList;
    public final TextView chaptersTotalDes;
    /**
     * bind passes the root itself for this field, so drawerLayout and rootView are the same
     * CustomDrawerLayout instance.
     */
    public final CustomDrawerLayout drawerLayout;
    public final GuideLayout guideLayout;
    public final ShapeableImageView indexBookImage;
    public final LimitChronometer limitTime;
    public final AppCompatTextView readerAddToLibrary;
    public final TextView readerBookName;
    public final LinearLayoutCompat readerBottomPanel;
    public final ListView readerCatalog;
    public final AppCompatTextView readerCatalogCurrentChapter;
    public final AppCompatTextView readerCatalogPositionPointerBottom;
    public final AppCompatTextView readerCatalogPositionPointerTop;
    public final StatusLayout readerCatalogState;
    public final ConstraintLayout readerDownload;
    public final LoadingView readerLoadingIndicator;
    public final AppCompatImageView readerMenuMore;
    public final AppCompatImageView readerMenuMoreBookmark;
    public final BookPageView2 readerPageView;
    public final FrameLayout readerSettingBackground;
    public final FrameLayout readerSettingOutline;
    public final ReaderSettingView readerSettingView;
    public final StatusLayout readerStatus;
    public final AppCompatTextView tableContent;
    public final AppCompatTextView tableMark;
    public final Toolbar toolbar;
    public final AppBarLayout topPanel;
    public final AppCompatTextView tvUpTo;
    /**
     * This field is the value returned by getRoot. It is the view given to bind, or the view
     * inflated by inflate.
     */
    public final CustomDrawerLayout rootView;

    /**
     * Arguments are mostly in lookup order, which is not field order. The root comes first, and
     * the eighteenth argument, a second CustomDrawerLayout, goes to drawerLayout. Frames three and
     * four, the two FrameLayouts, become readerSettingBackground and readerSettingOutline. If you
     * reorder parameters, check each assignment below against the call in bind, because several
     * parameters share a type and a swap would still compile.
     */
    public ReaderBinding(CustomDrawerLayout customDrawerLayout, LinearLayout linearLayout, StatusLayout statusLayout, RecyclerView recyclerView, TextView textView, GuideLayout guideLayout, ShapeableImageView shapeableImageView, LimitChronometer limitChronometer, AppCompatTextView appCompatTextView, TextView textView2, LinearLayoutCompat linearLayoutCompat, ListView listView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, StatusLayout statusLayout2, ConstraintLayout constraintLayout, CustomDrawerLayout customDrawerLayout2, LoadingView loadingView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, BookPageView2 bookPageView2, FrameLayout frameLayout, FrameLayout frameLayout2, ReaderSettingView readerSettingView, StatusLayout statusLayout3, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6, Toolbar toolbar, AppBarLayout appBarLayout, AppCompatTextView appCompatTextView7) {
        this.rootView = customDrawerLayout;
        this.bookMarkView = linearLayout;
        this.bookmarkStatusLayout = statusLayout;
        this.bookmarksList = recyclerView;
        this.chaptersTotalDes = textView;
        this.guideLayout = guideLayout;
        this.indexBookImage = shapeableImageView;
        this.limitTime = limitChronometer;
        this.readerAddToLibrary = appCompatTextView;
        this.readerBookName = textView2;
        this.readerBottomPanel = linearLayoutCompat;
        this.readerCatalog = listView;
        this.readerCatalogCurrentChapter = appCompatTextView2;
        this.readerCatalogPositionPointerBottom = appCompatTextView3;
        this.readerCatalogPositionPointerTop = appCompatTextView4;
        this.readerCatalogState = statusLayout2;
        this.readerDownload = constraintLayout;
        // Filled from customDrawerLayout2. bind passes the root here, so this is the root under a
        // second name.
        this.drawerLayout = customDrawerLayout2;
        this.readerLoadingIndicator = loadingView;
        this.readerMenuMore = appCompatImageView;
        this.readerMenuMoreBookmark = appCompatImageView2;
        this.readerPageView = bookPageView2;
        this.readerSettingBackground = frameLayout;
        this.readerSettingOutline = frameLayout2;
        this.readerSettingView = readerSettingView;
        this.readerStatus = statusLayout3;
        this.tableContent = appCompatTextView5;
        this.tableMark = appCompatTextView6;
        this.toolbar = toolbar;
        this.topPanel = appBarLayout;
        this.tvUpTo = appCompatTextView7;
    }

    /**
     * Runs thirty-four lookups in a fixed order. Thirty results are kept, and four ids
     * (drawer_view_content, reader_catalog_panel, reader_catalog_position_pointer and
     * reader_catalog_position_pointer_top's sibling frame) are only required to exist. Each lookup
     * goes through ViewBindings.findChildViewById, which searches the children of the root. A
     * child found under an id but of another type throws ClassCastException at its cast, not the
     * missing-view error.
     */
    public static ReaderBinding bind(View view) {
        // i holds the id of the child being looked up, reported if it is missing
        int i = R.id.book_mark_view;
        // Each step sets i before its lookup so that the final throw always reports the id that
        // was just searched for and not found.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.book_mark_view);
        if (linearLayout != null) {
            i = R.id.bookmark_status_layout;
            StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(view, R.id.bookmark_status_layout);
            if (statusLayout != null) {
                i = R.id.bookmarks_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.bookmarks_list);
                if (recyclerView != null) {
                    i = R.id.chapters_total_des;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.chapters_total_des);
                    if (textView != null) {
                        i = R.id.drawer_view_content;
                        // drawer_view_content must exist, but the FrameLayout is discarded after
                        // the null check. Removing it from the layout breaks binding even though
                        // no field uses it.
                        if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.drawer_view_content) != null) {
                            i = R.id.guide_layout;
                            // The locals keep the names the constructor call uses. Renaming one
                            // means changing the argument list at the return as well.
                            GuideLayout guideLayout = (GuideLayout) ViewBindings.findChildViewById(view, R.id.guide_layout);
                            if (guideLayout != null) {
                                i = R.id.index_book_image;
                                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.index_book_image);
                                if (shapeableImageView != null) {
                                    i = R.id.limit_time;
                                    LimitChronometer limitChronometer = (LimitChronometer) ViewBindings.findChildViewById(view, R.id.limit_time);
                                    if (limitChronometer != null) {
                                        i = R.id.reader_add_to_library;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reader_add_to_library);
                                        if (appCompatTextView != null) {
                                            i = R.id.reader_book_name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.reader_book_name);
                                            if (textView2 != null) {
                                                i = R.id.reader_bottomPanel;
                                                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.reader_bottomPanel);
                                                if (linearLayoutCompat != null) {
                                                    i = R.id.reader_catalog;
                                                    ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.reader_catalog);
                                                    if (listView != null) {
                                                        i = R.id.reader_catalog_current_chapter;
                                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reader_catalog_current_chapter);
                                                        if (appCompatTextView2 != null) {
                                                            i = R.id.reader_catalog_panel;
                                                            // reader_catalog_panel is checked only for presence,
                                                            // and the cast to InsetsHeaderLayout still runs. So
                                                            // the child must both exist and have that type, even
                                                            // though it is never stored.
                                                            if ((InsetsHeaderLayout) ViewBindings.findChildViewById(view, R.id.reader_catalog_panel) != null) {
                                                                i = R.id.reader_catalog_position_pointer;
                                                                // reader_catalog_position_pointer is required as a
                                                                // FrameLayout but not kept. Only its top and bottom
                                                                // text views, looked up next, are stored.
                                                                if ((FrameLayout) ViewBindings.findChildViewById(view, R.id.reader_catalog_position_pointer) != null) {
                                                                    i = R.id.reader_catalog_position_pointer_bottom;
                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reader_catalog_position_pointer_bottom);
                                                                    if (appCompatTextView3 != null) {
                                                                        i = R.id.reader_catalog_position_pointer_top;
                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reader_catalog_position_pointer_top);
                                                                        if (appCompatTextView4 != null) {
                                                                            i = R.id.reader_catalog_state;
                                                                            StatusLayout statusLayout2 = (StatusLayout) ViewBindings.findChildViewById(view, R.id.reader_catalog_state);
                                                                            if (statusLayout2 != null) {
                                                                                i = R.id.reader_download;
                                                                                // This is the seventeenth id sought. Everything
                                                                                // after it can fail only once the catalog and
                                                                                // download views are all present.
                                                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.reader_download);
                                                                                if (constraintLayout != null) {
                                                                                    // The root is cast here, part-way through the chain
                                                                                    // and not at the start. A root of the wrong type
                                                                                    // passes the first seventeen lookups and then fails
                                                                                    // with ClassCastException, while a missing child
                                                                                    // before this point is still reported as a
                                                                                    // NullPointerException.
                                                                                    CustomDrawerLayout customDrawerLayout = (CustomDrawerLayout) view;
                                                                                    i = R.id.reader_loading_indicator;
                                                                                    LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(view, R.id.reader_loading_indicator);
                                                                                    if (loadingView != null) {
                                                                                        i = R.id.reader_menu_more;
                                                                                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.reader_menu_more);
                                                                                        if (appCompatImageView != null) {
                                                                                            i = R.id.reader_menu_more_bookmark;
                                                                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.reader_menu_more_bookmark);
                                                                                            if (appCompatImageView2 != null) {
                                                                                                i = R.id.reader_page_view;
                                                                                                BookPageView2 bookPageView2 = (BookPageView2) ViewBindings.findChildViewById(view, R.id.reader_page_view);
                                                                                                if (bookPageView2 != null) {
                                                                                                    i = R.id.reader_setting_background;
                                                                                                    // The locals are named frameLayout3 and frameLayout4
                                                                                                    // here. They are the background and outline frames,
                                                                                                    // passed in that order, so background comes first in
                                                                                                    // the constructor call.
                                                                                                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.reader_setting_background);
                                                                                                    if (frameLayout3 != null) {
                                                                                                        i = R.id.reader_setting_outline;
                                                                                                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.reader_setting_outline);
                                                                                                        if (frameLayout4 != null) {
                                                                                                            i = R.id.reader_setting_view;
                                                                                                            ReaderSettingView readerSettingView = (ReaderSettingView) ViewBindings.findChildViewById(view, R.id.reader_setting_view);
                                                                                                            if (readerSettingView != null) {
                                                                                                                i = R.id.reader_status;
                                                                                                                StatusLayout statusLayout3 = (StatusLayout) ViewBindings.findChildViewById(view, R.id.reader_status);
                                                                                                                if (statusLayout3 != null) {
                                                                                                                    i = R.id.table_content;
                                                                                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.table_content);
                                                                                                                    if (appCompatTextView5 != null) {
                                                                                                                        i = R.id.table_mark;
                                                                                                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.table_mark);
                                                                                                                        if (appCompatTextView6 != null) {
                                                                                                                            i = R.id.toolbar;
                                                                                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                                                            if (toolbar != null) {
                                                                                                                                // The topPanel id is taken from
                                                                                                                                // com.yalantis.ucrop.R, not the app's R. The same
                                                                                                                                // constant is both looked up and, on failure, passed
                                                                                                                                // to getResourceName, so the message names whatever
                                                                                                                                // that constant resolves to.
                                                                                                                                i = com.yalantis.ucrop.R.id.topPanel;
                                                                                                                                AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, com.yalantis.ucrop.R.id.topPanel);
                                                                                                                                if (appBarLayout != null) {
                                                                                                                                    i = R.id.tv_up_to;
                                                                                                                                    AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_up_to);
                                                                                                                                    if (appCompatTextView7 != null) {
                                                                                                                                        // customDrawerLayout appears twice, first as the
                                                                                                                                        // root and again as the eighteenth argument, which
                                                                                                                                        // becomes drawerLayout. frameLayout3 and
                                                                                                                                        // frameLayout4 fill the background and outline slots
                                                                                                                                        // in that order.
                                                                                                                                        return new ReaderBinding(customDrawerLayout, linearLayout, statusLayout, recyclerView, textView, guideLayout, shapeableImageView, limitChronometer, appCompatTextView, textView2, linearLayoutCompat, listView, appCompatTextView2, appCompatTextView3, appCompatTextView4, statusLayout2, constraintLayout, customDrawerLayout, loadingView, appCompatImageView, appCompatImageView2, bookPageView2, frameLayout3, frameLayout4, readerSettingView, statusLayout3, appCompatTextView5, appCompatTextView6, toolbar, appBarLayout, appCompatTextView7);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. Example: if every lookup through
        // reader_catalog_current_chapter succeeds but reader_catalog_panel is absent, i was last
        // set to R.id.reader_catalog_panel. The message then reads Missing required view with ID:
        // followed by a package:id/reader_catalog_panel style name, and none of the later ids are
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the drawer root, which is also the drawerLayout field. Callers that attach getRoot
     * to a window attach the whole reader screen.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates reader_frag and binds it in one call. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    public static ReaderBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view. The parent, when given, is
        // still used to build layout params, and attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.reader_frag, parent, false);
        // Attaching happens before bind, so a layout missing a required child is already in the
        // parent when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        // The result of inflation is bound with the same rules as any view given to bind. Every
        // required child must be in reader_frag, or this call throws.
        return bind(root);
    }
}
