/*
 * Gives every style resource an int ID that Java code can pass wherever the Android framework
 * expects a style or theme reference, such as Context.setTheme(int). The class holds no state and
 * no methods. Every member is a public static final int initialised from a literal, so it is a
 * compile-time constant that the Java compiler copies into each class that reads it. The values
 * form one unbroken run from 2131558400 to 2131558878, each field exactly one above the field
 * before it, which gives 479 distinct IDs. A field name follows its resource name, except that a
 * dot in a style name becomes an underscore, because Java identifiers cannot contain dots.
 */
package com.eldevan.heyqun;

/** application-level resources */
public final class R$style {
  /**
   * This is the base of the run, and every later field equals 2131558400 plus its position. For
   * example, AlertDialog_AppCompat_Light, second in line, is 2131558400 + 1 = 2131558401. At
   * runtime, resource lookups use only the number, not the name, so each value must match the
   * resource table the app is packaged with.
   */
  public static final int AlertDialog_AppCompat = 2131558400;

  /**
   * This entry shows the naming rule: a style written AlertDialog.AppCompat.Light appears here as
   * AlertDialog_AppCompat_Light. That is why a single underscore in a field name cannot tell a
   * reader whether the style name used a dot or an underscore.
   */
  public static final int AlertDialog_AppCompat_Light = 2131558401;

  /**
   * The three Animation_ entries and the two Animator entries hold offsets 2 to 6, that is
   * 2131558402 to 2131558406. An int of this kind is what Window.setWindowAnimations(int) accepts
   * as an animation style.
   */
  public static final int Animation_AppCompat_Dialog = 2131558402;

  public static final int Animation_AppCompat_DropDownUp = 2131558403;

  public static final int Animation_AppCompat_Tooltip = 2131558404;

  /**
   * AnimatorFromBottom (2131558405) and AnimatorFromToptoBottom (2131558406) keep their mixed
   * capitalisation exactly. Java names are case-sensitive, so any other spelling will not compile.
   */
  public static final int AnimatorFromBottom = 2131558405;

  public static final int AnimatorFromToptoBottom = 2131558406;

  /**
   * AppBaseTheme and AppTheme sit at offsets 7 and 8 (2131558407 and 2131558408). A class that
   * reads AppTheme stores 2131558408 in its own code. If this value changes and that class is not
   * rebuilt, it keeps passing the old number.
   */
  public static final int AppBaseTheme = 2131558407;

  public static final int AppTheme = 2131558408;

  /**
   * The Base_ entries start here at offset 9 (2131558409). They continue through
   * Base_Widget_AppCompat_Toolbar_Button_Navigation at 2131558564, a run of 564 − 409 + 1 = 156
   * consecutive IDs.
   */
  public static final int Base_AlertDialog_AppCompat = 2131558409;

  public static final int Base_AlertDialog_AppCompat_Light = 2131558410;

  public static final int Base_Animation_AppCompat_Dialog = 2131558411;

  public static final int Base_Animation_AppCompat_DropDownUp = 2131558412;

  public static final int Base_Animation_AppCompat_Tooltip = 2131558413;

  /**
   * Base_DialogWindowTitle_AppCompat (2131558414) and Base_DialogWindowTitleBackground_AppCompat
   * (2131558415) share a long prefix, but they are separate IDs one apart. Passing one where the
   * other is meant still compiles, because both are plain ints.
   */
  public static final int Base_DialogWindowTitle_AppCompat = 2131558414;

  public static final int Base_DialogWindowTitleBackground_AppCompat = 2131558415;

  /**
   * The Base_TextAppearance entries run from 2131558416 to 2131558463, which is 48 values. Each is
   * a text appearance style ID of the kind TextViewCompat.setTextAppearance(TextView, int) takes
   * as its second argument.
   */
  public static final int Base_TextAppearance_AppCompat = 2131558416;

  public static final int Base_TextAppearance_AppCompat_Body1 = 2131558417;

  public static final int Base_TextAppearance_AppCompat_Body2 = 2131558418;

  public static final int Base_TextAppearance_AppCompat_Button = 2131558419;

  public static final int Base_TextAppearance_AppCompat_Caption = 2131558420;

  public static final int Base_TextAppearance_AppCompat_Display1 = 2131558421;

  public static final int Base_TextAppearance_AppCompat_Display2 = 2131558422;

  public static final int Base_TextAppearance_AppCompat_Display3 = 2131558423;

  public static final int Base_TextAppearance_AppCompat_Display4 = 2131558424;

