package androidx.navigation.common;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int action;

    public static int argType;

    public static int destination;

    public static int enterAnim;

    public static int exitAnim;

    public static int launchSingleTop;

    public static int mimeType;

    public static int nullable;

    public static int popEnterAnim;

    public static int popExitAnim;

    public static int popUpTo;

    public static int popUpToInclusive;

    public static int popUpToSaveState;

    public static int restoreState;

    public static int route;

    public static int startDestination;

    public static int uri;

    static {
      attr.action = 2130968578;
      attr.destination = 2130968968;
      attr.enterAnim = 2130969021;
      attr.exitAnim = 2130969032;
      attr.launchSingleTop = 2130969218;
      attr.popEnterAnim = 2130969496;
      attr.popExitAnim = 2130969497;
      attr.popUpTo = 2130969498;
      attr.popUpToInclusive = 2130969499;
      attr.popUpToSaveState = 2130969500;
      attr.restoreState = 2130969536;
      attr.route = 2130969542;
      attr.startDestination = 2130969629;
      attr.argType = 2130968642;
      attr.nullable = 2130969450;
      attr.mimeType = 2130969381;
      attr.uri = 2130969849;
    }

    private attr() {
    }
  }

  public static final class styleable {
    public static int[] NavAction;

    public static int NavAction_android_id;

    public static int NavAction_destination;

    public static int NavAction_enterAnim;

    public static int NavAction_exitAnim;

    public static int NavAction_launchSingleTop;

    public static int NavAction_popEnterAnim;

    public static int NavAction_popExitAnim;

    public static int NavAction_popUpTo;

    public static int NavAction_popUpToInclusive;

    public static int NavAction_popUpToSaveState;

    public static int NavAction_restoreState;

    public static int[] NavArgument;

    public static int NavArgument_android_defaultValue;

    public static int NavArgument_android_name;

    public static int NavArgument_argType;

    public static int NavArgument_nullable;

    public static int[] NavDeepLink;

    public static int NavDeepLink_action;

    public static int NavDeepLink_android_autoVerify;

    public static int NavDeepLink_mimeType;

    public static int NavDeepLink_uri;

    public static int[] NavGraphNavigator;

    public static int NavGraphNavigator_startDestination;

    public static int[] Navigator;

    public static int Navigator_android_id;

    public static int Navigator_android_label;

    public static int Navigator_route;

    static {
      Navigator_android_id = 1;
      Navigator_route = 2;
      styleable.NavAction_android_id = 0;
      styleable.NavAction_destination = 1;
      styleable.NavAction_enterAnim = 2;
      styleable.NavAction_exitAnim = 3;
      styleable.NavAction_launchSingleTop = 4;
      styleable.NavAction_popEnterAnim = 5;
      styleable.NavAction_popExitAnim = 6;
      styleable.NavAction_popUpTo = 7;
      styleable.NavAction_popUpToInclusive = 8;
      styleable.NavAction_popUpToSaveState = 9;
      styleable.NavAction_restoreState = 10;
      NavArgument_android_defaultValue = 1;
      NavArgument_argType = 2;
      NavArgument_nullable = 3;
      NavDeepLink_action = 1;
      NavDeepLink_mimeType = 2;
      NavDeepLink_uri = 3;
      int[] navActionAttrs = new int[] { 
          16842960, 2130968968, 2130969021, 2130969032, 2130969218, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 
          2130969536 };
      styleable.NavAction = navActionAttrs;
      int[] navArgumentAttrs = new int[] { 16842755, 16843245, 2130968642, 2130969450 };
      styleable.NavArgument = navArgumentAttrs;
      int[] navDeepLinkAttrs = new int[] { 16844014, 2130968578, 2130969381, 2130969849 };
      styleable.NavDeepLink = navDeepLinkAttrs;
      int[] navGraphNavigatorAttrs = new int[] { 2130969629 };
      styleable.NavGraphNavigator = navGraphNavigatorAttrs;
      int[] navigatorAttrs = new int[] { 16842753, 16842960, 2130969542 };
      styleable.Navigator = navigatorAttrs;
    }

    private styleable() {
    }
  }
}
