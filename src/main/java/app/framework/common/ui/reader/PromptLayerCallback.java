package app.framework.common.ui.reader;

import android.widget.TextView;

import app.support.NullChecks;

/**
 * Writes the prompt into the layer's text view. Nothing happens when d() returns null.
 */
public final class PromptLayerCallback implements per.goweii.anylayer.d_2.b_2 {

	public final String prompt;

	@Override
	public final void a(per.goweii.anylayer.d_2 layer) {
        String prompt = this.prompt;
        ReaderFragment.Companion companion = ReaderFragment.Companion;
        NullChecks.requireNotNullParam(prompt, "$prompt");
        NullChecks.requireNotNullParam(layer, "it");
        TextView textView = (TextView) layer.d();
        if (textView != null) {
            textView.setText(prompt);
        }
    }

	public PromptLayerCallback(String prompt) {
		this.prompt = prompt;
	}
}