  public static final int Base_TextAppearance_AppCompat_Headline = 2131558425;

  public static final int Base_TextAppearance_AppCompat_Inverse = 2131558426;

  public static final int Base_TextAppearance_AppCompat_Large = 2131558427;

  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131558428;

  /**
   * This declaration wraps onto a second line only because the name is long. It is still one int,
   * 2131558429, which is offset 29 from the base.
   */
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large =
      2131558429;

  /**
   * Large and Small differ only in the last word, and their IDs differ by one (2131558429 and
   * 2131558430). A typo between them compiles without complaint and silently picks the other
   * style.
   */
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small =
      2131558430;

  public static final int Base_TextAppearance_AppCompat_Medium = 2131558431;

  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131558432;

  public static final int Base_TextAppearance_AppCompat_Menu = 2131558433;

  public static final int Base_TextAppearance_AppCompat_SearchResult = 2131558434;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131558435;

  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131558436;

  public static final int Base_TextAppearance_AppCompat_Small = 2131558437;

  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131558438;

  public static final int Base_TextAppearance_AppCompat_Subhead = 2131558439;

  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131558440;

  public static final int Base_TextAppearance_AppCompat_Title = 2131558441;

  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131558442;

  public static final int Base_TextAppearance_AppCompat_Tooltip = 2131558443;

  /**
   * The Widget_ActionBar and Widget_ActionMode text appearances run from 2131558444 to 2131558450.
   * Inverse and non-inverse names always get different IDs, even where the rest of the name is
   * identical.
   */
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558444;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558445;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse =
      2131558446;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558447;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse =
      2131558448;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558449;

  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558450;

  /**
   * The Base_TextAppearance button entries take 2131558451 to 2131558454. The Borderless_Colored
   * name is wrapped onto two lines for width, but it still holds a single value, 2131558452.
   */
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131558451;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored =
      2131558452;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131558453;

  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131558454;

  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131558455;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131558456;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558457;

  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558458;

  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131558459;

  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131558460;

  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558461;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131558462;

  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131558463;

  /**
   * The Base_Theme_AppCompat entries span 2131558464 to 2131558477, which is 14 values. A theme ID
   * like these is what Context.setTheme(int) takes, and the framework applies it only to views
   * inflated after that call.
   */
  public static final int Base_Theme_AppCompat = 2131558464;

  public static final int Base_Theme_AppCompat_CompactMenu = 2131558465;

  public static final int Base_Theme_AppCompat_Dialog = 2131558466;

  public static final int Base_Theme_AppCompat_Dialog_Alert = 2131558467;

  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131558468;

  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131558469;

  public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131558470;

  public static final int Base_Theme_AppCompat_Light = 2131558471;

  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131558472;

  public static final int Base_Theme_AppCompat_Light_Dialog = 2131558473;

  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131558474;

  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131558475;

  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131558476;

  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131558477;

  /**
   * The Base_ThemeOverlay_ entries take 2131558478 to 2131558484. An ID like these can be given to
   * the ContextThemeWrapper(Context, int) constructor. The int itself does not record which theme
   * it is laid over.
   */
  public static final int Base_ThemeOverlay_AppCompat = 2131558478;

  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131558479;

  public static final int Base_ThemeOverlay_AppCompat_Dark = 2131558480;

  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131558481;

  public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131558482;

  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131558483;

  public static final int Base_ThemeOverlay_AppCompat_Light = 2131558484;

  /**
   * Base_V21, V22, V23, V26, V28 and V7 are separate style names, each with its own ID, running
   * from 2131558485 to 2131558503. The number is simply part of the name, and nothing in this
   * class chooses between them by device level.
   */
  public static final int Base_V21_Theme_AppCompat = 2131558485;

  public static final int Base_V21_Theme_AppCompat_Dialog = 2131558486;

  public static final int Base_V21_Theme_AppCompat_Light = 2131558487;

  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131558488;

  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131558489;

  public static final int Base_V22_Theme_AppCompat = 2131558490;

  public static final int Base_V22_Theme_AppCompat_Light = 2131558491;

  public static final int Base_V23_Theme_AppCompat = 2131558492;

  public static final int Base_V23_Theme_AppCompat_Light = 2131558493;

  public static final int Base_V26_Theme_AppCompat = 2131558494;

  public static final int Base_V26_Theme_AppCompat_Light = 2131558495;

  public static final int Base_V26_Widget_AppCompat_Toolbar = 2131558496;

  public static final int Base_V28_Theme_AppCompat = 2131558497;

