// Stand-in for the Tapjoy SDK's R class (com.tapjoy.sdk.R), which no registry here serves. In an
// app build a library's R carries the app's merged resource ids, and the app's code reads some of
// its own ids and strings through this class: these are those ids, taken from the app's R.
package com.tapjoy.sdk;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int icon = com.storyteller.app.R.id.icon;
        public static final int line1 = com.storyteller.app.R.id.line1;
        public static final int line3 = com.storyteller.app.R.id.line3;
        public static final int title = com.storyteller.app.R.id.title;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = com.storyteller.app.R.string.app_name;
        public static final int cancel = com.storyteller.app.R.string.cancel;
        public static final int no = com.storyteller.app.R.string.no;
        public static final int updating = com.storyteller.app.R.string.updating;
    }
}
