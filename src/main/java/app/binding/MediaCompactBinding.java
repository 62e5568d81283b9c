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
 * The smallest of the three media bindings. It has no TextClock and no subtitleText, and its only
 * TextViews are titleText and labelText. It adds listFour, which MediaPlayerBinding lacks.
 */
public final class MediaCompactBinding implements ViewBinding {
  private final FrameLayout root;
  public final AppCompatButton firstButton;
  public final LinearLayout headerLayout;
  public final TextView titleText;
  public final ImageView iconImage;
  public final AppCompatButton secondButton;
  public final LinearLayout rowOne;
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
  public final FrameLayout frameThree;
  public final ProgressBar progressOne;
  public final SearchView searchView;
  public final RecyclerView listThree;
  public final AppCompatButton thirdButton;
  public final ImageButton menuButton;
  public final RecyclerView listFour;
  public final ProgressBar progressTwo;
  /**
   * Twenty-five arguments bind by position: four RecyclerViews, five LinearLayouts, three
   * FrameLayouts besides root, three AppCompatButtons and two ProgressBars. seekBar also fits a
   * ProgressBar slot, and the ImageButtons fit iconImage. Swaps within these groups compile.
   */
  public MediaCompactBinding(
    FrameLayout root,
    AppCompatButton firstButton,
    LinearLayout headerLayout,
    TextView titleText,
    ImageView iconImage,
    AppCompatButton secondButton,
    LinearLayout rowOne,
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
    FrameLayout frameThree,
    ProgressBar progressOne,
    SearchView searchView,
    RecyclerView listThree,
    AppCompatButton thirdButton,
    ImageButton menuButton,
    RecyclerView listFour,
    ProgressBar progressTwo
  ) {
    this.root = root;
    this.firstButton = firstButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.secondButton = secondButton;
    this.rowOne = rowOne;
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
    this.frameThree = frameThree;
    this.progressOne = progressOne;
    this.searchView = searchView;
    this.listThree = listThree;
    this.thirdButton = thirdButton;
    this.menuButton = menuButton;
    this.listFour = listFour;
    this.progressTwo = progressTwo;
  }
  public FrameLayout getRoot() {
    return root;
  }
}