  public static final int Base_V28_Theme_AppCompat_Light = 2131558498;

  /**
   * The Base_V7_ entries hold 2131558499 to 2131558506. Base_V7_Widget_AppCompat_Toolbar
   * (2131558506) and Base_V26_Widget_AppCompat_Toolbar (2131558496) are ten apart, so a version
   * number in a name predicts nothing about the value.
   */
  public static final int Base_V7_Theme_AppCompat = 2131558499;

  public static final int Base_V7_Theme_AppCompat_Dialog = 2131558500;

  public static final int Base_V7_Theme_AppCompat_Light = 2131558501;

  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131558502;

  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131558503;

  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131558504;

  public static final int Base_V7_Widget_AppCompat_EditText = 2131558505;

  public static final int Base_V7_Widget_AppCompat_Toolbar = 2131558506;

  /**
   * The Base_Widget_AppCompat_ entries span 2131558507 to 2131558564, which is 58 values. These
   * are widget styles of the kind passed as the defStyleRes int of a View(Context, AttributeSet,
   * int, int) constructor.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 2131558507;

  public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131558508;

  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131558509;

  public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131558510;

  public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131558511;

  public static final int Base_Widget_AppCompat_ActionButton = 2131558512;

  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131558513;

  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131558514;

  public static final int Base_Widget_AppCompat_ActionMode = 2131558515;

  public static final int Base_Widget_AppCompat_ActivityChooserView = 2131558516;

  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131558517;

  /**
   * The six Base_Widget_AppCompat_Button entries plus the two ButtonBar entries hold 2131558518 to
   * 2131558525. Each suffix, such as Borderless or Small, names a distinct style with its own ID.
   */
  public static final int Base_Widget_AppCompat_Button = 2131558518;

  public static final int Base_Widget_AppCompat_Button_Borderless = 2131558519;

  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131558520;

  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131558521;

  public static final int Base_Widget_AppCompat_Button_Colored = 2131558522;

  public static final int Base_Widget_AppCompat_Button_Small = 2131558523;

  public static final int Base_Widget_AppCompat_ButtonBar = 2131558524;

  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131558525;

  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131558526;

  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131558527;

  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131558528;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131558529;

  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131558530;

  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131558531;

  public static final int Base_Widget_AppCompat_EditText = 2131558532;

  public static final int Base_Widget_AppCompat_ImageButton = 2131558533;

  /**
   * The Light_ variants of the Base widgets run from 2131558534 to 2131558541. The
   * Light_ActionBar_TabText and Light_ActionBar_TabText_Inverse pair are neighbours, 2131558537
   * and 2131558538.
   */
  public static final int Base_Widget_AppCompat_Light_ActionBar = 2131558534;

  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131558535;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131558536;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131558537;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558538;

  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131558539;

  public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131558540;

  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131558541;

  public static final int Base_Widget_AppCompat_ListMenuView = 2131558542;

  public static final int Base_Widget_AppCompat_ListPopupWindow = 2131558543;

  public static final int Base_Widget_AppCompat_ListView = 2131558544;

  public static final int Base_Widget_AppCompat_ListView_DropDown = 2131558545;

  public static final int Base_Widget_AppCompat_ListView_Menu = 2131558546;

  public static final int Base_Widget_AppCompat_PopupMenu = 2131558547;

  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131558548;

  public static final int Base_Widget_AppCompat_PopupWindow = 2131558549;

  /**
   * The ProgressBar, RatingBar, SearchView, SeekBar and Spinner base styles fill 2131558550 to
   * 2131558560. Each has a suffixed variant just after it, for example RatingBar at 2131558552 and
   * RatingBar_Indicator at 2131558553.
   */
  public static final int Base_Widget_AppCompat_ProgressBar = 2131558550;

  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131558551;

  public static final int Base_Widget_AppCompat_RatingBar = 2131558552;

  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131558553;

  public static final int Base_Widget_AppCompat_RatingBar_Small = 2131558554;

  public static final int Base_Widget_AppCompat_SearchView = 2131558555;

  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131558556;

  public static final int Base_Widget_AppCompat_SeekBar = 2131558557;

  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131558558;

  public static final int Base_Widget_AppCompat_Spinner = 2131558559;

  public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131558560;

  public static final int Base_Widget_AppCompat_TextView = 2131558561;

  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131558562;

  public static final int Base_Widget_AppCompat_Toolbar = 2131558563;

  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131558564;

