package app.constraint;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.analyzer.i_2;
import androidx.constraintlayout.core.widgets.analyzer.o_2;

import java.util.ArrayList;

public class ReferenceHelper extends ConstraintWidget implements ReferenceProvider {

    /**
     * Only the first referenceCount slots hold valid entries.
     */
    public ConstraintWidget[] references = new ConstraintWidget[4];

    public int referenceCount = 0;

    public final void resolveReferences(ArrayList<o_2> groups, int direction, o_2 targetGroup) {
        for (int i = 0; i < referenceCount; i++) {
            ConstraintWidget widget = references[i];
            targetGroup.a(widget);
        }
        // Every reference joins targetGroup before any is passed to i_2.a, so each call runs with
        // the full group in place.
        for (int i = 0; i < referenceCount; i++) {
            ConstraintWidget reference = references[i];
            i_2.a(reference, direction, groups, targetGroup);
        }
    }

}
