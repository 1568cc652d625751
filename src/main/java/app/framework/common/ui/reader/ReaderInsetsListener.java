/*
 * Stateless window-insets listener shared through INSTANCE. It applies navigation bar insets to
 * the view through the fragment's static helper and returns the insets it received.
 */
package app.framework.common.ui.reader;

import android.view.View;
import android.view.WindowInsets;

public final class ReaderInsetsListener implements View.OnApplyWindowInsetsListener {
    public static final ReaderInsetsListener INSTANCE = new ReaderInsetsListener();

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        ReaderFragment.applyNavigationBarInsets(view, windowInsets);
        return windowInsets;
    }
}
