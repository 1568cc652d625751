package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * Binding whose layout root is a single AppCompatTextView. firstText and secondText refer to that
 * same view, and getRoot() returns it.
 */
public final class PointTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    public PointTextBinding(@NonNull AppCompatTextView firstText,
                            @NonNull AppCompatTextView secondText) {
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return firstText;
    }

    @NonNull
    public static PointTextBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with message "rootView". A root that is not an
        // AppCompatTextView throws ClassCastException on the cast.
        Objects.requireNonNull(rootView, "rootView");
        AppCompatTextView view = (AppCompatTextView) rootView;
        return new PointTextBinding(view, view);
    }
}
