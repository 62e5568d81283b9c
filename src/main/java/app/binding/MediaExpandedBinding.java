package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Differs from MediaPlayerBinding: it has no TextClocks, hintText, statusText or previewImage. It
 * adds valueText, captionText, footerText, noteText and listFour.
 */
public final class MediaExpandedBinding implements ViewBinding {
  private final FrameLayout root;
  public final AppCompatButton firstButton;
  public final LinearLayout headerLayout;
  public final TextView titleText;
  public final ImageView iconImage;
  public final AppCompatButton secondButton;
  public final LinearLayout rowOne;
  public final TextView subtitleText;
  public final LinearLayout rowTwo;
  public final FrameLayout frameOne;
  public final RecyclerView listOne;
  public final FrameLayout frameTwo;
  public final TextView labelText;
  public final LinearLayout rowThree;
  public final ImageButton actionButton;
  public final LinearLayout rowFour;
  public final RecyclerView listTwo;
  public final SeekBar seekBar;
  public final TextView valueText;
  public final FrameLayout frameThree;
  public final ProgressBar progressOne;
  public final SearchView searchView;
  public final RecyclerView listThree;
  public final TextView captionText;
  public final AppCompatButton thirdButton;
  public final TextView footerText;
  public final ImageButton menuButton;
  public final ImageView badgeImage;
  public final RecyclerView listFour;
  public final TextView noteText;
  public final ProgressBar progressTwo;
  /**
   * Seven TextViews sit at scattered positions, and the three AppCompatButtons also fit those
   * slots. seekBar fits either ProgressBar slot, and actionButton and menuButton fit the ImageView
   * slots. A misplaced argument of these kinds compiles and binds the wrong view.
   */
  public MediaExpandedBinding(
    FrameLayout root,
    AppCompatButton firstButton,
    LinearLayout headerLayout,
    TextView titleText,
    ImageView iconImage,
    AppCompatButton secondButton,
    LinearLayout rowOne,
    TextView subtitleText,
    LinearLayout rowTwo,
    FrameLayout frameOne,
    RecyclerView listOne,
    FrameLayout frameTwo,
    TextView labelText,
    LinearLayout rowThree,
    ImageButton actionButton,
    LinearLayout rowFour,
    RecyclerView listTwo,
    SeekBar seekBar,
    TextView valueText,
    FrameLayout frameThree,
    ProgressBar progressOne,
    SearchView searchView,
    RecyclerView listThree,
    TextView captionText,
    AppCompatButton thirdButton,
    TextView footerText,
    ImageButton menuButton,
    ImageView badgeImage,
    RecyclerView listFour,
    TextView noteText,
    ProgressBar progressTwo
  ) {
    this.root = root;
    this.firstButton = firstButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.secondButton = secondButton;
    this.rowOne = rowOne;
    this.subtitleText = subtitleText;
    this.rowTwo = rowTwo;
    this.frameOne = frameOne;
    this.listOne = listOne;
    this.frameTwo = frameTwo;
    this.labelText = labelText;
    this.rowThree = rowThree;
    this.actionButton = actionButton;
    this.rowFour = rowFour;
    this.listTwo = listTwo;
    this.seekBar = seekBar;
    this.valueText = valueText;
    this.frameThree = frameThree;
    this.progressOne = progressOne;
    this.searchView = searchView;
    this.listThree = listThree;
    this.captionText = captionText;
    this.thirdButton = thirdButton;
    this.footerText = footerText;
    this.menuButton = menuButton;
    this.badgeImage = badgeImage;
    this.listFour = listFour;
    this.noteText = noteText;
    this.progressTwo = progressTwo;
  }
  public FrameLayout getRoot() {
    return root;
  }
}
