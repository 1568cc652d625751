// Stand-in for AnyLayer (per.goweii.anylayer), which no registry here serves: a view shown over a
// screen, built from a layout when shown, with listeners that fill it in.
package per.goweii.anylayer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class Layer {

    private final List<OnBindDataListener> mOnBindDataListeners = new ArrayList<>();
    protected View mView;
    private boolean mShown;

    /** Called with the layer when its view is built, before it shows. */
    public Layer onBindData(OnBindDataListener listener) {
        mOnBindDataListeners.add(listener);
        return this;
    }

    /** The layer's content view, once shown; else null. */
    public View getView() {
        return mView;
    }

    public boolean isShown() {
        return mShown;
    }

    public void show() {
        if (mShown) {
            return;
        }
        mShown = true;
        onAttach();
        for (OnBindDataListener listener : mOnBindDataListeners) {
            listener.bindData(this);
        }
    }

    public void dismiss() {
        if (!mShown) {
            return;
        }
        mShown = false;
        onDetach();
    }

    /** Builds the view and adds it over the screen. */
    protected abstract void onAttach();

    /** Takes the view away. */
    protected abstract void onDetach();

    public interface OnBindDataListener {
        void bindData(Layer layer);
    }
}
