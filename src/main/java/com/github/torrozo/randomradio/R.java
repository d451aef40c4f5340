package com.github.torrozo.randomradio;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int downtotopanim;

    public static int uptodownanim;

    static {
      anim.downtotopanim = 2130771996;
      anim.uptodownanim = 2130772015;
    }

    private anim() {
    }
  }

  public static final class array {
    public static int stations;

    static {
      array.stations = 2130903041;
    }

    private array() {
    }
  }

  public static final class color {
    public static int black1;

    public static int blue1;

    public static int blue2;

    static {
      color.black1 = 2131099681;
      color.blue1 = 2131099682;
      color.blue2 = 2131099683;
    }

    private color() {
    }
  }

  public static final class dimen {
    public static int activity_horizontal_margin;

    public static int activity_vertical_margin;

    static {
      dimen.activity_horizontal_margin = 2131165265;
      dimen.activity_vertical_margin = 2131165266;
    }

    private dimen() {
    }
  }

  public static final class drawable {
    public static int oval_blue;

    public static int oval_blue0;

    public static int oval_blue1;

    public static int oval_blue2;

    public static int oval_blue3;

    public static int oval_blue4;

    public static int oval_blue5;

    public static int oval_blue6;

    public static int oval_blue7;

    public static int oval_gray;

    public static int oval_green;

    public static int oval_red;

    public static int oval_red0;

    public static int oval_red1;

    public static int oval_red2;

    public static int oval_red3;

    public static int oval_red4;

    public static int oval_red5;

    public static int oval_red6;

    public static int oval_red7;

    public static int oval_yellow;

    public static int splash_bg;

    static {
      drawable.oval_blue = 2131231045;
      drawable.oval_blue0 = 2131231046;
      drawable.oval_blue1 = 2131231047;
      drawable.oval_blue2 = 2131231048;
      drawable.oval_blue3 = 2131231049;
      drawable.oval_blue4 = 2131231050;
      drawable.oval_blue5 = 2131231051;
      drawable.oval_blue6 = 2131231052;
      drawable.oval_blue7 = 2131231053;
      drawable.oval_gray = 2131231054;
      drawable.oval_green = 2131231055;
      drawable.oval_red = 2131231056;
      drawable.oval_red0 = 2131231057;
      drawable.oval_red1 = 2131231058;
      drawable.oval_red2 = 2131231059;
      drawable.oval_red3 = 2131231060;
      drawable.oval_red4 = 2131231061;
      drawable.oval_red5 = 2131231062;
      drawable.oval_red6 = 2131231063;
      drawable.oval_red7 = 2131231064;
      drawable.oval_yellow = 2131231065;
      drawable.splash_bg = 2131231066;
    }

    private drawable() {
    }
  }

  public static final class id {
    public static int adBannerView;

    public static int bottom_bar2;

    public static int btnAddRemFav;

    public static int btnNext;

    public static int center;

    public static int container;

    public static int image_view;

    public static int mobile_navigation;

    public static int nav_host_fragment_activity_main;

    public static int nav_view;

    public static int navigation_allradios;

    public static int navigation_favourites;

    public static int navigation_pause;

    public static int station_text;

    public static int title_text;

    public static int txt_v;

    public static int txt_v2;

    static {
      id.adBannerView = 2131361863;
      id.bottom_bar2 = 2131361891;
      id.btnAddRemFav = 2131361901;
      id.btnNext = 2131361902;
      id.center = 2131361909;
      id.container = 2131361930;
      id.image_view = 2131362079;
      id.mobile_navigation = 2131362134;
      id.nav_host_fragment_activity_main = 2131362167;
      id.nav_view = 2131362169;
      id.navigation_allradios = 2131362170;
      id.navigation_favourites = 2131362177;
      id.navigation_pause = 2131362179;
      id.station_text = 2131362299;
      id.title_text = 2131362342;
      id.txt_v = 2131362355;
      id.txt_v2 = 2131362356;
    }

    private id() {
    }
  }

  public static final class layout {
    public static int activity_main;

    public static int activity_splash;

    public static int fragment_allradios;

    public static int fragment_favourites;

    static {
      layout.activity_main = 2131558428;
      layout.activity_splash = 2131558429;
      layout.fragment_allradios = 2131558460;
      layout.fragment_favourites = 2131558461;
    }

    private layout() {
    }
  }

  public static final class menu {
    public static int bottom_nav_menu;

    static {
      menu.bottom_nav_menu = 2131689472;
    }

    private menu() {
    }
  }

  public static final class mipmap {
    public static int heart;

    public static int ic_icon_tray;

    public static int ic_launcher;

    public static int ic_launcher_background;

    public static int ic_launcher_foreground;

    public static int ic_launcher_monochrome;

    public static int pause;

    public static int radio;

    static {
      mipmap.heart = 2131755008;
      mipmap.ic_icon_tray = 2131755009;
      mipmap.ic_launcher = 2131755010;
      mipmap.ic_launcher_background = 2131755011;
      mipmap.ic_launcher_foreground = 2131755012;
      mipmap.ic_launcher_monochrome = 2131755013;
      mipmap.pause = 2131755014;
      mipmap.radio = 2131755015;
    }

    private mipmap() {
    }
  }

  public static final class navigation {
    public static int mobile_navigation;

    static {
      navigation.mobile_navigation = 2131820544;
    }

    private navigation() {
    }
  }

  public static final class string {
    public static int add_favourite;

    public static int app_name;

    public static int click_skip;

    public static int favourites_is_empty;

    public static int next;

    public static int note;

    public static int pause;

    public static int play;

    public static int remove_favourite;

    public static int station;

    public static int title;

    public static int title_allradios;

    public static int title_favourites;

    public static int title_pause;

    static {
      string.add_favourite = 2131951643;
      string.app_name = 2131951645;
      string.click_skip = 2131951664;
      string.favourites_is_empty = 2131951745;
      string.next = 2131951853;
      string.note = 2131951854;
      string.pause = 2131951867;
      string.play = 2131951868;
      string.remove_favourite = 2131951869;
      string.station = 2131951883;
      string.title = 2131951885;
      string.title_allradios = 2131951886;
      string.title_favourites = 2131951887;
      string.title_pause = 2131951888;
    }

    private string() {
    }
  }

  public static final class xml {
    public static int backup_rules;

    public static int data_extraction_rules;

    public static int network_security_config;

    static {
      xml.backup_rules = 2132148224;
      xml.data_extraction_rules = 2132148225;
      xml.network_security_config = 2132148227;
    }

    private xml() {
    }
  }
}
