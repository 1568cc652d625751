package app.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;

public class ReferenceHelper extends ConstraintWidget implements ReferenceProvider {

    /**
     * Only the first referenceCount slots hold valid entries.
     */
    public ConstraintWidget[] references = new ConstraintWidget[4];

    public int referenceCount = 0;

    public final void resolveReferences(ArrayList<WidgetGroup> groups, int direction, WidgetGroup targetGroup) {
        for (int i = 0; i < referenceCount; i++) {
            ConstraintWidget widget = references[i];
            targetGroup.add(widget);
        }
        // Every reference joins targetGroup before any is passed to Grouping.findDependents, so each call runs with
        // the full group in place.
        for (int i = 0; i < referenceCount; i++) {
            ConstraintWidget reference = references[i];
            Grouping.findDependents(reference, direction, groups, targetGroup);
        }
    }

}
