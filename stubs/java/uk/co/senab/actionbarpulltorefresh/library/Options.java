// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh): the pull options.
package uk.co.senab.actionbarpulltorefresh.library;

public class Options {
    /** Share of the layout's height a pull must exceed to start a refresh. */
    public final float scrollDistance;

    Options(float scrollDistance) {
        this.scrollDistance = scrollDistance;
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private float scrollDistance = 0.5f;

        public Builder scrollDistance(float scrollDistance) {
            this.scrollDistance = scrollDistance;
            return this;
        }

        public Options build() {
            return new Options(scrollDistance);
        }
    }
}
