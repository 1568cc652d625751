package app.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

import layout.LayoutCache;

public class ChildContainer extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<ConstraintWidget>();

    public ChildContainer() {
    }

    @Override
    public void D() {
        // Children are dropped before the widget's own state is handled by super.
        children.clear();
        super.D();
    }

    @Override
    public final void F(LayoutCache dependencyGraph) {
        // The container is handled first, then each child with the same graph.
        super.F(dependencyGraph);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.F(dependencyGraph);
        }
    }

    public void resolveNested() {
        if (children == null) {
            return;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget child = children.get(i);
            // Only nested containers are recursed into; other children are skipped.
            if (child instanceof ChildContainer) {
                ((ChildContainer) child).resolveNested();
            }
        }
    }

}