  /**
   * The names from here on no longer follow the AppCompat prefixes. CMBAnimBottom through
   * CmbDialogStyleBottomDark take 2131558565 to 2131558568. Java treats CMB and Cmb as different
   * identifiers, so both spellings must be typed exactly as they appear.
   */
  public static final int CMBAnimBottom = 2131558565;

  public static final int CmbDialogStyle = 2131558566;

  public static final int CmbDialogStyleBottom = 2131558567;

  public static final int CmbDialogStyleBottomDark = 2131558568;

  /**
   * Crop and its five Crop_ children hold 2131558569 to 2131558574, offsets 169 to 174. Only the
   * field names link the child entries to Crop; the values carry no parent link.
   */
  public static final int Crop = 2131558569;

  public static final int Crop_ActionButton = 2131558570;

  public static final int Crop_ActionButtonText = 2131558571;

  public static final int Crop_ActionButtonText_Cancel = 2131558572;

  public static final int Crop_ActionButtonText_Done = 2131558573;

  public static final int Crop_DoneCancelBar = 2131558574;

  /**
   * MyDatePickerDialogTheme is 2131558575. An ID like this fits the themeResId argument of the
   * DatePickerDialog(Context, int, listener, year, month, day) constructor.
   */
  public static final int MyDatePickerDialogTheme = 2131558575;

  /**
   * MyDialogStyle (2131558576) and MyDialogStyleBottom (2131558577) are one apart. The later
   * lowercase myDialog is 2131558840, a different field with a different value, because case alone
   * separates the names.
   */
  public static final int MyDialogStyle = 2131558576;

  public static final int MyDialogStyleBottom = 2131558577;

  /**
   * Rating bar styles are scattered through the class, not grouped: MyRatingBar is here at
   * 2131558578, and five more *RatingBar fields sit near the end. To find them all, search by the
   * RatingBar suffix; the values will not lead you there.
   */
  public static final int MyRatingBar = 2131558578;

  /**
   * The Platform_ entries run from 2131558579 to 2131558588, which is 10 values. The V21 and V25
   * in these names are part of the names, as with the Base_V entries.
   */
  public static final int Platform_AppCompat = 2131558579;

  public static final int Platform_AppCompat_Light = 2131558580;

  public static final int Platform_ThemeOverlay_AppCompat = 2131558581;

  public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131558582;

  public static final int Platform_ThemeOverlay_AppCompat_Light = 2131558583;

  public static final int Platform_V21_AppCompat = 2131558584;

  public static final int Platform_V21_AppCompat_Light = 2131558585;

  public static final int Platform_V25_AppCompat = 2131558586;

  public static final int Platform_V25_AppCompat_Light = 2131558587;

  public static final int Platform_Widget_AppCompat_Spinner = 2131558588;

  /**
   * The RtlOverlay_ entries take 2131558589 to 2131558603, which is 15 values, and the two
   * RtlUnderlay_ entries follow at 2131558604 and 2131558605.
   */
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131558589;

  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131558590;

  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131558591;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131558592;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131558593;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131558594;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131558595;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131558596;

  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131558597;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131558598;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131558599;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131558600;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131558601;

  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131558602;

  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131558603;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131558604;

  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131558605;

  /**
   * These names share suffixes with the Base_TextAppearance entries, but each gets its own ID.
   * TextAppearance_AppCompat_Body1 is 2131558607, while Base_TextAppearance_AppCompat_Body1 is
   * 2131558417, 190 apart. Dropping or adding the prefix therefore always changes the value.
   */
  public static final int TextAppearance_AppCompat = 2131558606;

  public static final int TextAppearance_AppCompat_Body1 = 2131558607;

  public static final int TextAppearance_AppCompat_Body2 = 2131558608;

  public static final int TextAppearance_AppCompat_Button = 2131558609;

  public static final int TextAppearance_AppCompat_Caption = 2131558610;

  public static final int TextAppearance_AppCompat_Display1 = 2131558611;

  public static final int TextAppearance_AppCompat_Display2 = 2131558612;

  public static final int TextAppearance_AppCompat_Display3 = 2131558613;

  public static final int TextAppearance_AppCompat_Display4 = 2131558614;

  public static final int TextAppearance_AppCompat_Headline = 2131558615;

  public static final int TextAppearance_AppCompat_Inverse = 2131558616;

  public static final int TextAppearance_AppCompat_Large = 2131558617;

  public static final int TextAppearance_AppCompat_Large_Inverse = 2131558618;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131558619;

  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131558620;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558621;

  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558622;

  public static final int TextAppearance_AppCompat_Medium = 2131558623;

