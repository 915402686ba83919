/*
 * Posted from Help.onCreate to show the refresh spinner while the first load runs.
 */
package kts.hide.video.advertisement;

class HelpRefreshRunnable implements Runnable {
    final Help help;

    HelpRefreshRunnable(Help help) {
        this.help = help;
    }

    @Override
    public void run() {
        this.help.swipeContainer.setRefreshing(true);
    }
}
