// Stand-in for AnyLayer (per.goweii.anylayer), which no registry here serves: where a PopupLayer's
// content goes relative to its target view.
package per.goweii.anylayer;

public final class Align {
    private Align() {
    }

    /** Which side of the target the content goes to: beside it or above/below it. */
    public enum Direction {
        HORIZONTAL,
        VERTICAL
    }

    /** Horizontal place: centred on the target, beside it, or edge-aligned with it. */
    public enum Horizontal {
        CENTER,
        TO_LEFT,
        TO_RIGHT,
        ALIGN_LEFT,
        ALIGN_RIGHT
    }

    /** Vertical place: centred on the target, above/below it, or edge-aligned with it. */
    public enum Vertical {
        CENTER,
        ABOVE,
        BELOW,
        ALIGN_TOP,
        ALIGN_BOTTOM
    }
}