  public static final int TextAppearance_AppCompat_Medium_Inverse = 2131558624;

  public static final int TextAppearance_AppCompat_Menu = 2131558625;

  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131558626;

  public static final int TextAppearance_AppCompat_SearchResult_Title = 2131558627;

  public static final int TextAppearance_AppCompat_Small = 2131558628;

  public static final int TextAppearance_AppCompat_Small_Inverse = 2131558629;

  public static final int TextAppearance_AppCompat_Subhead = 2131558630;

  public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131558631;

  public static final int TextAppearance_AppCompat_Title = 2131558632;

  public static final int TextAppearance_AppCompat_Title_Inverse = 2131558633;

  public static final int TextAppearance_AppCompat_Tooltip = 2131558634;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558635;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558636;

  /**
   * This is one more wrapped declaration with a single value, 2131558637. Its unwrapped neighbour,
   * TextAppearance_AppCompat_Widget_ActionBar_Title, is 2131558638.
   */
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse =
      2131558637;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558638;

  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558639;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558640;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131558641;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558642;

  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131558643;

  public static final int TextAppearance_AppCompat_Widget_Button = 2131558644;

  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131558645;

  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131558646;

  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131558647;

  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131558648;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131558649;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558650;

  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558651;

  public static final int TextAppearance_AppCompat_Widget_Switch = 2131558652;

  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131558653;

  /**
   * The five TextAppearance_Compat_Notification entries hold 2131558654 to 2131558658. They carry
   * Compat rather than AppCompat in the name, and they are separate from the AppCompat text
   * appearances around them.
   */
  public static final int TextAppearance_Compat_Notification = 2131558654;

  public static final int TextAppearance_Compat_Notification_Info = 2131558655;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131558656;

  public static final int TextAppearance_Compat_Notification_Time = 2131558657;

  public static final int TextAppearance_Compat_Notification_Title = 2131558658;

  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558659;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131558660;

  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131558661;

  /**
   * The Theme_AppCompat entries span 2131558662 to 2131558682, which is 21 values, and include the
   * DayNight, Dialog, Light and NoActionBar variants. Each can be passed to Context.setTheme(int)
   * like the Base themes above.
   */
  public static final int Theme_AppCompat = 2131558662;

  public static final int Theme_AppCompat_CompactMenu = 2131558663;

  /**
   * The seven Theme_AppCompat_DayNight entries take 2131558664 to 2131558670. To this class,
   * DayNight is only part of the name; the IDs say nothing about night mode.
   */
  public static final int Theme_AppCompat_DayNight = 2131558664;

  public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131558665;

  public static final int Theme_AppCompat_DayNight_Dialog = 2131558666;

  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131558667;

  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131558668;

  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131558669;

  public static final int Theme_AppCompat_DayNight_NoActionBar = 2131558670;

  public static final int Theme_AppCompat_Dialog = 2131558671;

  public static final int Theme_AppCompat_Dialog_Alert = 2131558672;

  public static final int Theme_AppCompat_Dialog_MinWidth = 2131558673;

  public static final int Theme_AppCompat_DialogWhenLarge = 2131558674;

  public static final int Theme_AppCompat_Light = 2131558675;

  public static final int Theme_AppCompat_Light_DarkActionBar = 2131558676;

  public static final int Theme_AppCompat_Light_Dialog = 2131558677;

  public static final int Theme_AppCompat_Light_Dialog_Alert = 2131558678;

  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131558679;

  public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131558680;

  public static final int Theme_AppCompat_Light_NoActionBar = 2131558681;

  public static final int Theme_AppCompat_NoActionBar = 2131558682;

  /**
   * The ThemeOverlay_AppCompat entries run from 2131558683 to 2131558691, which is 9 values. They
   * include two DayNight overlays at 2131558687 and 2131558688.
   */
  public static final int ThemeOverlay_AppCompat = 2131558683;

  public static final int ThemeOverlay_AppCompat_ActionBar = 2131558684;

  public static final int ThemeOverlay_AppCompat_Dark = 2131558685;

  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131558686;

  public static final int ThemeOverlay_AppCompat_DayNight = 2131558687;

  public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 2131558688;

  public static final int ThemeOverlay_AppCompat_Dialog = 2131558689;

  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131558690;

  public static final int ThemeOverlay_AppCompat_Light = 2131558691;

  /**
   * The Widget_AppCompat entries span 2131558692 to 2131558764, which is 73 values. That is the
   * longest unbroken group in the class.
   */
  public static final int Widget_AppCompat_ActionBar = 2131558692;

