package app.framework.common.widgets.swipedismiss;

public final class NotifierRunnable implements Runnable {
    public final int action;
    public final NotifierView notifierView;

    public NotifierRunnable(NotifierView view, int action) {
        this.action = action;
        this.notifierView = view;
    }

    @Override
    public final void run() {
        // Action 0 hides the view at once. Any other value clears the click listener on
        // the button.
        int i = this.action;
        NotifierView notifierView;
        if (i == 0) {
            notifierView = this.notifierView;
            notifierView.hideImmediately();
        } else {
            notifierView = this.notifierView;
            notifierView.binding.buttonView.setOnClickListener(null);
        }
    }
}
