/*
 * Holds a prompt string captured at construction and hands it to an anylayer Layer when that layer
 * binds its data.
 */
package app.framework.common.ui.reader;

import android.widget.TextView;

import app.support.NullChecks;

/**
 * Writes the prompt into the layer's text view. Nothing happens when getView() returns null.
 */
public final class PromptLayerCallback implements per.goweii.anylayer.Layer.OnBindDataListener {

	/**
	 * Must be non-null: bindData checks it before touching the view.
	 */
	public final String prompt;

	@Override
	public final void bindData(per.goweii.anylayer.Layer layer) {
        String prompt = this.prompt;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(prompt, "$prompt");
        NullChecks.requireNotNullParam(layer, "it");
        // The cast assumes the layer's view is a TextView; a view of another type fails with
        // ClassCastException.
        TextView textView = (TextView) layer.getView();
        if (textView != null) {
            textView.setText(prompt);
        }
    }

	public PromptLayerCallback(String prompt) {
		this.prompt = prompt;
	}
}
