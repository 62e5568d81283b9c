package androidx.lifecycle;

/**
 * The source an x_2 reports to: c counts its active observers, d is set while the counter loop
 * runs, and c(x_2) takes back an observer that has just become active. onActive and onInactive run
 * when the count leaves or reaches zero.
 */
public abstract class z_2 {
    public int c;
    public boolean d;

    public abstract void c(x_2 observer);

    public void onActive() {
    }

    public void onInactive() {
    }
}