  public static final int Widget_AppCompat_ActionBar_Solid = 2131558693;

  public static final int Widget_AppCompat_ActionBar_TabBar = 2131558694;

  public static final int Widget_AppCompat_ActionBar_TabText = 2131558695;

  public static final int Widget_AppCompat_ActionBar_TabView = 2131558696;

  public static final int Widget_AppCompat_ActionButton = 2131558697;

  public static final int Widget_AppCompat_ActionButton_CloseMode = 2131558698;

  public static final int Widget_AppCompat_ActionButton_Overflow = 2131558699;

  public static final int Widget_AppCompat_ActionMode = 2131558700;

  public static final int Widget_AppCompat_ActivityChooserView = 2131558701;

  public static final int Widget_AppCompat_AutoCompleteTextView = 2131558702;

  public static final int Widget_AppCompat_Button = 2131558703;

  public static final int Widget_AppCompat_Button_Borderless = 2131558704;

  public static final int Widget_AppCompat_Button_Borderless_Colored = 2131558705;

  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131558706;

  public static final int Widget_AppCompat_Button_Colored = 2131558707;

  public static final int Widget_AppCompat_Button_Small = 2131558708;

  public static final int Widget_AppCompat_ButtonBar = 2131558709;

  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131558710;

  public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131558711;

  public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131558712;

  public static final int Widget_AppCompat_CompoundButton_Switch = 2131558713;

  public static final int Widget_AppCompat_DrawerArrowToggle = 2131558714;

  public static final int Widget_AppCompat_DropDownItem_Spinner = 2131558715;

  public static final int Widget_AppCompat_EditText = 2131558716;

  public static final int Widget_AppCompat_ImageButton = 2131558717;

  /**
   * The Light_ActionBar widgets alternate between plain and _Inverse names from 2131558718 to
   * 2131558726. Each _Inverse entry is one above its plain partner; for example, TabBar is
   * 2131558721 and TabBar_Inverse is 2131558722.
   */
  public static final int Widget_AppCompat_Light_ActionBar = 2131558718;

  public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131558719;

  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131558720;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131558721;

  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131558722;

  public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131558723;

  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558724;

  public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131558725;

  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131558726;

  public static final int Widget_AppCompat_Light_ActionButton = 2131558727;

  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131558728;

  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131558729;

  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131558730;

  public static final int Widget_AppCompat_Light_ActivityChooserView = 2131558731;

  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131558732;

  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131558733;

  public static final int Widget_AppCompat_Light_ListPopupWindow = 2131558734;

  public static final int Widget_AppCompat_Light_ListView_DropDown = 2131558735;

  public static final int Widget_AppCompat_Light_PopupMenu = 2131558736;

  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131558737;

  public static final int Widget_AppCompat_Light_SearchView = 2131558738;

  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131558739;

  public static final int Widget_AppCompat_ListMenuView = 2131558740;

  public static final int Widget_AppCompat_ListPopupWindow = 2131558741;

  public static final int Widget_AppCompat_ListView = 2131558742;

  public static final int Widget_AppCompat_ListView_DropDown = 2131558743;

  public static final int Widget_AppCompat_ListView_Menu = 2131558744;

  public static final int Widget_AppCompat_PopupMenu = 2131558745;

  public static final int Widget_AppCompat_PopupMenu_Overflow = 2131558746;

  public static final int Widget_AppCompat_PopupWindow = 2131558747;

  public static final int Widget_AppCompat_ProgressBar = 2131558748;

  public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131558749;

  public static final int Widget_AppCompat_RatingBar = 2131558750;

  public static final int Widget_AppCompat_RatingBar_Indicator = 2131558751;

  public static final int Widget_AppCompat_RatingBar_Small = 2131558752;

  public static final int Widget_AppCompat_SearchView = 2131558753;

  public static final int Widget_AppCompat_SearchView_ActionBar = 2131558754;

  public static final int Widget_AppCompat_SeekBar = 2131558755;

  public static final int Widget_AppCompat_SeekBar_Discrete = 2131558756;

  public static final int Widget_AppCompat_Spinner = 2131558757;

  public static final int Widget_AppCompat_Spinner_DropDown = 2131558758;

  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131558759;

  public static final int Widget_AppCompat_Spinner_Underlined = 2131558760;

  public static final int Widget_AppCompat_TextView = 2131558761;

  public static final int Widget_AppCompat_TextView_SpinnerItem = 2131558762;

