package android.support.v7.cardview;

public final class R {
  public static final class attr {
    public static final int cardViewStyle = 0x7f030052;
  }
  public static final class color {
    public static final int cardview_dark_background = 2131034150;
    public static final int cardview_light_background = 2131034151;
    public static final int cardview_shadow_end_color = 2131034152;
    public static final int cardview_shadow_start_color = 2131034153;
  }
  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 2131099722;
    public static final int cardview_default_elevation = 2131099723;
    public static final int cardview_default_radius = 2131099724;
  }
  public static final class style {
    public static final int Base_CardView = 2131689484;
    public static final int CardView = 2131689643;
    public static final int CardView_Dark = 2131689644;
    public static final int CardView_Light = 2131689645;
  }
  public static final class styleable {
    public static final int[] CardView = {
      0x0101013f, 0x01010140, 0x7f03004c, 0x7f03004d,
      0x7f03004e, 0x7f03004f, 0x7f030050, 0x7f030051,
      0x7f03006d, 0x7f03006e, 0x7f03006f, 0x7f030070,
      0x7f030071
    };
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;
  }
}
