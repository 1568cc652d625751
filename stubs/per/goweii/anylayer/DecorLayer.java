// Stand-in for AnyLayer (per.goweii.anylayer), which no registry here serves: a layer shown in the
// activity's window, above its content. All layers of a window share one LayerLayout on top of
// the decor view; in it, one LevelLayout per Level keeps higher levels above lower ones. The
// shown layer takes focus, and the back key dismisses it.
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class DecorLayer extends Layer {

    private final Activity mActivity;
    private LevelLayout mLevelLayout;

    public DecorLayer(Context context) {
        mActivity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("A DecorLayer needs an Activity context");
    }

    public Activity getActivity() {
        return mActivity;
    }

    /** The level this layer is shown at. */
    protected abstract Level getLevel();

    /** Builds this layer's view, laid out in parent. */
    protected abstract View onCreateView(ViewGroup parent);

    @Override
    protected void onAttach() {
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        LayerLayout layerLayout = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof LayerLayout) {
                layerLayout = (LayerLayout) decor.getChildAt(i);
                break;
            }
        }
        if (layerLayout == null) {
            layerLayout = new LayerLayout(decor.getContext());
            layerLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            decor.addView(layerLayout, decor.getChildCount());
        }
        LevelLayout levelLayout = null;
        int index = layerLayout.getChildCount();
        for (int i = 0; i < layerLayout.getChildCount(); i++) {
            View child = layerLayout.getChildAt(i);
            if (child instanceof LevelLayout) {
                LevelLayout candidate = (LevelLayout) child;
                if (candidate.getLevel() == getLevel()) {
                    levelLayout = candidate;
                    break;
                }
                if (getLevel().level() < candidate.getLevel().level()) {
                    index = i;
                    break;
                }
            }
        }
        if (levelLayout == null) {
            levelLayout = new LevelLayout(layerLayout.getContext(), getLevel());
            levelLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            layerLayout.addView(levelLayout, index);
        }
        mLevelLayout = levelLayout;
        mView = onCreateView(levelLayout);
        View root = getRootView();
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        root.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShown()) {
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        levelLayout.addView(root);
        root.requestFocus();
    }

    /** The view added to the level layout: the content itself, or a holder around it. */
    protected View getRootView() {
        return mView;
    }

    @Override
    protected void onDetach() {
        View root = getRootView();
        if (mLevelLayout != null && root != null) {
            mLevelLayout.removeView(root);
        }
    }

    /** Levels of layers; a higher level shows above a lower one. */
    public enum Level {
        POPUP(1000),
        DIALOG(2000);

        private final int level;

        Level(int level) {
            this.level = level;
        }

        public int level() {
            return level;
        }
    }

    /** Holds every level of a window's layers, above the window's content. */
    public static class LayerLayout extends FrameLayout {
        public LayerLayout(Context context) {
            super(context);
        }
    }

    /** Holds the layers of one level. */
    public static class LevelLayout extends FrameLayout {
        private final Level mLevel;

        public LevelLayout(Context context, Level level) {
            super(context);
            mLevel = level;
        }

        public Level getLevel() {
            return mLevel;
        }
    }
}