  public static final int Widget_AppCompat_Toolbar = 2131558763;

  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131558764;

  /**
   * The two Widget_Compat_Notification entries, 2131558765 and 2131558766, are the last names that
   * start with a capital letter.
   */
  public static final int Widget_Compat_NotificationActionContainer = 2131558765;

  public static final int Widget_Compat_NotificationActionText = 2131558766;

  /**
   * Lowercase names run from here, 2131558767, to the last field, 2131558878, which is 112 values.
   * act_pay_radioButton and act_pay_radioButtonVertical are neighbours one apart.
   */
  public static final int act_pay_radioButton = 2131558767;

  public static final int act_pay_radioButtonVertical = 2131558768;

  /**
   * adjust and its five adjust_ children take 2131558769 to 2131558774. The same _popAnim suffix
   * reappears under card, home, setting and video, each time with a different ID.
   */
  public static final int adjust = 2131558769;

  public static final int adjust_input = 2131558770;

  public static final int adjust_label = 2131558771;

  public static final int adjust_popAnim = 2131558772;

  public static final int adjust_popBt = 2131558773;

  public static final int adjust_row = 2131558774;

  /**
   * app and its thirteen app_ children take 2131558775 to 2131558788, which is 14 values. The
   * field app is a separate ID from AppTheme (2131558408), even though the names look alike.
   */
  public static final int app = 2131558775;

  public static final int app_barbt = 2131558776;

  public static final int app_fullbt = 2131558777;

  public static final int app_fulledit = 2131558778;

  public static final int app_homepage_tab = 2131558779;

  public static final int app_pteach_btn = 2131558780;

  public static final int app_pteach_checkbox_bg = 2131558781;

  public static final int app_pteach_lv = 2131558782;

  public static final int app_pteach_teacherserv_rbtn = 2131558783;

  public static final int app_title = 2131558784;

  public static final int app_turn = 2131558785;

  /**
   * app_turnBar (2131558786) and app_turnBarBt (2131558787) are adjacent. Compare lesson_turn and
   * lesson_turnSep further down, which sit at 2131558834 and 2131558835.
   */
  public static final int app_turnBar = 2131558786;

  public static final int app_turnBarBt = 2131558787;

  public static final int app_turnSep = 2131558788;

  /**
   * bill and bill_item hold 2131558789 and 2131558790. bottomDialog follows at 2131558791, apart
   * from the Cmb and My dialog styles that have similar names.
   */
  public static final int bill = 2131558789;

  public static final int bill_item = 2131558790;

  public static final int bottomDialog = 2131558791;

  /**
   * card and its six card_ children run from 2131558792 to 2131558798. card_popAnim is 2131558796,
   * while adjust_popAnim is 2131558772.
   */
  public static final int card = 2131558792;

  public static final int card_item = 2131558793;

  public static final int card_itemRow = 2131558794;

  public static final int card_label = 2131558795;

  public static final int card_popAnim = 2131558796;

  public static final int card_row = 2131558797;

  public static final int card_text = 2131558798;

  /**
   * cash and cash_input are 2131558799 and 2131558800, and circle starts at 2131558801.
   */
  public static final int cash = 2131558799;

  public static final int cash_input = 2131558800;

  /**
   * circle and its nine circle_ children take 2131558801 to 2131558810. circle_tab (2131558809)
   * and circle_tabItem (2131558810) are one apart.
   */
  public static final int circle = 2131558801;

  public static final int circle_barBt = 2131558802;

  public static final int circle_commentNum = 2131558803;

  public static final int circle_formatCreated = 2131558804;

  public static final int circle_halfSpace = 2131558805;

  public static final int circle_icon = 2131558806;

  public static final int circle_likeNum = 2131558807;

  public static final int circle_nickName = 2131558808;

  public static final int circle_tab = 2131558809;

  public static final int circle_tabItem = 2131558810;

  /**
   * course and its four course_ children hold 2131558811 to 2131558815. eval and its three
   * children follow at 2131558816 to 2131558819.
   */
  public static final int course = 2131558811;

  public static final int course_row = 2131558812;

  public static final int course_scope = 2131558813;

  public static final int course_text = 2131558814;

  public static final int course_title = 2131558815;

  public static final int eval = 2131558816;

  public static final int eval_item = 2131558817;

  public static final int eval_row = 2131558818;

  public static final int eval_title = 2131558819;

  /**
   * grow and its three grow_ children take 2131558820 to 2131558823.
   */
  public static final int grow = 2131558820;

  public static final int grow_text = 2131558821;

