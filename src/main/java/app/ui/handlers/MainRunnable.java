/*
 * Runs one MainActivity step chosen by a fixed id, so a single Runnable type can be posted for
 * loading, refreshing, scrolling or alerts. Each run calls the same static method with the
 * activity held since construction.
 */
package app.ui.handlers;

import com.cydezo.pogodnik.MainActivity;

public final class MainRunnable implements Runnable {
    public final int id;
    public final MainActivity activity;

    public MainRunnable(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                MainActivity.loadYouTubeVideos(this.activity);
                return;
            case 1:
                MainActivity.scrollToTopAfterUsual(this.activity);
                return;
            case 2:
                MainActivity.addScrollListener(this.activity);
                return;
            case 3:
                MainActivity.setupUIAndObserve(this.activity);
                return;
            case 4:
                MainActivity.loadInitialData(this.activity);
                return;
            case 5:
                MainActivity.onResumeRefresh(this.activity);
                return;
            case 6:
                MainActivity.scrollToTop(this.activity);
                return;
            case 7:
                MainActivity.refreshHeaderAndLazyLoad(this.activity);
                return;
            // Every id other than 0 to 7, negative ones included, ends here.
            default:
                MainActivity.launchMeteoalarmAlerts(this.activity);
                return;
        }
    }
}
