/*
 * Holds typed references to the views of the header layout so callers reach them without repeated
 * lookups. Both inflate methods create the layout from R.layout.header and pass the new root to
 * bind. bind casts that root to LinearLayout and finds each child by its id. The one-argument
 * inflate uses no parent and does not attach, so the caller must add getRoot() to a hierarchy
 * itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

/**
 * Binding of the shared screen header (layout header): a left action button, the title and
 * subtitle inside locationLL, and a right button.
 */
public final class HeaderBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageButton actionIb;
  public final TextView cityTv;
  public final LinearLayout locationLL;
  public final TextView regionTv;
  public final ImageButton searchIb;

  private HeaderBinding(
    LinearLayout rootView,
    ImageButton actionIb,
    TextView cityTv,
    LinearLayout locationLL,
    TextView regionTv,
    ImageButton searchIb
  ) {
    this.rootView = rootView;
    this.actionIb = actionIb;
    this.cityTv = cityTv;
    this.locationLL = locationLL;
    this.regionTv = regionTv;
    this.searchIb = searchIb;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attaching is asked, so the header's own root comes back
    // instead of the parent; it is added by hand below. A null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns null when no child has the id, so a field is null if the layout
   * lacks that view. A root that is not a LinearLayout throws ClassCastException.
   */
  public static HeaderBinding bind(View rootView) {
    return new HeaderBinding(
      (LinearLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.actionIb),
      ViewBindings.findChildViewById(rootView, R.id.cityTv),
      ViewBindings.findChildViewById(rootView, R.id.locationLL),
      ViewBindings.findChildViewById(rootView, R.id.regionTv),
      ViewBindings.findChildViewById(rootView, R.id.searchIb)
    );
  }
}
