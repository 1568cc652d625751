/*
 * Holds five shared RxJava consumers, each tied to the integer kind given at construction, and
 * accept switches on that kind. Kind 0 ignores its value and asks WorkManagerHolder to schedule
 * its works. Kinds 2 and 3 print the stack trace of a received Throwable. Kind 1, and any kind not
 * matched by another case, cuts an after-text-change event's editable down to its first 500
 * characters.
 */
package app.framework.common.ui.bookdetail;

import android.text.Editable;

import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import work.WorkManagerHolder;

public final class BookDetailActionConsumer implements Consumer {
    public static final BookDetailActionConsumer NOTIFY_CHANGED = new BookDetailActionConsumer(0);
    public static final BookDetailActionConsumer TRIM_FEEDBACK_TEXT = new BookDetailActionConsumer(1);
    public static final BookDetailActionConsumer PRINT_ERROR_2 = new BookDetailActionConsumer(2);
    public static final BookDetailActionConsumer PRINT_ERROR_3 = new BookDetailActionConsumer(3);
    public static final BookDetailActionConsumer TRIM_REPORT_TEXT = new BookDetailActionConsumer(4);
    /**
     * Chooses the branch in accept. The constants use 0 to 4, and a value not matched by cases 0
     * to 3 falls into the default truncation branch.
     */
    public final int kind;

    public BookDetailActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                WorkManagerHolder.INSTANCE.scheduleWorks();
                return;
            case 1: {
                // cut the text back to 500 characters
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                Editable editable = event.getEditable();
                if (editable != null) {
                    // This removes everything from index 500 to the end. For example, 620
                    // characters gives delete(500, 620), which drops the last 120 and leaves 500.
                    editable.delete(500, editable.length());
                }
                return;
            }
            case 2:
                ((Throwable) obj).printStackTrace();
                return;
            case 3:
                ((Throwable) obj).printStackTrace();
                return;
            default: {
                // TRIM_REPORT_TEXT's kind 4 lands here and gets the same 500-character cut as kind
                // 1.
                TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) obj;
                Editable editable = event.getEditable();
                if (editable != null) {
                    editable.delete(500, editable.length());
                }
                return;
            }
        }
    }
}
