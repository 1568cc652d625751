// Stand-in for AnyLayer (per.goweii.anylayer), which no registry here serves: a layer whose content
// is inflated from a layout and shown over the whole window, with an entry animation. Touches
// outside the content are taken by the layer unless outsideInterceptTouchEvent(false).
package per.goweii.anylayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class DialogLayer extends DecorLayer {

    private int mContentViewId;
    private AnimStyle mAnimStyle;
    private boolean mOutsideInterceptTouchEvent = true;
    private FrameLayout mHolder;

    public DialogLayer(Context context) {
        super(context);
    }

    public DialogLayer contentView(int layoutId) {
        mContentViewId = layoutId;
        return this;
    }

    public DialogLayer animStyle(AnimStyle style) {
        mAnimStyle = style;
        return this;
    }

    /** Whether touches outside the content stop there (true) or reach the screen beneath. */
    public DialogLayer outsideInterceptTouchEvent(boolean intercept) {
        mOutsideInterceptTouchEvent = intercept;
        return this;
    }

    @Override
    protected Level getLevel() {
        return Level.DIALOG;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        mHolder = new FrameLayout(parent.getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (super.dispatchTouchEvent(ev)) {
                    return true;
                }
                return mOutsideInterceptTouchEvent;
            }
        };
        mHolder.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        View content = LayoutInflater.from(parent.getContext()).inflate(mContentViewId, mHolder, false);
        mHolder.addView(content);
        final View animated = content;
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                animated.getViewTreeObserver().removeOnPreDrawListener(this);
                onContentLaidOut(animated);
                startEnterAnim(animated);
                return true;
            }
        });
        return content;
    }

    @Override
    protected View getRootView() {
        return mHolder;
    }

    /** Called once the content has its size, before it is first drawn. */
    protected void onContentLaidOut(View content) {
    }

    private void startEnterAnim(View content) {
        if (mAnimStyle == AnimStyle.ALPHA) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(220).start();
        }
    }

    /** How the content comes in. */
    public enum AnimStyle {
        ALPHA
    }
}
