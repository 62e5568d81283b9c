/*
 * Gathers the views of a LinearLayout-rooted layout: a header binding, a clock, a date text and a
 * footer, each set once by the constructor.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityTimeSettingsBinding implements ViewBinding {
  private final LinearLayout root;
  public final HeaderBinding toolbar;
  /**
   * TextClock formats and refreshes the current time on its own, while dateText is a plain
   * TextView and gets no such update from its type.
   */
  public final TextClock clockText;
  public final TextView dateText;
  public final LinearLayout footerLayout;
  public ActivityTimeSettingsBinding(
    LinearLayout root,
    HeaderBinding toolbar,
    TextClock clockText,
    TextView dateText,
    LinearLayout footerLayout
  ) {
    this.root = root;
    this.toolbar = toolbar;
    this.clockText = clockText;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
  }
  public LinearLayout getRoot() {
    return root;
  }
}
