package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a y_2, a list and a status text. Fields are final, and root is reachable only through
 * getRoot.
 */
public final class ItemListBinding implements ViewBinding {
  private final LinearLayout root;
  public final y_2 toolbar;
  public final RecyclerView itemList;
  public final TextView statusText;
  public ItemListBinding(
    LinearLayout root,
    y_2 toolbar,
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
