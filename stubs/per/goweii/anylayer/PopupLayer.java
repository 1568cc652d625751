// Stand-in for AnyLayer (per.goweii.anylayer), which no registry here serves: a DialogLayer whose
// content is placed next to a target view (above/below or beside it, aligned as asked; flipped
// to the other side along the direction when it does not fit) at the popup level.
package per.goweii.anylayer;

import android.view.View;

public class PopupLayer extends DialogLayer {

    private final View mTarget;
    private Align.Direction mDirection = Align.Direction.VERTICAL;
    private Align.Horizontal mHorizontal = Align.Horizontal.CENTER;
    private Align.Vertical mVertical = Align.Vertical.BELOW;

    public PopupLayer(View targetView) {
        super(targetView.getContext());
        mTarget = targetView;
    }

    public PopupLayer direction(Align.Direction direction) {
        mDirection = direction;
        return this;
    }

    public PopupLayer horizontal(Align.Horizontal horizontal) {
        mHorizontal = horizontal;
        return this;
    }

    public PopupLayer vertical(Align.Vertical vertical) {
        mVertical = vertical;
        return this;
    }

    @Override
    protected Level getLevel() {
        return Level.POPUP;
    }

    @Override
    protected void onContentLaidOut(View content) {
        View holder = (View) content.getParent();
        int[] target = new int[2];
        int[] origin = new int[2];
        mTarget.getLocationOnScreen(target);
        holder.getLocationOnScreen(origin);
        int targetLeft = target[0] - origin[0];
        int targetTop = target[1] - origin[1];
        int targetRight = targetLeft + mTarget.getWidth();
        int targetBottom = targetTop + mTarget.getHeight();
        int w = content.getWidth();
        int h = content.getHeight();
        int x;
        switch (mHorizontal) {
            case TO_LEFT:
                x = targetLeft - w;
                break;
            case TO_RIGHT:
                x = targetRight;
                break;
            case ALIGN_LEFT:
                x = targetLeft;
                break;
            case ALIGN_RIGHT:
                x = targetRight - w;
                break;
            default:
                x = (targetLeft + targetRight - w) / 2;
        }
        int y;
        switch (mVertical) {
            case ABOVE:
                y = targetTop - h;
                break;
            case BELOW:
                y = targetBottom;
                break;
            case ALIGN_TOP:
                y = targetTop;
                break;
            case ALIGN_BOTTOM:
                y = targetBottom - h;
                break;
            default:
                y = (targetTop + targetBottom - h) / 2;
        }
        // Along the direction, content that would run off the window goes to the other side.
        if (mDirection == Align.Direction.VERTICAL) {
            if (mVertical == Align.Vertical.BELOW && y + h > holder.getHeight() && targetTop - h >= 0) {
                y = targetTop - h;
            } else if (mVertical == Align.Vertical.ABOVE && y < 0 && targetBottom + h <= holder.getHeight()) {
                y = targetBottom;
            }
        } else {
            if (mHorizontal == Align.Horizontal.TO_RIGHT && x + w > holder.getWidth() && targetLeft - w >= 0) {
                x = targetLeft - w;
            } else if (mHorizontal == Align.Horizontal.TO_LEFT && x < 0 && targetRight + w <= holder.getWidth()) {
                x = targetRight;
            }
        }
        content.setTranslationX(x - content.getLeft());
        content.setTranslationY(y - content.getTop());
    }
}
