package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a header, a list and a status text. Fields are final, and root is reachable only through
 * getRoot.
 */
public final class ActivityNotificationsBinding implements ViewBinding {
  private final LinearLayout root;
  public final HeaderBinding toolbar;
  public final RecyclerView itemList;
  public final TextView statusText;
  public ActivityNotificationsBinding(
    LinearLayout root,
    HeaderBinding toolbar,
    RecyclerView itemList,
    TextView statusText
  ) {
    this.root = root;
    this.toolbar = toolbar;
    this.itemList = itemList;
    this.statusText = statusText;
  }
  public LinearLayout getRoot() {
    return root;
  }
}
