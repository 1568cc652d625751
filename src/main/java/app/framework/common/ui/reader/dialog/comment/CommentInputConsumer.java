/*
 * Two shared instances act as Rx callbacks for the comment input: trimmer caps the edited text at
 * 500 characters after each change, and errorLogger prints the stack trace of any stream error it
 * receives.
 */
package app.framework.common.ui.reader.dialog.comment;

import android.text.Editable;

import io.reactivex.functions.Consumer;

import kotlin.text.Regex;

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

public final class CommentInputConsumer implements Consumer {
    public static final CommentInputConsumer errorLogger = new CommentInputConsumer(1);
    public static final CommentInputConsumer trimmer = new CommentInputConsumer(0);
    public final int kind;

    public CommentInputConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            Regex regex = CommentsListDialog.SPAM_PATTERN;
            Editable editable = ((TextViewAfterTextChangeEvent) obj).getEditable();
            // The tail is deleted in place. A paste that leaves 520 characters loses characters
            // 500 to 519. The deletion fires another after-change event, which finds length 500
            // and stops.
            if (editable != null && editable.length() > 500) {
                editable.delete(500, editable.length());
            }
        } else {
            ((Throwable) obj).printStackTrace();
        }
    }
}
