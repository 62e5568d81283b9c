/*
 * Holds the views of the settings screen in final fields with generic names, and exposes them
 * again through getters named after the layout ids. The class builds instances only through its
 * constructor, whose argument order alone decides which view each field holds. Every field except
 * root and fullSwitch has exactly one getter, and each getter returns its field with no other
 * work. The getters give callers the id names while the fields keep the generic ones.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * root and rootRow are separate LinearLayouts, and only root is returned by getRoot.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  private final LinearLayout root;
  public final LinearLayout rootRow;
  /**
   * Filled from the constructor parameter enableSwitch. It has no getter, so callers read this
   * public field directly.
   */
  public final SwitchCompat fullSwitch;
  /**
   * Typed as plain View, so any view class compiles in this slot. Its getter is getFullView.
   */
  public final View separatorView;
  /**
   * A nested HeaderBinding, not a View. getHeader returns it.
   */
  public final HeaderBinding toolbar;
  public final LinearLayout sectionOne;
  public final ImageView sectionIcon;
  public final LinearLayout sectionTwo;
  public final LinearLayout sectionThree;
  public final LinearLayout sectionFour;
  public final TextView labelOne;
  public final TextView labelTwo;
  public final LinearLayout rowOne;
  public final TextView valueOne;
  public final TextView valueTwo;
  public final LinearLayout rowTwo;
  public final LinearLayout rowThree;
  public final TextView captionOne;
  public final TextView captionTwo;
  public final LinearLayout rowFour;
  public final TextView detailOne;
  public final TextView detailTwo;
  public final LinearLayout rowFive;
  public final TextView noteOne;
  public final TextView noteTwo;
  public final LinearLayout rowSix;
  public final TextView footnote;
  public final LinearLayout rowSeven;
  /**
   * Arguments bind by position, and most share a type: twelve LinearLayouts besides root and
   * eleven TextViews. enableSwitch, a SwitchCompat, also fits every TextView slot. separatorView
   * accepts any view. Misordered arguments compile without complaint.
   */
  public ActivitySettingsBinding(
    LinearLayout root,
    LinearLayout rootRow,
    SwitchCompat enableSwitch,
    View separatorView,
    HeaderBinding toolbar,
    LinearLayout sectionOne,
    ImageView sectionIcon,
    LinearLayout sectionTwo,
    LinearLayout sectionThree,
    LinearLayout sectionFour,
    TextView labelOne,
    TextView labelTwo,
    LinearLayout rowOne,
    TextView valueOne,
    TextView valueTwo,
    LinearLayout rowTwo,
    LinearLayout rowThree,
    TextView captionOne,
    TextView captionTwo,
    LinearLayout rowFour,
    TextView detailOne,
    TextView detailTwo,
    LinearLayout rowFive,
    TextView noteOne,
    TextView noteTwo,
    LinearLayout rowSix,
    TextView footnote,
    LinearLayout rowSeven
  ) {
    this.root = root;
    this.rootRow = rootRow;
    // The only assignment whose parameter and field names differ. The value still comes from the
    // third argument.
    this.fullSwitch = enableSwitch;
    this.separatorView = separatorView;
    this.toolbar = toolbar;
    this.sectionOne = sectionOne;
    this.sectionIcon = sectionIcon;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.rowOne = rowOne;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.rowFour = rowFour;
    this.detailOne = detailOne;
    this.detailTwo = detailTwo;
    this.rowFive = rowFive;
    this.noteOne = noteOne;
    this.noteTwo = noteTwo;
    this.rowSix = rowSix;
    this.footnote = footnote;
    this.rowSeven = rowSeven;
  }
  /**
   * Returns root, which is a different LinearLayout from rootRow even though both share the type.
   */
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each view under the name of its id in activity_settings (the fields bear the generic names),
   * as SettingsActivity reads them.
   */
  public LinearLayout getFullLl() {
    // rootRow, not root: getFullLl and getRoot return different views.
    return rootRow;
  }
  public View getFullView() {
    return separatorView;
  }
  public HeaderBinding getHeader() {
    return toolbar;
  }
  public LinearLayout getLangLL() {
    return sectionOne;
  }
  public ImageView getLocationIV() {
    // sectionIcon is the only ImageView field, so this is the one image getter.
    return sectionIcon;
  }
  public LinearLayout getLocationLl() {
    return sectionTwo;
  }
  public LinearLayout getNotificationLL() {
    return sectionThree;
  }
  public LinearLayout getPrecipitationLl() {
    return sectionFour;
  }
  public TextView getPrecipitationTV() {
    // Each TV and TV2 pair maps to two consecutive TextView fields, here labelOne and labelTwo.
    // The same pattern pairs pressure with valueOne and valueTwo, speed with captionOne and
    // captionTwo, temperature with detailOne and detailTwo, and theme with noteOne and noteTwo.
    return labelOne;
  }
  public TextView getPrecipitationTV2() {
    return labelTwo;
  }
  public LinearLayout getPressureLl() {
    return rowOne;
  }
  public TextView getPressureTV() {
    return valueOne;
  }
  public TextView getPressureTV2() {
    return valueTwo;
  }
  public LinearLayout getSelectLang() {
    return rowTwo;
  }
  public LinearLayout getSpeedLl() {
    return rowThree;
  }
  public TextView getSpeedTV() {
    return captionOne;
  }
  public TextView getSpeedTV2() {
    return captionTwo;
  }
  public LinearLayout getTemperatureLl() {
    return rowFour;
  }
  public TextView getTemperatureTV() {
    return detailOne;
  }
  public TextView getTemperatureTV2() {
    return detailTwo;
  }
  public LinearLayout getThemeLl() {
    return rowFive;
  }
  public TextView getThemeTV() {
    return noteOne;
  }
  public TextView getThemeTV2() {
    return noteTwo;
  }
  public LinearLayout getTimesettingsLL() {
    // The id name in this getter is spelled getTimesettingsLL, with a lowercase s in settings.
    // Callers must use that exact spelling.
    return rowSix;
  }
  public TextView getVersionTV() {
    // The one TextView getter without a TV2 partner.
    return footnote;
  }
  public LinearLayout getWidgetLl() {
    // rowSeven, the last of the seven row LinearLayouts.
    return rowSeven;
  }
}
