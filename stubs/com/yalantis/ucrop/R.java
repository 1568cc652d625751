// Stand-in for uCrop's R class (com.yalantis.ucrop.R), which no registry here serves. In an app
// build a library's R carries the app's merged resource ids, and some of the app's view bindings
// read their ids through this class: these are those ids, taken from the app's R.
package com.yalantis.ucrop;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int content = com.storyteller.app.R.id.content;
        public static final int img_top = com.storyteller.app.R.id.img_top;
        public static final int message = com.storyteller.app.R.id.message;
        public static final int negative = com.storyteller.app.R.id.negative;
        public static final int positive = com.storyteller.app.R.id.positive;
        public static final int title = com.storyteller.app.R.id.title;
        public static final int topPanel = com.storyteller.app.R.id.topPanel;
    }
}
