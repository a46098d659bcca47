// Stand-in for ActionBar-PullToRefresh (uk.co.senab.actionbarpulltorefresh): the setup builder.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    /**
     * The activity is ignored; the library uses it to place its header over the action bar.
     */
    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {
        private Options options = Options.create().build();
        private OnRefreshListener listener;

        public SetupWizard options(Options options) {
            this.options = options;
            return this;
        }

        // The layout always treats all its children as pullable.
        public SetupWizard allChildrenArePullable() {
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(options, listener);
        }
    }
}
