/*
 * Holds the views of a FrameLayout-rooted layout, namely an action button and a message text. The
 * constructor sets them once and they stay fixed afterwards.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class ActivityErrorBinding implements ViewBinding {
  private final FrameLayout root;
  public final AppCompatButton actionButton;
  public final TextView messageText;
  public ActivityErrorBinding(
    FrameLayout root,
    AppCompatButton actionButton,
    TextView messageText
  ) {
    this.root = root;
    this.actionButton = actionButton;
    this.messageText = messageText;
  }
  /**
   * The root is private and final, so this getter is its only reader.
   */
  public FrameLayout getRoot() {
    return root;
  }
}
