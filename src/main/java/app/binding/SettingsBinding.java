package app.binding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydezo.pogodnik.views.SyncNestedScrollView;

/**
 * Holds the settings views. Every field is final and public except root, which callers reach only
 * through getRoot.
 */
public final class SettingsBinding implements ViewBinding {
  private final LinearLayout root;
  public final ImageButton backButton;
  public final RecyclerView recyclerFirst;
  public final RecyclerView recyclerSecond;
  public final RecyclerView recyclerThird;
  public final SwitchCompat switchFirst;
  public final LinearLayout rowFirst;
  public final LinearLayout rowSecond;
  public final RecyclerView recyclerFourth;
  public final SwitchCompat switchSecond;
  public final y_2 toolbar;
  public final LinearLayout rowThird;
  public final RecyclerView recyclerFifth;
  public final SwitchCompat switchThird;
  /**
   * titleText, subtitleText, footerText, labelFirst and labelSecond are TextViews. SwitchCompat
   * extends TextView, so any switch also compiles in these slots. Likewise backButton, an
   * ImageButton, fits the ImageView slot of iconImage.
   */
  public final TextView titleText;
  public final ImageView iconImage;
  public final TextView subtitleText;
  public final SyncNestedScrollView scrollView;
  public final TextView footerText;
  public final SwitchCompat switchFourth;
  public final LinearLayout rowFourth;
  public final SwitchCompat switchFifth;
  public final LinearLayout rowFifth;
  public final LinearLayout rowSixth;
  public final RecyclerView recyclerSixth;
  public final SwitchCompat switchSixth;
  public final RecyclerView recyclerSeventh;
  public final LinearLayout rowSeventh;
  public final RecyclerView recyclerEighth;
  public final LinearLayout rowEighth;
  public final SwitchCompat switchSeventh;
  public final TextView labelFirst;
  public final TextView labelSecond;
  public final LinearLayout rowNinth;
  public final SwitchCompat switchEighth;
  public final RecyclerView recyclerNinth;
  public final LinearLayout rowTenth;
  public final RecyclerView recyclerTenth;
  public final SwitchCompat switchNinth;
  public final RecyclerView recyclerEleventh;
  public final LinearLayout rowEleventh;
  public final RecyclerView recyclerTwelfth;
  public final SwitchCompat switchTenth;
  public final RecyclerView recyclerThirteenth;
  public final LinearLayout rowTwelfth;
  public final SwitchCompat switchEleventh;
  /**
   * Arguments bind by position and many share a type: thirteen RecyclerViews, eleven SwitchCompats
   * and twelve row LinearLayouts besides root. Swapping two arguments of one type still compiles
   * and binds the wrong view, so call sites must keep this exact order.
   */
  public SettingsBinding(
    LinearLayout root,
    ImageButton backButton,
    RecyclerView recyclerFirst,
    RecyclerView recyclerSecond,
    RecyclerView recyclerThird,
    SwitchCompat switchFirst,
    LinearLayout rowFirst,
    LinearLayout rowSecond,
    RecyclerView recyclerFourth,
    SwitchCompat switchSecond,
    y_2 toolbar,
    LinearLayout rowThird,
    RecyclerView recyclerFifth,
    SwitchCompat switchThird,
    TextView titleText,
    ImageView iconImage,
    TextView subtitleText,
    SyncNestedScrollView scrollView,
    TextView footerText,
    SwitchCompat switchFourth,
    LinearLayout rowFourth,
    SwitchCompat switchFifth,
    LinearLayout rowFifth,
    LinearLayout rowSixth,
    RecyclerView recyclerSixth,
    SwitchCompat switchSixth,
    RecyclerView recyclerSeventh,
    LinearLayout rowSeventh,
    RecyclerView recyclerEighth,
    LinearLayout rowEighth,
    SwitchCompat switchSeventh,
    TextView labelFirst,
    TextView labelSecond,
    LinearLayout rowNinth,
    SwitchCompat switchEighth,
    RecyclerView recyclerNinth,
    LinearLayout rowTenth,
    RecyclerView recyclerTenth,
    SwitchCompat switchNinth,
    RecyclerView recyclerEleventh,
    LinearLayout rowEleventh,
    RecyclerView recyclerTwelfth,
    SwitchCompat switchTenth,
    RecyclerView recyclerThirteenth,
    LinearLayout rowTwelfth,
    SwitchCompat switchEleventh
  ) {
    // Arguments are stored as given, with no check. A null surfaces only when a caller uses that
    // field.
    this.root = root;
    this.backButton = backButton;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.switchFirst = switchFirst;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.recyclerFourth = recyclerFourth;
    this.switchSecond = switchSecond;
    this.toolbar = toolbar;
    this.rowThird = rowThird;
    this.recyclerFifth = recyclerFifth;
    this.switchThird = switchThird;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.switchFourth = switchFourth;
    this.rowFourth = rowFourth;
    this.switchFifth = switchFifth;
    this.rowFifth = rowFifth;
    this.rowSixth = rowSixth;
    this.recyclerSixth = recyclerSixth;
    this.switchSixth = switchSixth;
    this.recyclerSeventh = recyclerSeventh;
    this.rowSeventh = rowSeventh;
    this.recyclerEighth = recyclerEighth;
    this.rowEighth = rowEighth;
    this.switchSeventh = switchSeventh;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.rowNinth = rowNinth;
    this.switchEighth = switchEighth;
    this.recyclerNinth = recyclerNinth;
    this.rowTenth = rowTenth;
    this.recyclerTenth = recyclerTenth;
    this.switchNinth = switchNinth;
    this.recyclerEleventh = recyclerEleventh;
    this.rowEleventh = rowEleventh;
    this.recyclerTwelfth = recyclerTwelfth;
    this.switchTenth = switchTenth;
    this.recyclerThirteenth = recyclerThirteenth;
    this.rowTwelfth = rowTwelfth;
    this.switchEleventh = switchEleventh;
  }
  /**
   * Returns LinearLayout instead of the View declared by ViewBinding, so callers need no cast.
   */
  public LinearLayout getRoot() {
    return root;
  }
}
