/*
 * Binds a layout made of one text view with no child lookups: bind casts the root and passes it as
 * both fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

/**
 * Binding whose layout root is a single AppCompatTextView. firstText and secondText are the same
 * view, and getRoot() returns it.
 */
public final class SingleTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    public SingleTextBinding(@NonNull AppCompatTextView firstText,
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
    public static SingleTextBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView. A root that is not an
        // AppCompatTextView throws ClassCastException on the next line.
        Objects.requireNonNull(rootView, "rootView");
        AppCompatTextView view = (AppCompatTextView) rootView;
        return new SingleTextBinding(view, view);
    }
}
