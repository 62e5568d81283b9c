/*
 * Routes view clicks to MainActivity by a fixed id chosen when the listener is made, so one class
 * serves many buttons. The id and activity are final, so a listener keeps the same route for its
 * whole life. Each id calls one static MainActivity handler with the activity and the clicked
 * view; only the default case uses an instance method instead.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.MainActivity;

public final class MainClickListener implements View.OnClickListener {
    public final int id;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 17 each pick one handler, and nothing but this switch ties an id to a button,
        // so the number passed to the constructor must match the intended case.
        switch (this.id) {
            case 0:
                MainActivity.hideLocationsPanel(this.activity, view);
                return;
            case 1:
                MainActivity.closeNewsFragment(this.activity, view);
                return;
            case 2:
                MainActivity.selectUsualMode(this.activity, view);
                return;
            case 3:
                MainActivity.openSearchFromMenu(this.activity, view);
                return;
            case 4:
                MainActivity.restartWithInitial(this.activity, view);
                return;
            case 5:
                MainActivity.selectProMode(this.activity, view);
                return;
            case 6:
                MainActivity.shareAppText(this.activity, view);
                return;
            case 7:
                MainActivity.openFeedback(this.activity, view);
                return;
            case 8:
                MainActivity.openSearchOnClick(this.activity, view);
                return;
            case 9:
                MainActivity.openPrivacyPolicy(this.activity, view);
                return;
            case 10:
                MainActivity.openWebsite(this.activity, view);
                return;
            case 11:
                MainActivity.openSettings(this.activity, view);
                return;
            case 12:
                MainActivity.openSearchForLocation(this.activity, view);
                return;
            case 13:
                MainActivity.openDrawerOnClick(this.activity, view);
                return;
            case 14:
                MainActivity.closeFragmentOnShareHeader(this.activity, view);
                return;
            case 15:
                MainActivity.toggleLocationsPanelOnClick(this.activity, view);
                return;
            case 16:
                MainActivity.openDrawerFromHeader(this.activity, view);
                return;
            case 17:
                MainActivity.openSearchFromHeader(this.activity, view);
                return;
            // Any id outside 0 to 17, negative ones included, ends here and calls
            // showNewsListFragment on the activity, which takes no view.
            default:
                this.activity.showNewsListFragment();
                return;
        }
    }
}
