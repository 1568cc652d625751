/*
 * Groups child constraint widgets under one widget and passes calls down to them: reset empties
 * the child list before resetting itself, solver-variable resets reach each child, and
 * resolveNested recurses only into children that are themselves containers.
 */
package app.constraint;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ChildContainer extends ConstraintWidget {

    public ArrayList<ConstraintWidget> children = new ArrayList<ConstraintWidget>();

    public ChildContainer() {
    }

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache dependencyGraph) {
        super.resetSolverVariables(dependencyGraph);
        // The size is read once, and the container resets its own variables before any child
        // resets theirs.
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = children.get(i);
            widget.resetSolverVariables(dependencyGraph);
        }
    }

    public void resolveNested() {
        if (children == null) {
            return;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            ConstraintWidget child = children.get(i);
            if (child instanceof ChildContainer) {
                ((ChildContainer) child).resolveNested();
            }
        }
    }

}
