/*
 * Holds the feedback form's views in public final fields that the constructor sets once and that
 * never change afterwards; callers read the fields directly, and a ViewBinding user reaches the
 * top view through getRoot.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of the feedback form (layout activity_feedback). The root is the SwipeRefreshLayout with
 * id main, reachable as the field main as well as through getRoot.
 */
public final class FeedbackBinding implements ViewBinding {
  /**
   * Kept private so that the root is read only through getRoot.
   */
  private final SwipeRefreshLayout rootView;
  public final ImageButton attachBt;
  public final RecyclerView attachedRV;
  public final ImageView backBt;
  public final TextInputEditText bodyET;
  public final AppCompatButton confirmBt;
  public final TextInputEditText contactET;
  public final SwipeRefreshLayout main;
  public final TextInputEditText subjectET;

  /**
   * Stores each argument as given, with no null checks; rootView and main are separate parameters,
   * so the caller decides whether they hold the same view.
   */
  public FeedbackBinding(
    SwipeRefreshLayout rootView,
    ImageButton attachBt,
    RecyclerView attachedRV,
    ImageView backBt,
    TextInputEditText bodyET,
    AppCompatButton confirmBt,
    TextInputEditText contactET,
    SwipeRefreshLayout main,
    TextInputEditText subjectET
  ) {
    this.rootView = rootView;
    this.attachBt = attachBt;
    this.attachedRV = attachedRV;
    this.backBt = backBt;
    this.bodyET = bodyET;
    this.confirmBt = confirmBt;
    this.contactET = contactET;
    this.main = main;
    this.subjectET = subjectET;
  }

  /**
   * Narrows ViewBinding's View return type to SwipeRefreshLayout, so callers need no cast.
   */
  @Override
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
