package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the settings screen (layout activity_settings); each field is named after its id. root
 * and fullLl are separate LinearLayouts, and only root is returned by getRoot.
 */
public final class DetailSectionsBinding implements ViewBinding {
  private final LinearLayout root;
  public final LinearLayout fullLl;
  public final SwitchCompat fullSwitch;
  public final View fullView;
  public final HeaderBinding header;
  public final LinearLayout langLL;
  public final ImageView locationIV;
  public final LinearLayout locationLl;
  public final LinearLayout notificationLL;
  public final LinearLayout precipitationLl;
  public final TextView precipitationTV;
  public final TextView precipitationTV2;
  public final LinearLayout pressureLl;
  public final TextView pressureTV;
  public final TextView pressureTV2;
  public final LinearLayout selectLang;
  public final LinearLayout speedLl;
  public final TextView speedTV;
  public final TextView speedTV2;
  public final LinearLayout temperatureLl;
  public final TextView temperatureTV;
  public final TextView temperatureTV2;
  public final LinearLayout themeLl;
  public final TextView themeTV;
  public final TextView themeTV2;
  public final LinearLayout timesettingsLL;
  public final TextView versionTV;
  public final LinearLayout widgetLl;
  /**
   * Arguments bind by position, and most share a type: twelve LinearLayouts besides root and
   * eleven TextViews. enableSwitch, a SwitchCompat, also fits every TextView slot. separatorView
   * accepts any view. Misordered arguments compile without complaint.
   */
  public DetailSectionsBinding(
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
    this.fullLl = rootRow;
    this.fullSwitch = enableSwitch;
    this.fullView = separatorView;
    this.header = toolbar;
    this.langLL = sectionOne;
    this.locationIV = sectionIcon;
    this.locationLl = sectionTwo;
    this.notificationLL = sectionThree;
    this.precipitationLl = sectionFour;
    this.precipitationTV = labelOne;
    this.precipitationTV2 = labelTwo;
    this.pressureLl = rowOne;
    this.pressureTV = valueOne;
    this.pressureTV2 = valueTwo;
    this.selectLang = rowTwo;
    this.speedLl = rowThree;
    this.speedTV = captionOne;
    this.speedTV2 = captionTwo;
    this.temperatureLl = rowFour;
    this.temperatureTV = detailOne;
    this.temperatureTV2 = detailTwo;
    this.themeLl = rowFive;
    this.themeTV = noteOne;
    this.themeTV2 = noteTwo;
    this.timesettingsLL = rowSix;
    this.versionTV = footnote;
    this.widgetLl = rowSeven;
  }
  public LinearLayout getRoot() {
    return root;
  }
}