  public static final int grow_textBt = 2131558822;

  public static final int grow_textTitle = 2131558823;

  /**
   * home and its six home_ children run from 2131558824 to 2131558830. home_popAnim is 2131558826,
   * the third of the five _popAnim values.
   */
  public static final int home = 2131558824;

  public static final int home_courseText = 2131558825;

  public static final int home_popAnim = 2131558826;

  public static final int home_storeText = 2131558827;

  public static final int home_text = 2131558828;

  public static final int home_v = 2131558829;

  public static final int home_v_label = 2131558830;

  /**
   * lesson and its four lesson_ children hold 2131558831 to 2131558835. login and login_edit
   * follow at 2131558836 and 2131558837.
   */
  public static final int lesson = 2131558831;

  public static final int lesson_bt = 2131558832;

  public static final int lesson_text = 2131558833;

  public static final int lesson_turn = 2131558834;

  public static final int lesson_turnSep = 2131558835;

  public static final int login = 2131558836;

  public static final int login_edit = 2131558837;

  /**
   * main (2131558838) and main_bar (2131558839) come just before myDialog (2131558840).
   */
  public static final int main = 2131558838;

  public static final int main_bar = 2131558839;

  public static final int myDialog = 2131558840;

  /**
   * ordering and its four ordering_ children take 2131558841 to 2131558845. pay and pay_timer
   * follow at 2131558846 and 2131558847.
   */
  public static final int ordering = 2131558841;

  public static final int ordering_checkbox = 2131558842;

  public static final int ordering_pay = 2131558843;

  public static final int ordering_payReal = 2131558844;

  public static final int ordering_text = 2131558845;

  public static final int pay = 2131558846;

  public static final int pay_timer = 2131558847;

  /**
   * pteachbuy and pteachbuy_checkbox are 2131558848 and 2131558849, separate from the app_pteach
   * entries at 2131558780 to 2131558783.
   */
  public static final int pteachbuy = 2131558848;

  public static final int pteachbuy_checkbox = 2131558849;

  /**
   * recode and its four recode_ children hold 2131558850 to 2131558854.
   */
  public static final int recode = 2131558850;

  public static final int recode_bt = 2131558851;

  public static final int recode_page = 2131558852;

  public static final int recode_row = 2131558853;

  public static final int recode_text = 2131558854;

  /**
   * setting and its six setting_ children run from 2131558855 to 2131558861. setting_popAnim is
   * 2131558858.
   */
  public static final int setting = 2131558855;

  public static final int setting_input = 2131558856;

  public static final int setting_label = 2131558857;

  public static final int setting_popAnim = 2131558858;

  public static final int setting_row = 2131558859;

  public static final int setting_rowText = 2131558860;

  public static final int setting_wel = 2131558861;

  /**
   * smallestHeartRatingBar (2131558862) and sosmallHeartRatingBar (2131558863) are two of the
   * scattered rating bar styles.
   */
  public static final int smallestHeartRatingBar = 2131558862;

  public static final int sosmallHeartRatingBar = 2131558863;

  /**
   * store and its four store_ children take 2131558864 to 2131558868.
   */
  public static final int store = 2131558864;

  public static final int store_list = 2131558865;

  public static final int store_siteBody = 2131558866;

  public static final int store_siteIcon = 2131558867;

  public static final int store_siteTitle = 2131558868;

  /**
   * style0 is 2131558869 and style1 is 2131558870. The digit in the name has no arithmetic link to
   * the value, so neither ID can be computed from the other.
   */
  public static final int style0 = 2131558869;

  public static final int style1 = 2131558870;

  /**
   * styleBiggerText (2131558871) and styleSmallerText (2131558872) are separate IDs one apart.
   */
  public static final int styleBiggerText = 2131558871;

  public static final int styleSmallerText = 2131558872;

  /**
   * teacherDetailRatingBar is 2131558873. video and its two video_ children follow at 2131558874
   * to 2131558876.
   */
  public static final int teacherDetailRatingBar = 2131558873;

  public static final int video = 2131558874;

  public static final int video_popAnim = 2131558875;

  public static final int video_tab = 2131558876;

  /**
   * yogaCourseEvaRatingBar is 2131558877, one below the final field.
   */
  public static final int yogaCourseEvaRatingBar = 2131558877;

  /**
   * This is the highest value, 2131558878 = 2131558400 + 478. Any table indexed by id − 2131558400
   * over this class would therefore need 479 slots, and no two fields share a value.
   */
  public static final int yogaCourseRatingBar = 2131558878;
}
