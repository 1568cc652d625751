package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import c1.a_2;

import java.util.Objects;

/**
 * Binding whose layout root is a single AppCompatTextView. firstText and secondText are the same
 * view, and b() returns it.
 */
public final class SingleTextBinding implements a_2 {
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
    public final View b() {
        return firstText;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with message "rootView". A non-AppCompatTextView
        // root throws ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        AppCompatTextView view = (AppCompatTextView) rootView;
        return new SingleTextBinding(view, view);
    }
}
