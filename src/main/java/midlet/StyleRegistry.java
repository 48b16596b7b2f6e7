/*
 * Builds a fixed set of named PropertyBag styles when the class loads, registers them by name in
 * styleMap, and works out the style for an item or host from name keys built out of its owner,
 * parent and type. The static block runs three builder methods in order: the first two create
 * bags, often storing one bag inside another as a value, and the third creates the rest and fills
 * styleMap. registerScreenStyles can later change those same bag objects in place, but only for
 * override groups whose media-query string matches the current screen. findStyle writes each
 * composite name it resolves back into styleMap, so the map grows as items are styled. loadImage
 * is a separate helper with an optional per-path Image cache.
 */
package midlet;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.microemu.Injected;

/**
 * Holds only static state. Field initializers and the static block run in the order they appear,
 * so the drawing objects and styleMap declared before the block are ready when it runs, and fields
 * declared after it see the finished bags. Two bags built from identical arguments are still
 * separate objects: a put on one never reaches the other.
 */
public final class StyleRegistry
{
	/**
	 * Public bags read directly by other classes. Each is assigned once in one of the three
	 * builder methods and also put into styleMap under the name given to its constructor. A field
	 * read and a lookup by that name therefore give the same object, and an override that changes
	 * the bag in place shows through both.
	 */
	public static PropertyBag leftalertstyle;
	public static PropertyBag iconcontainerright;
	public static PropertyBag leftstringstyle;
	public static PropertyBag centerstringstyle;
	public static PropertyBag rightcommand;
	public static PropertyBag rightalertstyle;
	public static PropertyBag label;
	public static PropertyBag popuplandscape;
	public static PropertyBag sepahtextfieldlandscape;
	public static PropertyBag sepahpasswordlandscape;
	public static PropertyBag choicegrouplandscape;
	public static PropertyBag popupleftlayoutlandscape;
	public static PropertyBag popuprightlayoutlandscape;
	public static PropertyBag sepahpassword;
	public static PropertyBag helpbodyright;
	public static PropertyBag simpledatestyle;
	public static PropertyBag keyboardview;
	public static PropertyBag keymode;
	public static PropertyBag keyboardviewdisplay;
	public static PropertyBag keymodelandscape;
	public static PropertyBag keyspace;
	public static PropertyBag sepahtextfield;
	public static PropertyBag selectabletable;
	public static PropertyBag helptitleright;
	public static PropertyBag menuscreenlistleft;
	public static PropertyBag threeitemcell;
	public static PropertyBag defaultStyle;
	public static PropertyBag choicegroup;
	public static PropertyBag checkboxitemleft;
	public static PropertyBag keyblanklandscape;
	public static PropertyBag detailitemleftstyle;
	public static PropertyBag equalitemcell;
	public static PropertyBag keyshiftlandscape;
	public static PropertyBag keydelete;
	public static PropertyBag equalitemcellheader;
	public static PropertyBag keyrow;
	public static PropertyBag radiobuttonitem;
	public static PropertyBag fulldatestyle;
	public static PropertyBag sepahreportlistitem;
	public static PropertyBag keyspacesimple;
	public static PropertyBag keyspacesimplelandscape;
	public static PropertyBag keyspacewide;
	public static PropertyBag keyspacewidelandscape;
	public static PropertyBag keydeletesimple;
	public static PropertyBag keydeletesimplelandscape;
	public static PropertyBag keydeletenumber;
	public static PropertyBag keydeletenumberlandscape;
	public static PropertyBag sepahmenuitemsmall;
	public static PropertyBag sepahmenuitemlarge;
	public static PropertyBag popuprightlayout;
	public static PropertyBag keysimple;
	public static PropertyBag keysimplelandscape;
	public static PropertyBag keynumber;
	public static PropertyBag priceinfotablechild;
	public static PropertyBag priceinfotableparent;
	public static PropertyBag popup;
	public static PropertyBag sepahlistitem;
	public static PropertyBag popupleftlayout;
	public static PropertyBag centeredcell;
	public static PropertyBag positivedebititemcell;
	public static PropertyBag properynamecell;
	public static PropertyBag keyblank;
	public static PropertyBag radiobuttonitemright;
	public static PropertyBag helptitleleft;
	public static PropertyBag helpbodyleft;
	public static PropertyBag menuscreenlist;
	public static PropertyBag detailitemrightstyle;
	public static PropertyBag keyshift;
	public static PropertyBag menubar;
	public static PropertyBag keyclear;
	public static PropertyBag checkboxitemright;
	public static PropertyBag parenttitle;
	public static PropertyBag negativedebititemcell;
	public static PropertyBag key;
	public static PropertyBag threeitemcellheader;
	public static PropertyBag mainscreen;
	public static PropertyBag keyboardviewsubmit;
	public static PropertyBag menuitem;
	public static PropertyBag menuscreen;
	public static PropertyBag keydeletelandscape;
	/**
	 * Private bags are put into styleMap too, so code elsewhere reaches them by name. The fields
	 * let the builder methods store one bag inside another's value array, for instance a focused
	 * or landscape variant inside its base bag.
	 */
	private static PropertyBag browseroptionitem;
	private static PropertyBag browsertext;
	private static PropertyBag browserchoicegroupexclusive;
	private static PropertyBag browsertextcode;
	private static PropertyBag browserchoicegroupmultiple;
	private static PropertyBag browseroption;
	private static PropertyBag browser;
	private static PropertyBag browsercheckbox;
	private static PropertyBag browsertextitalic;
	private static PropertyBag browserradio;
	private static PropertyBag browsertextbolditalic;
	private static PropertyBag browsertextbold;
	private static PropertyBag rssdescriptionalert;
	private static PropertyBag sepahlabelleft;
	private static PropertyBag nullstring;
	private static PropertyBag keydimension;
	private static PropertyBag keyspacedimension;
	private static PropertyBag priceinfotable;
	private static PropertyBag keyboardviewdisplaylandscapefocused;
	private static PropertyBag keyboardviewsubmitlandscapefocused;
	private static PropertyBag keyboardviewsubmitlandscapepressed;
	private static PropertyBag keyspacesimplefocused;
	private static PropertyBag keyspacesimplepressed;
	private static PropertyBag keyspacesimplelandscapepressed;
	private static PropertyBag keyspacesimplelandscapefocused;
	private static PropertyBag keyspacewidefocused;
	public static PropertyBag keynumberlandscape;
	public static Host host;
	public static MainCanvas mainCanvas;
	public static EventLoopThread eventThread;
	/**
	 * Created by the first loadImage call that has cached set, and keyed by resource path. Until
	 * then it is null and loadImage skips the lookup. Being private, it is touched only by
	 * loadImage, which never removes an entry, so cached images stay reachable for the life of the
	 * class.
	 */
	private static Hashtable imageCache;
	public static PropertyBag keyboardviewheader;
	private static PropertyBag keyrowfocused;
	private static PropertyBag keyboardviewsubmitfocused;
	private static PropertyBag keyboardviewsubmitpressed;
	private static PropertyBag keyboardviewdisplayfocused;
	private static PropertyBag keysimplefocused;
	private static PropertyBag keysimplepressed;
	private static PropertyBag keysimplelandscapepressed;
	private static PropertyBag keysimplelandscapefocused;
	private static PropertyBag keynumberfocused;
	private static PropertyBag keynumberpressed;
	private static PropertyBag keynumberlandscapepressed;
	private static PropertyBag keynumberlandscapefocused;
	private static PropertyBag keyshiftfocused;
	private static PropertyBag keyshiftpressed;
	private static PropertyBag keyshiftlandscapepressed;
	private static PropertyBag keyshiftlandscapefocused;
	private static PropertyBag keymodefocused;
	private static PropertyBag keymodepressed;
	private static PropertyBag keymodelandscapepressed;
	private static PropertyBag keymodelandscapefocused;
	private static PropertyBag keyclearpressed;
	private static PropertyBag keyclearfocused;
	private static PropertyBag keyblankfocused;
	private static PropertyBag keyblanklandscapefocused;
	private static PropertyBag sepahreportlistitemfocused;
	private static PropertyBag checkboxitemrightfocused;
	private static PropertyBag keyspacewidepressed;
	private static PropertyBag keyspacewidelandscapepressed;
	private static PropertyBag keyspacewidelandscapefocused;
	private static PropertyBag keydeletesimplefocused;
	private static PropertyBag keydeletesimplepressed;
	private static PropertyBag keydeletesimplelandscapepressed;
	private static PropertyBag keydeletesimplelandscapefocused;
	private static PropertyBag keydeletenumberfocused;
	private static PropertyBag keydeletenumberpressed;
	private static PropertyBag keydeletenumberlandscapepressed;
	private static PropertyBag keydeletenumberlandscapefocused;
	private static PropertyBag centeredcellfocused;
	private static PropertyBag parenttitlefocused;
	private static PropertyBag properynamecellfocused;
	private static PropertyBag equalitemcellfocused;
	private static PropertyBag equalitemcellheaderfocused;
	private static PropertyBag threeitemcellfocused;
	private static PropertyBag threeitemcellheaderfocused;
	private static PropertyBag positivedebititemcellfocused;
	private static PropertyBag negativedebititemcellfocused;
	private static PropertyBag sepahmenuitemsmallfocused;
	private static PropertyBag sepahmenuitemlargefocused;
	private static PropertyBag keypressed;
	private static PropertyBag keyfocused;
	private static PropertyBag keyspacepressed;
	private static PropertyBag keyspacefocused;
	public static PropertyBag leftblackstring;
	private static PropertyBag browserchoicegrouppopupfocused;
	private static PropertyBag keyboardviewsubmitlandscape;
	private static PropertyBag keyboardviewdisplaylandscape;
	private static PropertyBag simpledatestylefocused;
	private static PropertyBag simpledatestylelandscapefocused;
	private static PropertyBag sepahpasswordlandscapefocused;
	private static PropertyBag popupleftlayoutfocused;
	private static PropertyBag popupleftlayoutlandscapefocused;
	private static PropertyBag popuprightlayoutfocused;
	private static PropertyBag popuprightlayoutlandscapefocused;
	private static PropertyBag sepahpasswordfocused;
	private static PropertyBag sepahtextfieldlandscapefocused;
	private static PropertyBag choicegroupfocused;
	private static PropertyBag sepahtextfieldfocused;
	private static PropertyBag fulldatestylefocused;
	private static PropertyBag keyboardtitle;
	private static PropertyBag sepahmenu;
	private static PropertyBag popuplandscapefocused;
	private static PropertyBag sepahmenubar;
	private static PropertyBag keyboarmenubar;
	private static PropertyBag choicegrouplandscapefocused;
	private static PropertyBag popupfocused;
	private static PropertyBag fulldatestylelandscapefocused;
	private static PropertyBag keyboardviewlandscape;
	private static PropertyBag simpledatestylelandscape;
	private static PropertyBag mainscreenlandscape;
	private static PropertyBag sepahlabel;
	private static PropertyBag sepahleftcommand;
	private static PropertyBag keyboardleftcommand;
	private static PropertyBag menuscreenfocused;
	private static PropertyBag detailitemrightstylefocused;
	private static PropertyBag browserinputfoc;
	private static PropertyBag keyboardtitlelandscape;
	private static PropertyBag browserlinkfoc;
	private static PropertyBag helptitlerightfocused;
	private static PropertyBag sepahtitle;
	private static PropertyBag detailitemleftstylefocused;
	private static PropertyBag radiobuttonitemfocused;
	private static PropertyBag priceinfotablechildfocused;
	private static PropertyBag sepahrightcommand;
	private static PropertyBag selectabletablefocused;
	private static PropertyBag sepahmenuitemfocused;
	private static PropertyBag helpbodyleftfocused;
	private static PropertyBag menuscreenlistleftfocused;
	private static PropertyBag radiobuttonitemrightfocused;
	private static PropertyBag menuscreenlistfocused;
	private static PropertyBag priceinfotableparentfocused;
	private static PropertyBag helpbodyrightfocused;
	private static PropertyBag checkboxitemleftfocused;
	private static PropertyBag helptitleleftfocused;
	private static PropertyBag sepahmenufocused;
	private static PropertyBag sepahlistitemfocused;
	public static PropertyBag rightstringstyle;
	private static PropertyBag menuscreenlandscape;
	private static PropertyBag fulldatestylelandscape;
	private static PropertyBag browserchoicegrouppopup;
	private static PropertyBag browserinput;
	private static PropertyBag browserlink;
	private static PropertyBag keyabc;
	private static PropertyBag key123;
	private static PropertyBag mainscreentextfield;
	private static PropertyBag mainscreendatefield;
	private static PropertyBag mainscreenchoicegroup;
	private static PropertyBag mainscreenlistitem;
	private static PropertyBag form;
	private static PropertyBag list;
	private static PropertyBag listitem;
	private static PropertyBag textfield;
	private static PropertyBag datefield;
	public static PropertyBag keylandscape;
	public static PropertyBag contentrightstringstyle;
	public static PropertyBag centertitlestringstyle;
	public static PropertyBag iconcontainer;
	public static PropertyBag rightblackstring;
	public static PropertyBag keyspacelandscape;
	public static PropertyBag title;
	public static PropertyBag iconleftstring;
	public static PropertyBag scrollbar;
	public static PropertyBag leftboldalertstyle;
	public static PropertyBag keyboard;
	public static PropertyBag centerblackstring;
	public static PropertyBag maincommandlist;
	public static PropertyBag maincommand;
	public static PropertyBag leftcommand;
	public static PropertyBag contentleftstringstyle;
	public static PropertyBag maincommandlistleft;
	public static PropertyBag gaugestyle;
	public static PropertyBag righttitlestringstyle;
	public static PropertyBag rightboldalertstyle;
	public static PropertyBag iconrightstring;
	/**
	 * Shared drawing objects, each stored by several bags at once, so any state kept inside one
	 * instance is shared by every bag that holds it. They are field initializers placed before the
	 * static block, which is why they already exist when the builder methods run; moved after it,
	 * they would still be null there and the bags would store null.
	 */
	private static UiComponent arrowTopIcon = new ImageCell(-1, "/arrowtop.png", 3, 0, 0);
	private static UiComponent spaceBarIcon = new ImageCell(-1, "/spacebar.png", 3, 0, 0);
	/**
	 * gradientDarkBlue is the one instance used by the submit-key bags, portrait and landscape,
	 * focused and pressed.
	 */
	private static UiComponent gradientDarkBlue = new GradientLine(280848, 7456829, 0, 0, 100, true);
	private static UiComponent arrowLeftIcon = new ImageCell(-1, "/arrowleft.png", 3, 0, 0);
	private static UiComponent gradientLightBlue = new GradientLine(8961023, 6724095, 0, 0, 100, true);
	/**
	 * gradientPale is the single instance behind the focused list, menu-screen, check-box, radio,
	 * text-field, password, popup and choice-group bags, so all of them draw from one object.
	 */
	private static UiComponent gradientPale = new GradientLine(10092543, 6724095, 0, 0, 100, true);
	/**
	 * solidPaleFill is stored as a value, not as the fill argument, by selectabletable and
	 * selectabletablefocused.
	 */
	private static UiComponent solidPaleFill = new ColorFill(new CachedInt(10092543, false));
	/**
	 * gradientBlueAlt is built from the same arguments as gradientLightBlue but is a separate
	 * object. The mode-key bags use it, so they never share an instance with the key faces that
	 * use gradientLightBlue.
	 */
	private static UiComponent gradientBlueAlt = new GradientLine(8961023, 6724095, 0, 0, 100, true);
	/**
	 * Each composite pairs one icon with the single gradientLightBlue instance. The shift, space
	 * and delete key faces that use these composites, and the plain key faces that use
	 * gradientLightBlue directly, therefore all rely on that one object.
	 */
	private static UiComponent arrowTopComposite = new CompositeGraphic(arrowTopIcon, gradientLightBlue);
	private static UiComponent spaceBarComposite = new CompositeGraphic(spaceBarIcon, gradientLightBlue);
	private static UiComponent arrowLeftComposite = new CompositeGraphic(arrowLeftIcon, gradientLightBlue);
	/**
	 * blueCornerBorder is shared by the text-field, password, popup and choice-group bags, and
	 * blackCornerBorder by the list-item bags. contentleftstringstyle and contentrightstringstyle
	 * each build their own CornerBorder, with a different last argument.
	 */
	private static Border blueCornerBorder = new CornerBorder(-16766637, 268446035, 5, 0);
	private static Border separatorLine = new LineSeparator(10579, 3);
	private static Border outlineBorder = new LineBorder(10579, 4);
	private static Border blackCornerBorder = new CornerBorder(-16777216, 268435456, 5, 0);
	private static UiComponent emptyIcon = null;
	private static Border emptyBorder = null;
	/**
	 * Maps names to bags. The capacity 251 only sizes the first table, and the Hashtable grows
	 * past it as registerStyleAliases and findStyle add entries. It is declared before the static
	 * block so that registerStyleAliases can fill it. Declared after the block, it would still be
	 * null when the block runs, and the first put would throw.
	 */
	public final static Hashtable styleMap = new Hashtable(251);
	public static PropertyBag focusedStyle;
	public static MenuCommand browserStyleOne;
	public static MenuCommand browserStyleTwo;

	/**
	 * Runs the builders in dependency order. initKeyStyles stores bags made by initBaseStyles, and
	 * registerStyleAliases both stores earlier bags and puts the bags into styleMap, so it must
	 * come last. registerScreenStyles is not called here, so until other code calls it the bags
	 * keep only the values set by the builders.
	 */
	static
	{
		initBaseStyles();
		initKeyStyles();
		registerStyleAliases();
		// Never put into styleMap, so a lookup by the name "focused" does not reach this bag; it
		// is read through the field only.
		focusedStyle = new PropertyBag("focused", 0, new ColorFill(0), null, new short[]{-17}, new Object[]{new CachedInt(16777215, false)});
		// Strings.getString runs once, when the class loads, and this class never rebuilds either
		// command afterwards.
		browserStyleOne = new MenuCommand(Strings.getString(15), 4, 2);
		browserStyleTwo = new MenuCommand(Strings.getString(8), 3, 2);
	}

	/**
	 * Other names the screens use for the bags above. They follow the static block in the text, so
	 * they take the bags it built; screen overrides change those bags in place and show here too.
	 * "Alt" names are the landscape bags.
	 */
	public static PropertyBag textFieldStyle = sepahtextfield, inputStyle = sepahtextfield, fieldStyle = sepahtextfield, FIELD_STYLE = sepahtextfield, INPUT_STYLE = sepahtextfield, STYLE_INPUT = sepahtextfield, STYLE_FIELD = sepahtextfield, numericFieldStyle = sepahtextfield, numericInputStyle = sepahtextfield, numericStyle = sepahtextfield, serialFieldStyle = sepahtextfield, daysFieldStyle = sepahtextfield, V = sepahtextfield, pinFieldStyle = sepahtextfield;
	/**
	 * The password aliases and sepahpassword are one object. The override groups that change
	 * sepahpassword by name also reach code that holds passwordFieldStyle, so a screen that needs
	 * a separate look must build its own bag.
	 */
	public static PropertyBag passwordFieldStyle = sepahpassword, passwordStyle = sepahpassword, passwordInputStyle = sepahpassword;
	public static PropertyBag textFieldAltStyle = sepahtextfieldlandscape, altFieldStyle = sepahtextfieldlandscape, FIELD_ALT_STYLE = sepahtextfieldlandscape, ALT_FIELD_STYLE = sepahtextfieldlandscape, textFieldStyleAlt = sepahtextfieldlandscape, STYLE_INPUT_ALT = sepahtextfieldlandscape, daysFieldStyleAlt = sepahtextfieldlandscape;
	public static PropertyBag passwordStyleAlt = sepahpasswordlandscape;
	public static PropertyBag choiceStyle = popup, choiceGroupStyle = popup, CHOICE_STYLE = popup, POPUP_STYLE = popup, popupStyle = popup, STYLE_CHOICE = popup;
	public static PropertyBag altChoiceStyle = popuplandscape, ALT_CHOICE_STYLE = popuplandscape, choiceStyleAlt = popuplandscape, STYLE_CHOICE_ALT = popuplandscape;
	/**
	 * checkBoxStyle and serviceChoiceStyle name the portrait choicegroup bag.
	 * alternateCheckBoxStyle names choicegrouplandscape, which choicegroup also stores inside
	 * itself as a value.
	 */
	public static PropertyBag checkBoxStyle = choicegroup, serviceChoiceStyle = choicegroup, alternateCheckBoxStyle = choicegrouplandscape;
	public static PropertyBag ltrItemStyle = radiobuttonitem, popupItemStyle = radiobuttonitem, rtlItemStyle = radiobuttonitemright;
	public static PropertyBag ITEM_STYLE_LTR = checkboxitemleft, checkStyleLtr = checkboxitemleft, leftToRightStyle = checkboxitemleft, ltrStyle = checkboxitemleft;
	public static PropertyBag ITEM_STYLE_FARSI = checkboxitemright, checkStyleRtl = checkboxitemright, rightToLeftStyle = checkboxitemright, rtlStyle = checkboxitemright;
	/**
	 * dateFieldStyle and DATE_STYLE point at fulldatestyle, with its five-part percentage split.
	 * dateStyle points at simpledatestyle, with the three-part split.
	 */
	public static PropertyBag dateFieldStyle = fulldatestyle, DATE_STYLE = fulldatestyle, dateStyle = simpledatestyle;
	/**
	 * Eleven names for one bag: a put through any of them changes text wherever centerstringstyle
	 * is used, including through SEPARATOR_STYLE.
	 */
	public static PropertyBag SEPARATOR_STYLE = centerstringstyle, textStyle = centerstringstyle, bodyStyle = centerstringstyle, BODY_STYLE = centerstringstyle, TEXT_STYLE = centerstringstyle, STYLE_TEXT = centerstringstyle, D = centerstringstyle, bodyTextStyle = centerstringstyle, plainTextStyle = centerstringstyle, MESSAGE_STYLE = centerstringstyle, textItemStyle = centerstringstyle;
	public static PropertyBag ITEM_STYLE = centertitlestringstyle, headerTextStyle = centertitlestringstyle, plainStyle = centertitlestringstyle;
	public static PropertyBag ltrTextStyle = leftstringstyle, leftStyle = leftstringstyle, englishBodyStyle = leftstringstyle;
	public static PropertyBag rtlTextStyle = rightstringstyle, rightStyle = rightstringstyle, farsiBodyStyle = rightstringstyle;
	public static PropertyBag bodyStyleFarsi = rightalertstyle, emphasisStyle = leftboldalertstyle, emphasisStyleFarsi = rightboldalertstyle;
	public static PropertyBag latinStyle = detailitemleftstyle, detailStyle = detailitemleftstyle, farsiStyle = detailitemrightstyle, farsiDetailStyle = detailitemrightstyle;
	public static PropertyBag branchHeaderStyle = contentrightstringstyle;
	public static PropertyBag featureLeftPanelStyle = iconcontainer, featureRightPanelStyle = iconcontainerright;
	public static PropertyBag featureLeftTextStyle = iconleftstring, featureRightTextStyle = iconrightstring, faItemStyle = iconrightstring;
	/**
	 * Five table aliases share selectabletable, the bag that stores selectabletablefocused and
	 * solidPaleFill. No override group names selectabletable, so these aliases keep their base
	 * values on every screen.
	 */
	public static PropertyBag tableStyle = selectabletable, boxStyle = selectabletable, listStyle = selectabletable, gridStyle = selectabletable, choiceListStyle = selectabletable;
	public static PropertyBag headerStyle = threeitemcellheader, cellStyle = threeitemcell;
	public static PropertyBag debitStyle = negativedebititemcell, creditStyle = positivedebititemcell;
	public static PropertyBag choiceItemStyle = equalitemcellheader, branchItemStyle = equalitemcell, valueStyle = equalitemcell, valueCellStyle = equalitemcell;
	public static PropertyBag labelStyle = properynamecell, rowStyle = priceinfotablechild, nestedCellStyle = centeredcell;
	public static PropertyBag labelCellStyle = parenttitle, highlightStyle = parenttitle, silentStyle = parenttitle;
	/**
	 * These list aliases point at sepahlistitem, which every override group changes. The separate
	 * listitem and "mainscreen listitem" bags are built from the same arguments, but no override
	 * group names them, so they keep their base values.
	 */
	public static PropertyBag listItemStyle = sepahlistitem, itemStyle = sepahlistitem, menuStyle = sepahlistitem, logItemStyle = sepahlistitem, STYLE_ITEM = sepahlistitem, LIST_STYLE = sepahlistitem, STYLE_LOGGEDIN_ITEM = sepahlistitem;
	public static PropertyBag logEntryStyle = sepahreportlistitem, menuItemStyle = menuitem, ICON_STYLE_GRID = maincommand;
	public static PropertyBag faIconStyle = maincommandlist, ICON_STYLE_LEFT_JUSTIFIED = maincommandlist, rtlIconItemStyle = maincommandlist;
	public static PropertyBag listIconStyle = maincommandlistleft, ICON_STYLE = maincommandlistleft, ltrIconItemStyle = maincommandlistleft;
	public static PropertyBag farsiScreenStyle = menuscreenlist, rtlListStyle = menuscreenlist, faSubHelpStyle = menuscreenlist;
	public static PropertyBag englishScreenStyle = menuscreenlistleft, ltrListStyle = menuscreenlistleft, subHelpStyle = menuscreenlistleft;
	public static PropertyBag faHeadingStyle = helptitleright, headingStyle = helptitleleft, faBodyStyle = helpbodyright, faSeparatorStyle = helpbodyright, separatorStyle = helpbodyleft;
	/**
	 * pinEntryStyle and STYLE_MENU are the mainscreen bag. Each override group puts sepahmenubar
	 * and sepahtitle into it again, and it also stores mainscreenlandscape inside itself.
	 */
	public static PropertyBag pinEntryStyle = mainscreen, STYLE_MENU = mainscreen, leftSoftKeyStyle = leftcommand, rightSoftKeyStyle = rightcommand;
	/**
	 * GAUGE_STYLE is the gaugestyle bag, whose value under key 271 differs from one screen group
	 * to another; registerScreenStyles traces the numbers.
	 */
	public static PropertyBag defaultScrollbarStyle = scrollbar, GAUGE_STYLE = gaugestyle;
	public static PropertyBag formStyle = keyboardview, keypadStyle = keyboard, okStyle = keyboardviewsubmit;
	/**
	 * Keypad themes. PersianKeypadScreen copies the Farsi or the Latin set into the current slots
	 * (keyStyle and the rest, null until it first does).
	 */
	public static PropertyBag keyStyleFarsi = keysimple, keyStyleLatin = keysimple, keyFaceFarsi = key, keyFaceLatin = key, keyHintFarsi = keyblank, keyHintLatin = keyblank;
	/**
	 * keyDeleteFarsi and keyDeleteLatin are the only pair here that point at different bags,
	 * keydeletesimple and keydeletenumber. In every other pair both names are the same object, so
	 * copying either into the current slot gives the same bag.
	 */
	public static PropertyBag keyDeleteFarsi = keydeletesimple, keyDeleteLatin = keydeletenumber, modeKeyFarsi = keymode, modeKeyLatin = keymode, secondKeyFarsi = keyshift, secondKeyLatin = keyshift;
	public static PropertyBag keyStyle, keyFaceStyle, keyHintStyle, modeKeyStyle, secondKeyStyle;

	/**
	 * Private and empty, so no instance can be created; every member of the class is static.
	 */
	private StyleRegistry()
	{
	}

	/**
	 * Returns the Image for a resource path, checking imageCache first. A hit is returned whether
	 * or not cached is set, so a path stored once by a cached call is reused by later uncached
	 * calls too. On a miss, Image.createImage loads the resource and any IOException it throws
	 * goes to the caller; the new Image is stored only when cached is true.
	 */
	public static Image loadImage(String path, boolean cached) throws IOException
	{
		Image img = null;
		// imageCache stays null until the first cached load, so uncached calls made before that
		// skip the lookup and always load from the resource.
		if (imageCache != null)
		{
			img = (Image) imageCache.get(path);
			if (img != null)
			{
				return img;
			}
		}
		img = Image.createImage(path);
		if (cached)
		{
			// The table is created on demand, so nothing is allocated unless a caller asks for
			// caching.
			if (imageCache == null)
			{
				imageCache = new Hashtable();
			}
			imageCache.put(path, img);
		}
		return img;
	}

	/**
	 * Looks up an item's style from the names of its owner, its parent and its own type. It tries
	 * the most specific key first, then falls back to the type name alone, then to defaultStyle.
	 * Example: an item typed textfield, owned by a container named mainscreen and with no parent,
	 * misses on "mainscreen>textfield", then hits the bag registered as "mainscreen textfield".
	 * That bag is then stored under "mainscreen>textfield", so the next such item hits on the
	 * first get.
	 */
	public static PropertyBag findStyle(Item item)
	{
		PropertyBag style = null;
		// An item without an owner has no container name to build keys from, so it gets
		// defaultStyle without any styleMap lookup and without caching.
		if (item.owner == null)
		{
			style = defaultStyle;
		} else
		{
			// getTypeName may return null. Keys built from it then contain the text null, and the
			// lookup by plain type name further down is skipped.
			String styleName = item.getTypeName();
			// The owner's name starts every composite key; if it were null, StringBuffer.append
			// and string concatenation would write the text null in its place.
			String containerName = item.owner.name;
			StringBuffer buff = new StringBuffer();
			buff.append(containerName);
			String derivedStyleName;
			// A top-level item, one whose parent is null, has two candidate keys: the key joined
			// with '>' and the key joined with a space, which is the form of the registered
			// "mainscreen textfield", "mainscreen datefield", "mainscreen choicegroup" and
			// "mainscreen listitem" names.
			if (item.parent == null)
			{
				buff.append('>').append(styleName);
				derivedStyleName = buff.toString();
				style = (PropertyBag) StyleRegistry.styleMap.get(derivedStyleName);
				if (style != null)
				{
					// None of the names this class registers contains '>', so a hit on this key
					// comes from an earlier call that cached it, or from code elsewhere that put
					// such a name.
					return style;
				}
				style = (PropertyBag) StyleRegistry.styleMap.get(containerName + " " + styleName);
			} else if (item.parent.parent == null)
			{
				String parentStyle;

				parentStyle = item.parent.getTypeName();
				// A parent without a type name falls back to its label text, so two untyped
				// parents with the same label under the same owner share one cached key.
				if (parentStyle == null)
				{
					parentStyle = item.parent.getLabel();
				}
				buff.append('>').append(parentStyle).append('>').append(styleName);
				derivedStyleName = buff.toString();
				style = (PropertyBag) StyleRegistry.styleMap.get(derivedStyleName);
				if (style != null)
				{
					return style;
				}

				// If the full key misses, the fallbacks run in this order: container and type
				// joined with a space, then with '*', then parent and type joined with '>', then
				// with a space. The first non-null hit wins, and the later keys are not looked up.
				style = (PropertyBag) StyleRegistry.styleMap.get(containerName + " " + styleName);
				if (style == null)
				{
					style = (PropertyBag) StyleRegistry.styleMap.get(containerName + "*" + styleName);
					if (style == null)
					{
						style = (PropertyBag) StyleRegistry.styleMap.get(parentStyle + ">" + styleName);
						if (style == null)
						{
							style = (PropertyBag) StyleRegistry.styleMap.get(parentStyle + " " + styleName);
						}
					}
				}
			} else
			{
				// Items nested two or more levels below their owner get no composite key, so only
				// the plain type name is tried and nothing is cached for them.
				derivedStyleName = null;
			}
			// Reached when the branches above found nothing, or for deeper items. The plain type
			// name is looked up only when it is non-null, because Hashtable.get throws on a null
			// key.
			if (style == null)
			{
				if (styleName != null)
				{
					style = (PropertyBag) StyleRegistry.styleMap.get(styleName);
				}
				if (style == null)
				{
					// defaultStyle, set when the class loads, is the last resort, so a type with
					// no registered name still gets a style.
					style = defaultStyle;
				}
			}
			// remember the result under the derived name for later lookups
			if ((derivedStyleName != null) && (style != null))
			{
				// defaultStyle is cached here too, so a key that once fell back to the default
				// keeps returning it even if a matching name is put into styleMap later; the
				// cached entry has to be removed for the new bag to take effect. Overrides that
				// change a bag in place still show, because the cache stores the same bag object.
				StyleRegistry.styleMap.put(derivedStyleName, style);
			}
		}
		return style;
	}

	/**
	 * Looks up a host by its name alone, with no composite keys and no caching; a name with no
	 * registered bag gives defaultStyle. The parameter hides the static host field, so this reads
	 * the argument, not StyleRegistry.host. host.name must not be null, because Hashtable.get
	 * rejects a null key with a NullPointerException.
	 */
	public static PropertyBag findStyleFor(Host host)
	{
		PropertyBag style = (PropertyBag) StyleRegistry.styleMap.get(host.name);
		if (style == null)
		{
			style = defaultStyle;
		}
		return style;
	}

	/**
	 * Applies three override groups in a fixed order, each only if its media query matches the
	 * current screen; a later group's value replaces an earlier one's for the same bag and key.
	 * Example with gaugestyle, whose base value under key 271 is Integer(15): a 128x160 screen
	 * matches the first two groups, so 7 is put and then 5, leaving 5. A 176x220 screen matches
	 * only the first and gets 7. A 320x480 screen matches only the third and gets 15. A 240x320
	 * screen matches none and keeps 15.
	 */
	public static void registerScreenStyles()
	{
		// Applies to screens no wider than 176 and no taller than 220 pixels. Each bag in the
		// array only carries a name, handler, owner, keys and values, and is never registered
		// itself; the bag that receives its entries is the one already in styleMap under the same
		// name. Values such as sepahlabel and fulldatestylefocused are read from the static fields
		// at call time, which any static call already finds assigned because the class initializes
		// first.
		applyStyleOverrides("(max-device-width: 176px) and (max-device-height: 220px)", new PropertyBag[]
				{
						new PropertyBag("sepahtitle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahleftcommand", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahrightcommand", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahlabel", 2051, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahlabelleft", 2049, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("mainscreen", 0, null, null, new short[]{117, 2}, new Object[]{sepahmenubar, sepahtitle}),
						new PropertyBag("sepahlistitem", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahlistitemfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahreportlistitem", 0, null, null, new short[]{38, -10, -9, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(2, false), new ScaledValue(2, false), new FontAwareTextItem()}),
						new PropertyBag("sepahreportlistitemfocused", 0, null, null, new short[]{38, -10, -9, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(2, false), new ScaledValue(2, false), new FontAwareTextItem()}),
						new PropertyBag("sepahtextfield", 0, null, null, new short[]{3, 38, 88}, new Object[]{sepahlabel, "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahtextfieldfocused", 0, null, null, new short[]{3, 38, 88}, new Object[]{sepahlabel, "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahpassword", 0, null, null, new short[]{3, -15}, new Object[]{sepahlabel, new Integer(8)}),
						new PropertyBag("sepahpasswordfocused", 0, null, null, new short[]{3, -15}, new Object[]{sepahlabel, new Integer(8)}),
						new PropertyBag("choicegroup", 0, null, null, new short[]{38, -7, -8, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(-1, false), new ScaledValue(-1, false), new FontAwareTextItem()}),
						new PropertyBag("choicegroupfocused", 0, null, null, new short[]{38, -7, -8, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(-1, false), new ScaledValue(-1, false), new FontAwareTextItem()}),
						new PropertyBag("popup", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popupfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popupleftlayout", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popupleftlayoutfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popuprightlayout", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popuprightlayoutfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitem", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemfocused", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemright", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemrightfocused", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("checkboxitemright", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(-3)}),
						new PropertyBag("checkboxitemrightfocused", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(-3)}),
						new PropertyBag("checkboxitemleft", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(3)}),
						new PropertyBag("checkboxitemleftfocused", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(3)}),
						new PropertyBag("menuscreen", 2051, null, null, new short[]{5, 4}, new Object[]{"equal", new Integer(3)}),
						new PropertyBag("maincommand", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("menuscreenfocused", 0, null, null, new short[]{38, 59, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(60, false), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlist", 2050, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), PropertyBag.FALSE}),
						new PropertyBag("maincommandlist", 0, null, null, new short[]{38, 286, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistfocused", 0, null, null, new short[]{38, 286, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistleft", 2049, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), PropertyBag.FALSE}),
						new PropertyBag("maincommandlistleft", 2049, null, null, new short[]{38, 286, 7, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new Integer(0), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistleftfocused", 2049, null, null, new short[]{38, 286, 7, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new Integer(0), new FontAwareTextItem()}),
						new PropertyBag("centerblackstring", 2051, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightblackstring", 2050, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("leftblackstring", 2049, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("centerstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("centertitlestringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("righttitlestringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("leftstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("contentleftstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("contentrightstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("iconleftstring", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("iconrightstring", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("leftalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightboldalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("leftboldalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahfarsitextfield", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahfarsitextfieldfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("gaugestyle", 0, null, null, new short[]{271}, new Object[]{new Integer(7)}),
						new PropertyBag("detailitemleftstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("detailitemleftstylefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitleleft", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitleleftfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyleft", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyleftfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("detailitemrightstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("detailitemrightstylefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitleright", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitlerightfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyright", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyrightfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("fulldatestyle", 0, null, null, new short[]{3, 1}, new Object[]{sepahlabel, fulldatestylefocused}),
						new PropertyBag("fulldatestylefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("simpledatestyle", 0, null, null, new short[]{3, 1}, new Object[]{sepahlabel, simpledatestylefocused}),
						new PropertyBag("simpledatestylefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("centeredcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", centeredcellfocused, new FontAwareTextItem()}),
						new PropertyBag("centeredcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("parenttitle", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", parenttitlefocused, new FontAwareTextItem()}),
						new PropertyBag("parenttitlefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("equalitemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", equalitemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("equalitemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("equalitemcellheader", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", equalitemcellheaderfocused, new FontAwareTextItem()}),
						new PropertyBag("equalitemcellheaderfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("threeitemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", threeitemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("threeitemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("threeitemcellheader", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", threeitemcellheaderfocused, new FontAwareTextItem()}),
						new PropertyBag("threeitemcellheaderfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("positivedebititemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", positivedebititemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("positivedebititemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("negativedebititemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", negativedebititemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("negativedebititemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()})
				});
		// Applies to screens at most 128 by 160 pixels. Such screens also satisfy the first group,
		// so this group runs second and its puts win wherever both groups set the same key. It
		// differs from the first group in a few entries: choicegroup also gets choicegroupfocused
		// as a value, menuscreen gets a third key holding PropertyBag.TRUE, and gaugestyle gets 5.
		applyStyleOverrides("(max-device-width: 128px) and (max-device-height: 160px)", new PropertyBag[]
				{
						new PropertyBag("sepahtitle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahleftcommand", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahrightcommand", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahlabel", 2051, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahlabelleft", 2049, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("mainscreen", 0, null, null, new short[]{117, 2}, new Object[]{sepahmenubar, sepahtitle}),
						new PropertyBag("sepahlistitem", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahlistitemfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahreportlistitem", 0, null, null, new short[]{38, -10, -9, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(2, false), new ScaledValue(2, false), new FontAwareTextItem()}),
						new PropertyBag("sepahreportlistitemfocused", 0, null, null, new short[]{38, -10, -9, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(2, false), new ScaledValue(2, false), new FontAwareTextItem()}),
						new PropertyBag("sepahtextfield", 0, null, null, new short[]{3, 38, 88}, new Object[]{sepahlabel, "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahtextfieldfocused", 0, null, null, new short[]{3, 38, 88}, new Object[]{sepahlabel, "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahpassword", 0, null, null, new short[]{3, -15}, new Object[]{sepahlabel, new Integer(8)}),
						new PropertyBag("sepahpasswordfocused", 0, null, null, new short[]{3, -15}, new Object[]{sepahlabel, new Integer(8)}),
						new PropertyBag("choicegroup", 0, null, null, new short[]{38, -7, -8, 1, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(-1, false), new ScaledValue(-1, false), choicegroupfocused, new FontAwareTextItem()}),
						new PropertyBag("choicegroupfocused", 0, null, null, new short[]{38, -7, -8, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(-1, false), new ScaledValue(-1, false), new FontAwareTextItem()}),
						new PropertyBag("popup", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popupfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popupleftlayout", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popupleftlayoutfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popuprightlayout", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("popuprightlayoutfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/s-arrow.png", "tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitem", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemfocused", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemright", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemrightfocused", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("checkboxitemright", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(-3)}),
						new PropertyBag("checkboxitemrightfocused", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(-3)}),
						new PropertyBag("checkboxitemleft", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(3)}),
						new PropertyBag("checkboxitemleftfocused", 0, null, null, new short[]{38, 9, 10, 88, 83}, new Object[]{"tahoma_bold_10", "/s-checkBoxOn.png", "/s-checkBoxOff.png", new FontAwareTextItem(), new Integer(3)}),
						new PropertyBag("menuscreen", 2051, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(3), PropertyBag.TRUE}),
						new PropertyBag("maincommand", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("menuscreenfocused", 0, null, null, new short[]{38, 59, 88}, new Object[]{"tahoma_bold_10", new ScaledValue(60, false), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlist", 2050, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), PropertyBag.FALSE}),
						new PropertyBag("maincommandlist", 0, null, null, new short[]{38, 286, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistfocused", 0, null, null, new short[]{38, 286, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistleft", 2049, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), PropertyBag.FALSE}),
						new PropertyBag("maincommandlistleft", 2049, null, null, new short[]{38, 286, 7, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new Integer(0), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistleftfocused", 2049, null, null, new short[]{38, 286, 7, 88}, new Object[]{"tahoma_bold_10", new Integer(5), new Integer(0), new FontAwareTextItem()}),
						new PropertyBag("centerblackstring", 2051, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightblackstring", 2050, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("leftblackstring", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("centerstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("centertitlestringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("righttitlestringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("leftstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("contentleftstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("contentrightstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("iconleftstring", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("iconrightstring", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("leftalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("rightboldalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("leftboldalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahfarsitextfield", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("sepahfarsitextfieldfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("gaugestyle", 0, null, null, new short[]{271}, new Object[]{new Integer(5)}),
						new PropertyBag("detailitemleftstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("detailitemleftstylefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitleleft", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitleleftfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyleft", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyleftfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("detailitemrightstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("detailitemrightstylefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitleright", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helptitlerightfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyright", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("helpbodyrightfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_10", new FontAwareTextItem()}),
						new PropertyBag("fulldatestyle", 0, null, null, new short[]{3, 1}, new Object[]{sepahlabel, fulldatestylefocused}),
						new PropertyBag("fulldatestylefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("simpledatestyle", 0, null, null, new short[]{3, 1}, new Object[]{sepahlabel, simpledatestylefocused}),
						new PropertyBag("simpledatestylefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("centeredcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", centeredcellfocused, new FontAwareTextItem()}),
						new PropertyBag("centeredcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("parenttitle", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", parenttitlefocused, new FontAwareTextItem()}),
						new PropertyBag("parenttitlefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("equalitemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", equalitemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("equalitemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("equalitemcellheader", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", equalitemcellheaderfocused, new FontAwareTextItem()}),
						new PropertyBag("equalitemcellheaderfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("threeitemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", threeitemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("threeitemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("threeitemcellheader", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", threeitemcellheaderfocused, new FontAwareTextItem()}),
						new PropertyBag("threeitemcellheaderfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("positivedebititemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", positivedebititemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("positivedebititemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()}),
						new PropertyBag("negativedebititemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tahoma_bold_10", negativedebititemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("negativedebititemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tahoma_bold_10", new FontAwareTextItem()})
				});
		// Applies to screens at least 300 pixels in both directions, so it can never match
		// together with the first two groups, whose limits are below 300. The same definition
		// appears on both sides of the comma, and matchesMediaQuery stops at the first piece that
		// matches. This group also names landscape and focused variants the other groups leave
		// alone, such as keyboardviewdisplaylandscape and sepahtextfieldlandscape.
		applyStyleOverrides("(min-device-width: 300px) and (min-device-height: 300px) , (min-device-width: 300px) and (min-device-height: 300px)", new PropertyBag[]
				{
						new PropertyBag("keyboardviewdisplay", 0, null, null, new short[]{38, 1, 397, 88}, new Object[]{"tehran_bold_22", keyboardviewdisplayfocused, keyboardviewdisplaylandscape, new FontAwareTextItem()}),
						new PropertyBag("keyboardviewdisplayfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keyboardviewdisplaylandscape", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keysimple", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keysimplelandscape", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keynumber", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keynumberlandscape", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keymode", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keymodelandscape", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("keyboardtitle", 0, null, null, new short[]{38, 397, 88}, new Object[]{"tehran_bold_22", keyboardtitlelandscape, new FontAwareTextItem()}),
						new PropertyBag("keyboardtitlelandscape", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahlabel", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("fulldatestyle", 0, null, null, new short[]{3, 1, 397}, new Object[]{sepahlabel, fulldatestylefocused, fulldatestylelandscape}),
						new PropertyBag("fulldatestylefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("fulldatestylelandscape", 0, null, null, new short[]{3, 1}, new Object[]{sepahlabel, fulldatestylelandscapefocused}),
						new PropertyBag("fulldatestylelandscapefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("simpledatestyle", 0, null, null, new short[]{3, 1, 397}, new Object[]{sepahlabel, simpledatestylefocused, simpledatestylelandscape}),
						new PropertyBag("simpledatestylefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("simpledatestylelandscape", 0, null, null, new short[]{3, 1}, new Object[]{sepahlabel, simpledatestylelandscapefocused}),
						new PropertyBag("simpledatestylelandscapefocused", 0, null, null, new short[]{3}, new Object[]{sepahlabel}),
						new PropertyBag("scrollbar", 0, null, null, new short[]{119}, new Object[]{new ScaledValue(6, false)}),
						new PropertyBag("sepahtitle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahleftcommand", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahrightcommand", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahlabelleft", 2049, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("mainscreen", 0, null, null, new short[]{117, 2, 397}, new Object[]{sepahmenubar, sepahtitle, mainscreenlandscape}),
						new PropertyBag("mainscreenlandscape", 0, null, null, new short[]{117, 2}, new Object[]{sepahmenubar, sepahtitle}),
						new PropertyBag("sepahlistitem", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahlistitemfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahreportlistitem", 0, null, new RectangleBorder(0, 1), new short[]{38, -10, -9, 88}, new Object[]{"tehran_bold_22", new ScaledValue(8, false), new ScaledValue(8, false), new FontAwareTextItem()}),
						new PropertyBag("sepahreportlistitemfocused", 0, null, new RectangleBorder(0, 1), new short[]{38, -10, -9, 88}, new Object[]{"tehran_bold_22", new ScaledValue(8, false), new ScaledValue(8, false), new FontAwareTextItem()}),
						new PropertyBag("sepahtextfield", 0, null, null, new short[]{3, 38, 397, 88}, new Object[]{sepahlabel, "tehran_bold_22", sepahtextfieldlandscape, new FontAwareTextItem()}),
						new PropertyBag("sepahtextfieldfocused", 0, null, null, new short[]{3, 38, 88}, new Object[]{sepahlabel, "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahtextfieldlandscape", 0, null, null, new short[]{3, 38, -2, -3, 1, 88}, new Object[]{sepahlabel, "tehran_bold_22", new ScaledValue(10, true), new ScaledValue(10, true), sepahtextfieldlandscapefocused, new FontAwareTextItem()}),
						new PropertyBag("sepahtextfieldlandscapefocused", 0, null, null, new short[]{3, 38, -2, -3, 88}, new Object[]{sepahlabel, "tehran_bold_22", new ScaledValue(10, true), new ScaledValue(10, true), new FontAwareTextItem()}),
						new PropertyBag("sepahpassword", 0, null, null, new short[]{3, -15, 397}, new Object[]{sepahlabel, new Integer(16), sepahpasswordlandscape}),
						new PropertyBag("sepahpasswordfocused", 0, null, null, new short[]{3, -15}, new Object[]{sepahlabel, new Integer(16)}),
						new PropertyBag("sepahpasswordlandscape", 0, null, null, new short[]{3, -15, -2, -3, 1}, new Object[]{sepahlabel, new Integer(16), new ScaledValue(10, true), new ScaledValue(10, true), sepahpasswordlandscapefocused}),
						new PropertyBag("sepahpasswordlandscapefocused", 0, null, null, new short[]{3, -15, -2, -3}, new Object[]{sepahlabel, new Integer(16), new ScaledValue(10, true), new ScaledValue(10, true)}),
						new PropertyBag("choicegroup", 0, null, null, new short[]{38, 397, 88}, new Object[]{"tehran_bold_22", choicegrouplandscape, new FontAwareTextItem()}),
						new PropertyBag("choicegroupfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("choicegrouplandscape", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", choicegrouplandscapefocused, new FontAwareTextItem()}),
						new PropertyBag("choicegrouplandscapefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("popup", 0, null, null, new short[]{13, 38, 397, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", popuplandscape, new FontAwareTextItem()}),
						new PropertyBag("popupfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("popuplandscape", 0, null, null, new short[]{13, 38, 1, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", popuplandscapefocused, new FontAwareTextItem()}),
						new PropertyBag("popuplandscapefocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("popupleftlayout", 0, null, null, new short[]{13, 38, 397, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", popupleftlayoutlandscape, new FontAwareTextItem()}),
						new PropertyBag("popupleftlayoutfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("popupleftlayoutlandscape", 0, null, null, new short[]{13, 38, 1, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", popupleftlayoutlandscapefocused, new FontAwareTextItem()}),
						new PropertyBag("popupleftlayoutlandscapefocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("popuprightlayout", 0, null, null, new short[]{13, 38, 397, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", popuprightlayoutlandscape, new FontAwareTextItem()}),
						new PropertyBag("popuprightlayoutfocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("popuprightlayoutlandscape", 0, null, null, new short[]{13, 38, 1, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", popuprightlayoutlandscapefocused, new FontAwareTextItem()}),
						new PropertyBag("popuprightlayoutlandscapefocused", 0, null, null, new short[]{13, 38, 88}, new Object[]{"/l-arrow.png", "tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitem", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemfocused", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemright", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("radiobuttonitemrightfocused", 0, null, null, new short[]{38, 11, 12, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("checkboxitemright", 0, null, null, new short[]{38, 9, 10, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("checkboxitemrightfocused", 0, null, null, new short[]{38, 9, 10, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("checkboxitemleft", 0, null, null, new short[]{38, 9, 10, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("checkboxitemleftfocused", 0, null, null, new short[]{38, 9, 10, 88}, new Object[]{"tehran_bold_22", "/l-checkBoxOn.png", "/l-checkBoxOff.png", new FontAwareTextItem()}),
						new PropertyBag("maincommand", 0, null, null, new short[]{38, 59, 88}, new Object[]{"tehran_bold_18", new ScaledValue(150, false), new FontAwareTextItem()}),
						new PropertyBag("menuscreen", 0, null, null, new short[]{117, 2, 38, 397, 88}, new Object[]{sepahmenubar, sepahtitle, "tehran_bold_18", menuscreenlandscape, new FontAwareTextItem()}),
						new PropertyBag("menuscreenlandscape", 0, null, null, new short[]{117, 2, 38, 88}, new Object[]{sepahmenubar, sepahtitle, "tehran_bold_18", new FontAwareTextItem()}),
						new PropertyBag("menuscreenfocused", 0, null, null, new short[]{117, 2, 38, 59, 88}, new Object[]{sepahmenubar, sepahtitle, "tehran_bold_18", new ScaledValue(150, false), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlist", 2050, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), PropertyBag.FALSE}),
						new PropertyBag("maincommandlist", 0, null, null, new short[]{38, 286, 88}, new Object[]{"tehran_bold_22", new Integer(20), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistfocused", 0, null, null, new short[]{38, 286, 88}, new Object[]{"tehran_bold_22", new Integer(20), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistleft", 2049, null, null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), PropertyBag.FALSE}),
						new PropertyBag("maincommandlistleft", 2049, null, null, new short[]{38, 286, 7, 88}, new Object[]{"tehran_bold_22", new Integer(20), new Integer(0), new FontAwareTextItem()}),
						new PropertyBag("menuscreenlistleftfocused", 2049, null, null, new short[]{38, 286, 7, 88}, new Object[]{"tehran_bold_22", new Integer(20), new Integer(0), new FontAwareTextItem()}),
						new PropertyBag("centerblackstring", 2051, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("rightblackstring", 2050, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("leftblackstring", 2049, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("centerstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("centertitlestringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("rightstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("righttitlestringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("leftstringstyle", 2049, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("contentleftstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("contentrightstringstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("iconleftstring", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("iconrightstring", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("rightalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("leftalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("rightboldalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("leftboldalertstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("sepahfarsitextfield", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("sepahfarsitextfieldfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("gaugestyle", 0, null, null, new short[]{271}, new Object[]{new Integer(15)}),
						new PropertyBag("detailitemleftstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("detailitemleftstylefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("helptitleleft", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("helptitleleftfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("helpbodyleft", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("helpbodyleftfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("detailitemrightstyle", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("detailitemrightstylefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("helptitleright", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("helptitlerightfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("helpbodyright", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("helpbodyrightfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_22", new FontAwareTextItem()}),
						new PropertyBag("centeredcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", centeredcellfocused, new FontAwareTextItem()}),
						new PropertyBag("centeredcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("parenttitle", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", parenttitlefocused, new FontAwareTextItem()}),
						new PropertyBag("parenttitlefocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("equalitemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", equalitemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("equalitemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("equalitemcellheader", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", equalitemcellheaderfocused, new FontAwareTextItem()}),
						new PropertyBag("equalitemcellheaderfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("threeitemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", threeitemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("threeitemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("threeitemcellheader", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", threeitemcellheaderfocused, new FontAwareTextItem()}),
						new PropertyBag("threeitemcellheaderfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("positivedebititemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", positivedebititemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("positivedebititemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()}),
						new PropertyBag("negativedebititemcell", 0, null, null, new short[]{38, 1, 88}, new Object[]{"tehran_bold_22", negativedebititemcellfocused, new FontAwareTextItem()}),
						new PropertyBag("negativedebititemcellfocused", 0, null, null, new short[]{38, 88}, new Object[]{"tehran_bold_22", new FontAwareTextItem()})
				});
	}

	/**
	 * Merges each override bag into the registered bag of the same name, but only when the query
	 * matches. A name with no registered bag is skipped without error. A non-null handler or owner
	 * replaces the registered one. Keys are put one by one, so keys the override lacks keep their
	 * old values, and keys the registered bag lacks are added.
	 */
	private static void applyStyleOverrides(String query, PropertyBag[] styles)
	{
		if (matchesMediaQuery(query))
		{
			int count = styles.length;
			for (int i = 0; i < count; i++)
			{
				PropertyBag additionalStyle = styles[i];
				String styleName = additionalStyle.name;
				PropertyBag currentStyle = (PropertyBag) StyleRegistry.styleMap.get(styleName);
				if (currentStyle == null)
				{
					// fall back to the lower-case style name
					currentStyle = (PropertyBag) StyleRegistry.styleMap.get(styleName.toLowerCase());
				}
				// A name with no registered bag, exact or lower-cased, is dropped here; the
				// override bag itself is never put into styleMap.
				if (currentStyle != null)
				{
					if (additionalStyle.handler != null)
					{
						currentStyle.handler = additionalStyle.handler;
					}
					if (additionalStyle.owner != null)
					{
						currentStyle.owner = additionalStyle.owner;
					}
					// When getKeys returns null the put loop is skipped, so only the handler and
					// owner can change.
					short[] keys = additionalStyle.getKeys();
					if (keys != null)
					{
						Object[] values = additionalStyle.getValues();
						// The loop runs over the values array and reads keys at the same position,
						// so each override must have key and value arrays of equal length in
						// matching order; a shorter keys array would throw
						// ArrayIndexOutOfBoundsException.
						int valueCount = values.length;
						for (int j = 0; j < valueCount; j++)
						{
							// put changes the shared bag in place, so alias fields, styleMap
							// entries, cached findStyle entries and other bags that store this bag
							// all see the new value at once.
							currentStyle.put(keys[j], values[j]);
						}
					}
				}
			}
		}
	}

	// a query may hold several comma separated media definitions; one match is enough
	private static boolean matchesMediaQuery(String query)
	{
		// Stays false unless some piece matches.
		boolean result = false;
		// ChequeBookInfo.splitText cuts the query at each comma. Any whitespace it leaves around a
		// piece is skipped by evaluateMediaQuery, which treats spaces as separators.
		String[] mediaDefinitions = ChequeBookInfo.splitText(query, ",");
		int count = mediaDefinitions.length;
		// One buffer serves every piece. evaluateMediaQuery empties it on entry, so no piece sees
		// another's characters.
		StringBuffer symbolBuff = new StringBuffer();
		for (int i = 0; i < count; i++)
		{
			String definition = mediaDefinitions[i];
			try
			{
				// The first matching piece ends the loop, so the result is true if any
				// comma-separated piece matches. If every piece fails or throws, the result stays
				// false.
				boolean success = evaluateMediaQuery(definition, symbolBuff);
				if (success)
				{
					result = true;
					break;
				}
			} catch (Exception e)
			{
				// A piece that throws is reported through Injected.handleCatchThrowable and counts
				// as not matching, and the next piece is still tried. Examples: a
				// NumberFormatException from a value like "abcpx", or an ArithmeticException from
				// an aspect-ratio test when the screen height is 0.
				Injected.handleCatchThrowable(e);
			}
		}
		return result;
	}

	/**
	 * Evaluates a single media definition such as
	 * "(max-device-width: 176px) and (max-device-height: 220px)" against this device.
	 *
	 * @param query the media definition
	 * @param symbolBuff a temporary buffer for collecting symbols
	 * @return true when the definition applies to this device
	 */
	private static boolean evaluateMediaQuery(String query, StringBuffer symbolBuff)
	{
		// Starts from an empty buffer, so characters left from an earlier use cannot end up at the
		// front of the first symbol.
		symbolBuff.delete(0, symbolBuff.length());
		// Screen size is read on each call, so the same query can give another answer once
		// MainCanvas reports a different size.
		int screenWidth = MainCanvas.getScreenWidth();
		int screenHeight = MainCanvas.getScreenHeight();
		// Parser state. isNot flips the final answer; mayBeMediaType is true until the first real
		// symbol; the min and max flags and attribute carry a feature name over to its value;
		// insideBracket marks that the next symbol is a feature name; hasColon records a ':' seen
		// since the last "and".
		boolean isNot = false;
		boolean mayBeMediaType = true;
		// result starts true, so a definition with no symbols at all, such as an empty string,
		// matches.
		boolean result = true;
		boolean minConstraint = false;
		boolean maxConstraint = false;
		String attribute = null;
		boolean insideBracket = false;
		boolean hasColon = false;
		int lastIndex = query.length() - 1;
		for (int i = 0; i <= lastIndex; i++)
		{
			char currentChar = query.charAt(i);
			// Spaces and ')' end a symbol. Any other character either sets a flag or is collected
			// into the buffer.
			if (currentChar != ' ' && currentChar != ')')
			{
				if (currentChar == '(')
				{
					insideBracket = true;
				} else if (currentChar == ':')
				{
					// The ':' only sets a flag and does not end the symbol, so the feature name is
					// closed by the space after the colon. Written without that space,
					// "(max-width:176px)" collects "max-width176px" as one symbol.
					hasColon = true;
				} else
				{
					symbolBuff.append(currentChar);
				}
				// On any character but the last, the loop moves on. On the last character it falls
				// through, so a symbol not followed by a space or ')' is still evaluated, as in
				// the bare query "screen".
				if (i < lastIndex)
				{
					continue;
				}
			}
			// Separators in a row, such as the space after ')', arrive here with an empty buffer
			// and are ignored.
			if (symbolBuff.length() > 0)
			{
				// Symbols are compared in lower case, so "AND" and "Screen" work; the buffer is
				// emptied at once so the next symbol starts clean.
				String symbol = symbolBuff.toString().toLowerCase();
				symbolBuff.delete(0, symbolBuff.length());
				// A leading "only" is dropped and leaves mayBeMediaType true, so the symbol after
				// it is still read as the media type.
				if (!mayBeMediaType || !"only".equals(symbol))
				{
					// A leading "not" also keeps mayBeMediaType true and only flips the answer at
					// the end. A "not" later in the text is handled like any other symbol.
					if (mayBeMediaType && "not".equals(symbol))
					{
						isNot = true;
					} else
					{
						// The first real symbol is a media type when it is outside brackets, or
						// the first feature name when it is inside them.
						if (mayBeMediaType)
						{
							mayBeMediaType = false;
							if (!insideBracket)
							{
								// touchscreen asks LinkedValue whether pointer input exists and
								// also prints the answer to standard output.
								if ("touchscreen".equals(symbol))
								{
									result = LinkedValue.hasPointerInput();
									System.out.println("found touchscreen, result=" + result);
									continue;
								}
								// all and screen keep the current result, and any other media type
								// sets it false. The continue skips the early-exit test below, so
								// later features still run and assign result.
								if (!"all".equals(symbol) && !"screen".equals(symbol))
								{
									result = false;
								}
								continue;
							}
						}
						// "and" resets the colon and the min/max flags so the next bracket starts
						// fresh. attribute is not cleared, but it is assigned again when the next
						// feature name arrives.
						if ("and".equals(symbol))
						{
							hasColon = false;
							minConstraint = false;
							maxConstraint = false;
						} else
						{
							// Inside brackets the symbol is a feature name. The prefixes min- and
							// max- are both four characters long, so substring(4) leaves the bare
							// name: "max-device-width" gives device-width with maxConstraint set.
							if (insideBracket)
							{
								if (symbol.startsWith("min-"))
								{
									minConstraint = true;
									attribute = symbol.substring(4);
								} else if (symbol.startsWith("max-"))
								{
									maxConstraint = true;
									attribute = symbol.substring(4);
								} else
								{
									attribute = symbol;
								}
								// No colon by the time the name closes means the bracket held only
								// a name, as in "(color)", where the ')' itself closes the name. A
								// bare color tests getPlatformFlags() > 2, and any other bare name
								// fails.
								if (!hasColon)
								{
									// a feature without a value, like (color)
									if ("color".equals(attribute))
									{
										result = MainCanvas.getInstance().getPlatformFlags() > 2;
									} else
									{
										result = false;
									}
								}
								// Clearing insideBracket sends the next symbol, the value after
								// the colon, to the value branch.
								insideBracket = false;
							} else if (hasColon)
							{
								int value = -1;
								// Only values ending in px are parsed, so "176px" gives 176. Any
								// other value leaves value at -1, so for any non-negative size a
								// width or height test with min passes and a test with max or an
								// exact value fails.
								if (symbol.endsWith("px"))
								{
									value = Integer.parseInt(symbol.substring(0, symbol.length() - 2));
								}
								// width and device-width are treated the same and both compare
								// MainCanvas.getScreenWidth. For example, max at 176 on a 128-wide
								// screen gives 128 <= 176, which is true.
								if ("width".equals(attribute) || "device-width".equals(attribute))
								{
									if (minConstraint)
									{
										result = (screenWidth >= value);
									} else if (maxConstraint)
									{
										result = (screenWidth <= value);
									} else
									{
										result = (screenWidth == value);
									}
								} else if ("height".equals(attribute) || "device-height".equals(attribute))
								{
									if (minConstraint)
									{
										result = (screenHeight >= value);
									} else if (maxConstraint)
									{
										result = (screenHeight <= value);
									} else
									{
										result = (screenHeight == value);
									}
								} else if ("orientation".equals(attribute))
								{
									if ("landscape".equals(symbol))
									{
										result = (screenWidth > screenHeight);
									} else if ("portrait".equals(symbol))
									{
										result = (screenHeight >= screenWidth);
									}
								} else if ("aspect-ratio".equals(attribute) || "device-aspect-ratio".equals(attribute))
								{
									int pos = symbol.indexOf('/');
									if (pos != -1)
									{
										int numerator = Integer.parseInt(symbol.substring(0, pos));
										int denominator = Integer.parseInt(symbol.substring(pos + 1));
										// compare the ratios as 8 bit fixed point values
										int frac = (screenWidth << 8) / screenHeight;
										int expectedFrac = (numerator << 8) / denominator;

										if (minConstraint)
										{
											result = (frac >= expectedFrac);
										} else if (maxConstraint)
										{
											result = (frac <= expectedFrac);
										} else
										{
											if (frac == expectedFrac)
											{
												result = true;
											}
											else
											{
												result = false;
											}
										}
									} else
									{
										result = false;
									}
								} else if ("color".equals(attribute))
								{
									int colorCount = MainCanvas.getInstance().getPlatformFlags();
									int expectedValue = 1 << Integer.parseInt(symbol);
									if (minConstraint)
									{
										result = (colorCount >= expectedValue);
									} else if (maxConstraint)
									{
										result = (colorCount <= expectedValue);
									} else
									{
										result = (colorCount == expectedValue);
									}
								} else if ("vendor".equals(attribute))
								{
									// The vendor test ignores the min and max flags; only equality
									// of the value with the device's name is checked.
									String deviceVendor;
									// The id from LinkedValue.getDeviceType() maps to a fixed name.
									// -1, and any id outside 1 to 10, give null, which is then
									// matched as "unknown".
									switch (LinkedValue.getDeviceType())
									{
										case -1:
											deviceVendor = null;
											break;
										case 1:
											deviceVendor = "Nokia";
											break;
										case 2:
											deviceVendor = "Samsung";
											break;
										case 3:
											deviceVendor = "LG";
											break;
										case 4:
											deviceVendor = "Sony Ericsson";
											break;
										case 5:
											deviceVendor = "Motorola";
											break;
										case 6:
											deviceVendor = "ZTE";
											break;
										case 7:
											deviceVendor = "Acter";
											break;
										case 8:
											deviceVendor = "Alcatel";
											break;
										case 9:
											deviceVendor = "BlackBerry";
											break;
										case 10:
											deviceVendor = "Sagem";
											break;
										default:
											deviceVendor = null;
											break;
									}
									result = symbol.equals((deviceVendor == null ? "unknown" : deviceVendor.toLowerCase()));
								}
							}
							// Any feature name or value that leaves result false ends the scan
							// early. The rest of the text is not read, and isNot is still applied
							// below.
							if (!result)
							{
								break;
							}
						}
					}
				}
			}
		}

		// "not" flips the final outcome, including a false caused by an unknown media type, so
		// "not print" matches every screen.
		if (isNot)
		{
			result = !result;
		}
		return result;
	}

	/**
	 * Builds the first part of the bags. Several of them, such as the focused and pressed key
	 * faces, are later stored inside bags built by initKeyStyles and registerStyleAliases, so this
	 * method must run first. Each PropertyBag pairs a short key array with a value array, position
	 * by position.
	 */
	private final static void initBaseStyles()
	{
		// Empty arrays, not null ones, so the default bag starts with no entries. findStyle and
		// findStyleFor fall back to it, and it is registered under "default".
		defaultStyle = new PropertyBag("default", 0, null, null, new short[0], new Object[0]);
		// Built with null key and value arrays, unlike defaultStyle's empty ones; keylandscape,
		// keyspacelandscape and keyboardleftcommand are built the same way.
		keydeletelandscape = new PropertyBag("keydeletelandscape", 0, null, null, null, null);
		// Stores no other bag and no shared drawing object, so a put on it affects only this
		// style.
		keyboardviewheader = new PropertyBag("keyboardviewheader", 0, null, null, new short[]{4, -6, 381},
		  new Object[]{new Integer(2), new ScaledValue(0, false), PropertyBag.TRUE});
		// Each browser bag holds a single FALSE value under key 209, plus extra entries for some.
		// Each has its own arrays, so changing one browser style does not touch the others.
		browseroptionitem = new PropertyBag("browseroptionitem", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		// leftblackstring is named in all three override groups. On a resized screen its entries
		// under keys 38 and 88 are replaced, while the entry under -17 keeps the value set here.
		leftblackstring = new PropertyBag("leftblackstring", 2049, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		browsertext = new PropertyBag("browsertext", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		// rightstringstyle backs rtlTextStyle, rightStyle and farsiBodyStyle. Each override group
		// replaces its 38 and 88 entries and leaves -17.
		rightstringstyle = new PropertyBag("rightstringstyle", 2050, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		browserchoicegroupexclusive = new PropertyBag("browserchoicegroupexclusive", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		browsertextcode = new PropertyBag("browsertextcode", 0, null, null, new short[]{209, -16}, new Object[]{PropertyBag.FALSE, new Integer(32)});
		keylandscape = new PropertyBag("keylandscape", 0, null, null, null, null);
		// contentrightstringstyle and contentleftstringstyle have identical arguments except the
		// second number. Each builds its own CornerBorder and SlideAnimation, so they share no
		// animation or border object. branchHeaderStyle is an alias for this bag.
		contentrightstringstyle = new PropertyBag("contentrightstringstyle", 2050, null, new CornerBorder(-16766637, 268446035, 5, 4),
		  new short[]{39, -4, -6, 38, -17, 88},
		  new Object[]{new SlideAnimation(), new ScaledValue(10, false), new ScaledValue(5, true), "tahoma_14", new CachedInt(16777215, false),
		  new FontAwareTextItem()});
		browserchoicegroupmultiple = new PropertyBag("browserchoicegroupmultiple", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		// centertitlestringstyle backs ITEM_STYLE, headerTextStyle and plainStyle. Its -17 value,
		// 10092543, is the same number the scrollbar and righttitlestringstyle use, where the
		// other string styles here use 16777215.
		centertitlestringstyle = new PropertyBag("centertitlestringstyle", 2051, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(10092543, false), new FontAwareTextItem()});
		// iconcontainer and iconcontainerright differ only in their second argument, 1 against 2,
		// and back featureLeftPanelStyle and featureRightPanelStyle.
		iconcontainer = new PropertyBag("iconcontainer", 1, null, null, new short[]{4}, new Object[]{new Integer(2)});
		rightblackstring = new PropertyBag("rightblackstring", 2050, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		keyspacelandscape = new PropertyBag("keyspacelandscape", 0, null, null, null, null);
		browseroption = new PropertyBag("browseroption", 2049, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		// title is built from the same arguments as sepahtitle but is a separate bag. The screen
		// bags and the override groups refer to sepahtitle, so title keeps these values on every
		// screen.
		title = new PropertyBag("title", 2051, new GradientLine(6724095, 6724095, 0, 0, 100, true), separatorLine, new short[]{-6, 38, -17, 88},
		  new Object[]{new ScaledValue(4, false), "tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		// iconleftstring and iconrightstring are both named in every override group, which replace
		// only their 38 and 88 entries.
		iconleftstring = new PropertyBag("iconleftstring", 1, null, null, new short[]{38, -17, -7, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new ScaledValue(3, true), new ScaledValue(3, true), new FontAwareTextItem()});
		// scrollbar's value under 119 is ScaledValue(5, false) here and becomes ScaledValue(6,
		// false) when the third override group matches; the first two groups leave it alone.
		scrollbar = new PropertyBag("scrollbar", 0, null, null, new short[]{119, 120},
		  new Object[]{new ScaledValue(5, false), new CachedInt(10092543, false)});
		browser = new PropertyBag("browser", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		leftboldalertstyle = new PropertyBag("leftboldalertstyle", 2049, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		// keyboard is the bag that keypadStyle aliases, and no override group names it.
		keyboard = new PropertyBag("keyboard", 0, null, null, new short[]{-5, -4, -6},
		  new Object[]{new ScaledValue(3, true), new ScaledValue(3, true), new ScaledValue(0, false)});
		centerblackstring = new PropertyBag("centerblackstring", 2051, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		browsercheckbox = new PropertyBag("browsercheckbox", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		// maincommandlist is aliased as faIconStyle, ICON_STYLE_LEFT_JUSTIFIED and
		// rtlIconItemStyle. Each override group replaces its 38 and 88 entries and its 286 entry,
		// which is Integer(10) here and becomes 5 in the small groups and 20 in the large one.
		maincommandlist = new PropertyBag("maincommandlist", 2050, null, null, new short[]{38, -17, 286, 7, -6, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(10), new Integer(1),
		  new ScaledValue(5, false), new ScaledValue(5, false), new FontAwareTextItem()});
		// maincommand starts with the 10-suffixed font name, unlike most bags here. The third
		// override group replaces the font and sets the 59 entry from ScaledValue(100, false) to
		// ScaledValue(150, false).
		maincommand = new PropertyBag("maincommand", 2051, null, null, new short[]{38, -17, 59, 7, 88},
		  new Object[]{"tahoma_bold_10", new CachedInt(16777215, false), new ScaledValue(100, false), new Integer(2), new FontAwareTextItem()});
		browsertextitalic = new PropertyBag("browsertextitalic", 0, null, null, new short[]{209, -14}, new Object[]{PropertyBag.FALSE, new Integer(2)});
		// leftcommand and rightcommand have the same entries as sepahleftcommand and
		// sepahrightcommand. The menu bars store the sepah versions, which the override groups
		// also change; these two are reached through leftSoftKeyStyle, rightSoftKeyStyle and
		// styleMap.
		leftcommand = new PropertyBag("leftcommand", 1, null, null, new short[]{38, -17, 32712, -10, -7, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new ScaledValue(0, false), new ScaledValue(0, false),
		  new ScaledValue(5, false), new ScaledValue(3, false), new FontAwareTextItem()});
		contentleftstringstyle = new PropertyBag("contentleftstringstyle", 2049, null, new CornerBorder(-16766637, 268446035, 5, 4),
		  new short[]{39, -4, -6, 38, -17, 88},
		  new Object[]{new SlideAnimation(), new ScaledValue(10, false), new ScaledValue(5, true), "tahoma_14", new CachedInt(16777215, false),
		  new FontAwareTextItem()});
		// Same as maincommandlist except for the second constructor number and the value under key
		// 7, which is 0 here and 1 there.
		maincommandlistleft = new PropertyBag("maincommandlistleft", 2049, null, null, new short[]{38, -17, 286, 7, -6, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(10), new Integer(0),
		  new ScaledValue(5, false), new ScaledValue(5, false), new FontAwareTextItem()});
		browserradio = new PropertyBag("browserradio", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		// gaugestyle holds the DotsProgress instance. Its 271 entry, Integer(15) here, is the only
		// value the override groups change; the other eight entries keep these values.
		gaugestyle = new PropertyBag("gaugestyle", 2051, null, null, new short[]{-7, 39, 268, 290, 267, 271, 269, 274, 270},
		  new Object[]{new ScaledValue(8, true), new DotsProgress(), new CachedInt(10092543, false), new Integer(700),
		  new CachedInt(6724095, false), new Integer(15), new Integer(7), new CachedInt(10579, false), new Integer(3)});
		righttitlestringstyle = new PropertyBag("righttitlestringstyle", 2050, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(10092543, false), new FontAwareTextItem()});
		rightboldalertstyle = new PropertyBag("rightboldalertstyle", 2050, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		browsertextbolditalic = new PropertyBag("browsertextbolditalic", 0, null, null, new short[]{209, -14}, new Object[]{PropertyBag.FALSE, new Integer(3)});
		// iconrightstring carries one more ScaledValue than iconleftstring, under key -8, and
		// differs in its second number, 2050 against 1.
		iconrightstring = new PropertyBag("iconrightstring", 2050, null, null, new short[]{38, -17, -7, -8, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new ScaledValue(0, false), new ScaledValue(3, true), new ScaledValue(3, true),
		  new FontAwareTextItem()});
		// The styled browser text bags differ in their -14 value: 1 for browsertextbold, 2 for
		// browsertextitalic and 3 for browsertextbolditalic. browsertextcode has -16 instead.
		browsertextbold = new PropertyBag("browsertextbold", 0, null, null, new short[]{209, -14, -17},
		  new Object[]{PropertyBag.FALSE, new Integer(1), new CachedInt(0, false)});
		rssdescriptionalert = new PropertyBag("rssdescriptionalert", 0, null, null, new short[]{209}, new Object[]{PropertyBag.FALSE});
		leftalertstyle = new PropertyBag("leftalertstyle", 2049, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		iconcontainerright = new PropertyBag("iconcontainerright", 2, null, null, new short[]{4}, new Object[]{new Integer(2)});
		leftstringstyle = new PropertyBag("leftstringstyle", 2049, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		centerstringstyle = new PropertyBag("centerstringstyle", 2051, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		rightcommand = new PropertyBag("rightcommand", 2, null, null, new short[]{-10, -7, -8, -9, 38, -17, 32712, 88},
		  new Object[]{new ScaledValue(0, false), new ScaledValue(5, false), new ScaledValue(5, false), new ScaledValue(3, false), "tahoma_bold_14",
		  new CachedInt(16777215, false), new ScaledValue(0, false), new FontAwareTextItem()});
		rightalertstyle = new PropertyBag("rightalertstyle", 2050, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		// label is registered under "label", but no override group names it, so it keeps these
		// values on every screen.
		label = new PropertyBag("label", 2051, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		// sepahlabelleft carries two TRUE entries, and the override groups replace only its 38 and
		// 88 entries.
		sepahlabelleft = new PropertyBag("sepahlabelleft", 2051, null, null, new short[]{261, 38, -17, 383, -5, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_bold_14", new CachedInt(16777215, false), PropertyBag.TRUE, new ScaledValue(1, true), new FontAwareTextItem()});
		nullstring = new PropertyBag("nullstring", 2050, null, null, new short[]{261}, new Object[]{PropertyBag.TRUE});
		// keydimension and keyspacedimension differ only in the value under key 58:
		// ScaledValue(15, true) against ScaledValue(45, true).
		keydimension = new PropertyBag("keydimension", 0, null, null, new short[]{144, 58},
		  new Object[]{new ScaledValue(15, true), new ScaledValue(15, true)});
		keyspacedimension = new PropertyBag("keyspacedimension", 0, null, null, new short[]{144, 58},
		  new Object[]{new ScaledValue(15, true), new ScaledValue(45, true)});
		// priceinfotable has the same fill, border and entries as priceinfotablechildfocused but
		// is a separate bag. No other bag stores it, so it is reached only by name.
		priceinfotable = new PropertyBag("priceinfotable", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 2), new short[]{-4, 308, 341},
		  new Object[]{new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		// Built before keyboardviewdisplaylandscape, which stores it as a value. If the order were
		// reversed, that bag would hold null, because a static field not yet assigned reads as
		// null.
		keyboardviewdisplaylandscapefocused = new PropertyBag("keyboardviewdisplaylandscapefocused", 2096, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 1),
		  new short[]{261, 369, 412, -2, 32712, 88, 388, 38},
		  new Object[]{PropertyBag.TRUE, new Integer(5), new Integer(1), new ScaledValue(2, true), new ScaledValue(1, true), new FontAwareTextItem(),
		  new Integer(49), "tahoma_14"});
		// The focused and pressed landscape submit bags are built from identical arguments but are
		// separate objects, each with its own RectangleBorder, so a put on one leaves the other
		// unchanged. Both share gradientDarkBlue.
		keyboardviewsubmitlandscapefocused = new PropertyBag("keyboardviewsubmitlandscapefocused", 48, gradientDarkBlue, new RectangleBorder(0, 2),
		  new short[]{261, 145, 59, 32712, 144, 58, 388, -17, -15},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(1, true), new ScaledValue(15, true),
		  new ScaledValue(15, true), new Integer(51), new CachedInt(16777215, false), new Integer(16)});
		keyboardviewsubmitlandscapepressed = new PropertyBag("keyboardviewsubmitlandscapepressed", 48, gradientDarkBlue, new RectangleBorder(0, 2),
		  new short[]{261, 145, 59, 32712, 144, 58, 388, -17, -15},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(1, true), new ScaledValue(15, true),
		  new ScaledValue(15, true), new Integer(51), new CachedInt(16777215, false), new Integer(16)});
		// The space-bar variants share spaceBarComposite, and with it the gradientLightBlue inside
		// it. The pressed variants instead build a fresh ColorFill and RectangleBorder each.
		keyspacesimplefocused = new PropertyBag("keyspacesimplefocused", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{261, 32712, 145, 59, 144, 58},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(70, true), new ScaledValue(10, true),
		  new ScaledValue(70, true)});
		keyspacesimplepressed = new PropertyBag("keyspacesimplepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{261, 32712, 145, 59, 144, 58},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(70, true), new ScaledValue(10, true),
		  new ScaledValue(70, true)});
		// The landscape simple space bags use ScaledValue(7, true) where the portrait ones use 10,
		// and keep 70 for the other size.
		keyspacesimplelandscapepressed = new PropertyBag("keyspacesimplelandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(70, true), new ScaledValue(7, true), new ScaledValue(70, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keyspacesimplelandscapefocused = new PropertyBag("keyspacesimplelandscapefocused", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(70, true), new ScaledValue(7, true), new ScaledValue(70, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		// The wide space bags use 90 where the simple ones use 70, with 10 in portrait and 7 in
		// landscape for the other values.
		keyspacewidefocused = new PropertyBag("keyspacewidefocused", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(90, true), new ScaledValue(10, true), new ScaledValue(90, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keyspacewidepressed = new PropertyBag("keyspacewidepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(90, true), new ScaledValue(10, true), new ScaledValue(90, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keyspacewidelandscapepressed = new PropertyBag("keyspacewidelandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(90, true), new ScaledValue(7, true), new ScaledValue(90, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keyspacewidelandscapefocused = new PropertyBag("keyspacewidelandscapefocused", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(90, true), new ScaledValue(7, true), new ScaledValue(90, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		// Delete keys share arrowLeftComposite. The simple delete bags pair 10 with 20 in portrait
		// and 7 with 20 in landscape; the number delete bags use 15 throughout in portrait and 10
		// in landscape.
		keydeletesimplefocused = new PropertyBag("keydeletesimplefocused", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{261, 32712, 145, 59, 144, 58},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(20, true), new ScaledValue(10, true),
		  new ScaledValue(20, true)});
		keydeletesimplepressed = new PropertyBag("keydeletesimplepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{261, 32712, 145, 59, 144, 58},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(20, true), new ScaledValue(10, true),
		  new ScaledValue(20, true)});
		keydeletesimplelandscapepressed = new PropertyBag("keydeletesimplelandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(7, true), new ScaledValue(20, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keydeletesimplelandscapefocused = new PropertyBag("keydeletesimplelandscapefocused", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(7, true), new ScaledValue(20, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keydeletenumberfocused = new PropertyBag("keydeletenumberfocused", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{261, 145, 59, 144, 58, 32712},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true),
		  new ScaledValue(0, false)});
		keydeletenumberpressed = new PropertyBag("keydeletenumberpressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{261, 145, 59, 144, 58, 32712},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true),
		  new ScaledValue(0, false)});
		keydeletenumberlandscapepressed = new PropertyBag("keydeletenumberlandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		keydeletenumberlandscapefocused = new PropertyBag("keydeletenumberlandscapefocused", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 261, 32712},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), PropertyBag.TRUE,
		  new ScaledValue(0, false)});
		// The focused table-cell bags share the 14-suffixed font name, and some differ in the -17
		// value. Their ScaledValue under 58 is 50 for the equalitemcell and properynamecell
		// variants and 33 for the threeitemcell and debit-cell variants; centeredcellfocused has
		// no 58 entry.
		centeredcellfocused = new PropertyBag("centeredcellfocused", 3, null, null, new short[]{261, 38, -17, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_14", new CachedInt(0, false), new FontAwareTextItem()});
		parenttitlefocused = new PropertyBag("parenttitlefocused", 3, null, null, new short[]{38, -17, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(10092543, false), PropertyBag.TRUE, new FontAwareTextItem()});
		properynamecellfocused = new PropertyBag("properynamecellfocused", 3, null, null, new short[]{38, -17, 58, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(0, false), new ScaledValue(50, true), PropertyBag.TRUE, new FontAwareTextItem()});
		equalitemcellfocused = new PropertyBag("equalitemcellfocused", 3, null, null, new short[]{38, -17, 58, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(0, false), new ScaledValue(50, true), PropertyBag.TRUE, new FontAwareTextItem()});
		equalitemcellheaderfocused = new PropertyBag("equalitemcellheaderfocused", 3, null, null, new short[]{59, 38, -17, 58, 261, 88},
		  new Object[]{new ScaledValue(50, true), "tahoma_14", new CachedInt(10092543, false), new ScaledValue(50, true), PropertyBag.TRUE, new FontAwareTextItem()});
		threeitemcellfocused = new PropertyBag("threeitemcellfocused", 3, null, null, new short[]{38, -17, 58, 309, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(0, false), new ScaledValue(33, true), PropertyBag.TRUE, PropertyBag.TRUE, new FontAwareTextItem()});
		threeitemcellheaderfocused = new PropertyBag("threeitemcellheaderfocused", 3, null, null, new short[]{59, 38, -17, 58, 309, 261, 88},
		  new Object[]{new ScaledValue(33, true), "tahoma_14", new CachedInt(10092543, false), new ScaledValue(33, true), PropertyBag.TRUE, PropertyBag.TRUE,
		  new FontAwareTextItem()});
		// The positive and negative debit focused bags differ only in the -17 value, 32768 against
		// 16711680.
		positivedebititemcellfocused = new PropertyBag("positivedebititemcellfocused", 3, null, null, new short[]{38, -17, 58, 309, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(32768, false), new ScaledValue(33, true), PropertyBag.TRUE, PropertyBag.TRUE, new FontAwareTextItem()});
		negativedebititemcellfocused = new PropertyBag("negativedebititemcellfocused", 3, null, null, new short[]{38, -17, 58, 309, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(16711680, false), new ScaledValue(33, true), PropertyBag.TRUE, PropertyBag.TRUE, new FontAwareTextItem()});
		// sepahmenuitemsmallfocused and sepahmenuitemlargefocused differ only in the font name
		// string. Their base bags in registerStyleAliases differ only in that string and in the
		// focused bag each stores.
		sepahmenuitemsmallfocused = new PropertyBag("sepahmenuitemsmallfocused", 2049, new ColorFill(new CachedInt(10092543, false)), null,
		  new short[]{261, 38, -17, -7, -6, -8, 7, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_bold_10", new CachedInt(16777215, false), new ScaledValue(5, false), new ScaledValue(3, false),
		  new ScaledValue(5, false), new Integer(0), new FontAwareTextItem()});
		sepahmenuitemlargefocused = new PropertyBag("sepahmenuitemlargefocused", 2049, new ColorFill(new CachedInt(10092543, false)), null,
		  new short[]{261, 38, -17, -7, -6, -8, 7, 88},
		  new Object[]{PropertyBag.TRUE, "tehran_bold_22", new CachedInt(16777215, false), new ScaledValue(5, false), new ScaledValue(3, false),
		  new ScaledValue(5, false), new Integer(0), new FontAwareTextItem()});
		// keypressed and keyfocused are shared: key, keydelete, keyabc and key123 all store these
		// same two objects, so a put on keypressed changes it for all four.
		keypressed = new PropertyBag("keypressed", 51, new ColorFill(new CachedInt(0, false)), new RectangleBorder(0, 1),
		  new short[]{-17, -15, 32712, 388, 144, 58},
		  new Object[]{new CachedInt(16777215, false), new Integer(16), new ScaledValue(1, true), new Integer(51),
		  new ScaledValue(15, true), new ScaledValue(15, true)});
		keyfocused = new PropertyBag("keyfocused", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 388, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), new Integer(51), new ScaledValue(15, true),
		  new ScaledValue(15, true)});
		// keyspacepressed and keyspacefocused are stored only by keyspace. Compared with
		// keypressed and keyfocused, they lack the 388 entry and use 45 instead of 15 under 58.
		keyspacepressed = new PropertyBag("keyspacepressed", 51, new ColorFill(new CachedInt(0, false)), new RectangleBorder(0, 1),
		  new short[]{-17, -15, 32712, 144, 58},
		  new Object[]{new CachedInt(16777215, false), new Integer(16), new ScaledValue(1, true), new ScaledValue(15, true),
		  new ScaledValue(45, true)});
		keyspacefocused = new PropertyBag("keyspacefocused", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), new ScaledValue(15, true), new ScaledValue(45, true)});
		// keyrowfocused holds its own RowAnimation, and keyrow builds a second one, so the row and
		// its focused variant share no animation object.
		keyrowfocused = new PropertyBag("keyrowfocused", 3, null, null, new short[]{39, -6}, new Object[]{new RowAnimation(), new ScaledValue(0, false)});
		// Same pattern as the landscape submit pair: identical arguments, separate objects.
		// keyboardviewsubmit stores both.
		keyboardviewsubmitfocused = new PropertyBag("keyboardviewsubmitfocused", 48, gradientDarkBlue, new RectangleBorder(0, 2),
		  new short[]{32712, 144, 58, 388, 145, 59, -17, -15},
		  new Object[]{new ScaledValue(1, true), new ScaledValue(15, true), new ScaledValue(15, true), new Integer(51), new ScaledValue(20, true),
		  new ScaledValue(20, true), new CachedInt(16777215, false), new Integer(16)});
		keyboardviewsubmitpressed = new PropertyBag("keyboardviewsubmitpressed", 48, gradientDarkBlue, new RectangleBorder(0, 2),
		  new short[]{32712, 144, 58, 388, 145, 59, -17, -15},
		  new Object[]{new ScaledValue(1, true), new ScaledValue(15, true), new ScaledValue(15, true), new Integer(51), new ScaledValue(20, true),
		  new ScaledValue(20, true), new CachedInt(16777215, false), new Integer(16)});
		keyboardviewdisplayfocused = new PropertyBag("keyboardviewdisplayfocused", 2096, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 1),
		  new short[]{32712, -2, 88, 388, 369, 412, 38},
		  new Object[]{new ScaledValue(1, true), new ScaledValue(2, true), new FontAwareTextItem(), new Integer(49), new Integer(10),
		  new Integer(1), "tahoma_14"});
		// keysimplefocused uses the shared gradientLightBlue, as do the other simple, number and
		// blank key faces; the pressed variants build their own ColorFill instead.
		keysimplefocused = new PropertyBag("keysimplefocused", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{32712, 38, -17, 88, 388, 145, 59, 144, 58},
		  new Object[]{new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51),
		  new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true)});
		keysimplepressed = new PropertyBag("keysimplepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, 32712, 88, 388, 145, 59, 144, 58},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new ScaledValue(0, false), new FontAwareTextItem(), new Integer(51),
		  new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true)});
		keysimplelandscapepressed = new PropertyBag("keysimplelandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, 145, 59, 144, 58, 32712, 88, 388},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true),
		  new ScaledValue(10, true), new ScaledValue(0, false), new FontAwareTextItem(), new Integer(51)});
		keysimplelandscapefocused = new PropertyBag("keysimplelandscapefocused", 51, gradientLightBlue, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(0, false),
		  "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		keynumberfocused = new PropertyBag("keynumberfocused", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(0, false),
		  "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		keynumberpressed = new PropertyBag("keynumberpressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, 145, 59, 144, 58, 32712, 88, 388},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true),
		  new ScaledValue(15, true), new ScaledValue(0, false), new FontAwareTextItem(), new Integer(51)});
		keynumberlandscapepressed = new PropertyBag("keynumberlandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, 145, 59, 144, 58, 32712, 88, 388},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true),
		  new ScaledValue(10, true), new ScaledValue(0, false), new FontAwareTextItem(), new Integer(51)});
		keynumberlandscapefocused = new PropertyBag("keynumberlandscapefocused", 51, gradientLightBlue, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(0, false),
		  "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		// keyshiftfocused uses arrowTopComposite, the only composite built on the arrowtop image;
		// keyshiftpressed next to it gets a fresh fill.
		keyshiftfocused = new PropertyBag("keyshiftfocused", 51, arrowTopComposite, new RectangleBorder(0, 1), new short[]{32712, 145, 59, 144, 58, -17, -15, 388},
		  new Object[]{new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true),
		  new CachedInt(0, false), new Integer(16), new Integer(51)});
		keyshiftpressed = new PropertyBag("keyshiftpressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{32712, 145, 59, 144, 58, -17, -15, 388},
		  new Object[]{new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true),
		  new CachedInt(0, false), new Integer(16), new Integer(51)});
		// keyshiftlandscapepressed is the last bag here. Its focused partner is the first bag in
		// initKeyStyles, and keyshiftlandscape, which stores both, is built in
		// registerStyleAliases. The split works only because the static block calls the three
		// methods in that order.
		keyshiftlandscapepressed = new PropertyBag("keyshiftlandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{145, 59, 144, 58, 32712, -17, -15, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(0, false),
		  new CachedInt(0, false), new Integer(16), new Integer(51)});
	}

	/**
	 * Continues the build. The remaining focused and pressed variants come first, then the text,
	 * password, popup, date and screen bags that store them, and finally base bags such as
	 * keymode, keyspace and keyshift.
	 */
	private final static void initKeyStyles()
	{
		keyshiftlandscapefocused = new PropertyBag("keyshiftlandscapefocused", 51, arrowTopComposite, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 32712, -17, -15, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(0, false),
		  new CachedInt(0, false), new Integer(16), new Integer(51)});
		// The mode-key bags use gradientBlueAlt and ScaledValue 20 for two of their sizes, where
		// the simple keys use 10.
		keymodefocused = new PropertyBag("keymodefocused", 51, gradientBlueAlt, new RectangleBorder(0, 1), new short[]{32712, 38, -17, 88, 388, 145, 59, 144, 58},
		  new Object[]{new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51),
		  new ScaledValue(10, true), new ScaledValue(20, true), new ScaledValue(10, true), new ScaledValue(20, true)});
		keymodepressed = new PropertyBag("keymodepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, 32712, 88, 388, 145, 59, 144, 58},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new ScaledValue(0, false), new FontAwareTextItem(), new Integer(51),
		  new ScaledValue(10, true), new ScaledValue(20, true), new ScaledValue(10, true), new ScaledValue(20, true)});
		keymodelandscapepressed = new PropertyBag("keymodelandscapepressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, 145, 59, 144, 58, 32712, 88, 388},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(7, true),
		  new ScaledValue(20, true), new ScaledValue(0, false), new FontAwareTextItem(), new Integer(51)});
		keymodelandscapefocused = new PropertyBag("keymodelandscapefocused", 51, gradientBlueAlt, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(0, false),
		  "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		// keyclear's pressed and focused bags carry the -15 entry Integer(16), like the plain key
		// bags.
		keyclearpressed = new PropertyBag("keyclearpressed", 51, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{38, -17, -15, 32712, 88, 388, 144, 58},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new Integer(16), new ScaledValue(1, true), new FontAwareTextItem(),
		  new Integer(51), new ScaledValue(15, true), new ScaledValue(15, true)});
		keyclearfocused = new PropertyBag("keyclearfocused", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{32712, 38, -17, -15, 88, 388, 144, 58},
		  new Object[]{new ScaledValue(1, true), "tahoma_14", new CachedInt(16777215, false), new Integer(16), new FontAwareTextItem(),
		  new Integer(51), new ScaledValue(15, true), new ScaledValue(15, true)});
		keyblankfocused = new PropertyBag("keyblankfocused", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{32712, 38, -17, 145, 59, 144, 58, 88},
		  new Object[]{new ScaledValue(0, true), "tahoma_14", new CachedInt(16777215, false), new ScaledValue(10, true), new ScaledValue(10, true),
		  new ScaledValue(10, true), new ScaledValue(10, true), new FontAwareTextItem()});
		keyblanklandscapefocused = new PropertyBag("keyblanklandscapefocused", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 32712, 38, -17, 88},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(0, true),
		  "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		// sepahreportlistitemfocused builds its own LineSeparator from the arguments the base
		// sepahreportlistitem also uses. The override groups change both bags' -10 and -9
		// ScaledValues from 4 here to 2 in the small groups and 8 in the large one.
		sepahreportlistitemfocused = new PropertyBag("sepahreportlistitemfocused", 2051, gradientPale, new LineSeparator(10092543, 1),
		  new short[]{38, -17, 7, 32712, -10, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new Integer(1), new ScaledValue(0, false), new ScaledValue(4, false),
		  new ScaledValue(4, false), new FontAwareTextItem()});
		// The check-box image paths appear twice, under keys 9 and 10 and again under 11 and 12.
		// For the check-box bags, the override groups replace the paths under 9 and 10 only, so
		// the 11 and 12 entries keep the paths set here.
		checkboxitemrightfocused = new PropertyBag("checkboxitemrightfocused", 2050, gradientPale, null,
		  new short[]{9, 10, 421, 88, 83, 38, -5, -4, -10, -7, -9, 11, 12},
		  new Object[]{"/m-checkBoxOn.png", "/m-checkBoxOff.png", new Integer(1), new FontAwareTextItem(), new Integer(-6),
		  "tahoma_bold_14", new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true), new ScaledValue(1, true),
		  "/m-checkBoxOn.png", "/m-checkBoxOff.png"});
		// sepahlabel is first assigned here, before any bag that stores it. The date, text-field,
		// password, popup and choice-group bags that follow all hold this one object. The override
		// groups put it again into the text-field, password and date bags and also change
		// sepahlabel's own entries.
		sepahlabel = new PropertyBag("sepahlabel", 2051, null, null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		sepahleftcommand = new PropertyBag("sepahleftcommand", 1, null, null, new short[]{38, -17, 32712, -10, -7, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new ScaledValue(0, false), new ScaledValue(0, false),
		  new ScaledValue(5, false), new ScaledValue(3, false), new FontAwareTextItem()});
		// keyboardleftcommand has a fill but null key and value arrays, and keyboarmenubar stores
		// it.
		keyboardleftcommand = new PropertyBag("keyboardleftcommand", 0, new ColorFill(new CachedInt(0, false)), null, null, null);
		// menuscreenfocused is built before menuscreen, which stores it. The override groups
		// replace its entries, and the large group adds sepahmenubar and sepahtitle to it under
		// 117 and 2.
		menuscreenfocused = new PropertyBag("menuscreenfocused", 2051, gradientPale, null, new short[]{38, -17, 59, 7, 88},
		  new Object[]{"tahoma_bold_10", new CachedInt(0, false), new ScaledValue(100, false), new Integer(2), new FontAwareTextItem()});
		detailitemrightstylefocused = new PropertyBag("detailitemrightstylefocused", 2050, null, separatorLine, new short[]{38, -17, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		// browserinputfoc uses its own RoundBorder. browserinput stores this bag and builds a
		// second RoundBorder with different arguments.
		browserinputfoc = new PropertyBag("browserinputfoc", 2049, null, new RoundBorder(1321040, 2, 10, 10), new short[]{-6, 209},
		  new Object[]{new ScaledValue(1, false), PropertyBag.FALSE});
		// keyboardtitlelandscape must exist before keyboardtitle, which stores it.
		keyboardtitlelandscape = new PropertyBag("keyboardtitlelandscape", 2050, new ColorFill(new CachedInt(0, false)), null, new short[]{-8, -9, 38, -17, 88},
		  new Object[]{new ScaledValue(30, false), new ScaledValue(20, false), "tahoma_14", new CachedInt(0, false), new FontAwareTextItem()});
		browserlinkfoc = new PropertyBag("browserlinkfoc", 0, null, null, new short[]{209, -10, -8, -14, -17},
		  new Object[]{PropertyBag.FALSE, new ScaledValue(1, false), new ScaledValue(1, false), new Integer(1), new CachedInt(16711680, false)});
		helptitlerightfocused = new PropertyBag("helptitlerightfocused", 2050, null, separatorLine, new short[]{38, -17, 286, 7, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(6), new Integer(1), new FontAwareTextItem()});
		// sepahtitle is stored by mainscreen, mainscreenlandscape, menuscreen,
		// menuscreenlandscape, the two menuscreenlist bags, form and list, so the override groups'
		// changes to it reach all of those screens at once.
		sepahtitle = new PropertyBag("sepahtitle", 2051, new GradientLine(6724095, 6724095, 0, 0, 100, true), separatorLine, new short[]{-6, 38, -17, 88},
		  new Object[]{new ScaledValue(4, false), "tahoma_bold_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		detailitemleftstylefocused = new PropertyBag("detailitemleftstylefocused", 2049, null, separatorLine, new short[]{38, -17, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new FontAwareTextItem()});
		radiobuttonitemfocused = new PropertyBag("radiobuttonitemfocused", 2049, gradientPale, null, new short[]{38, -5, -4, -10, -7, -9, 88, 83, 421, 11, 12},
		  new Object[]{"tahoma_bold_14", new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true),
		  new ScaledValue(1, true), new FontAwareTextItem(), new Integer(6), new Integer(0), "/m-checkBoxOn.png", "/m-checkBoxOff.png"});
		priceinfotablechildfocused = new PropertyBag("priceinfotablechildfocused", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 2),
		  new short[]{-4, 308, 341}, new Object[]{new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		sepahrightcommand = new PropertyBag("sepahrightcommand", 2, null, null, new short[]{-10, -7, -8, -9, 38, -17, 32712, 88},
		  new Object[]{new ScaledValue(0, false), new ScaledValue(5, false), new ScaledValue(5, false), new ScaledValue(3, false), "tahoma_bold_14",
		  new CachedInt(16777215, false), new ScaledValue(0, false), new FontAwareTextItem()});
		// selectabletablefocused stores solidPaleFill as a value alongside a separate ColorFill
		// passed as its fill argument; selectabletable stores the same solidPaleFill.
		selectabletablefocused = new PropertyBag("selectabletablefocused", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 2),
		  new short[]{333, -4, 308, 341}, new Object[]{solidPaleFill, new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		sepahmenuitemfocused = new PropertyBag("sepahmenuitemfocused", 2049, new ColorFill(new CachedInt(10092543, false)), null,
		  new short[]{38, -17, -7, -6, -8, 7, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new ScaledValue(5, false), new ScaledValue(3, false), new ScaledValue(5, false),
		  new Integer(0), new FontAwareTextItem()});
		helpbodyleftfocused = new PropertyBag("helpbodyleftfocused", 2049, new ColorFill(new CachedInt(0, false)), null, new short[]{38, -17, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		menuscreenlistleftfocused = new PropertyBag("menuscreenlistleftfocused", 2049, gradientPale, null, new short[]{38, -17, 286, 7, -6, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new Integer(10), new Integer(0), new ScaledValue(5, false),
		  new ScaledValue(5, false), new FontAwareTextItem()});
		radiobuttonitemrightfocused = new PropertyBag("radiobuttonitemrightfocused", 2050, gradientPale, null,
		  new short[]{421, 88, 83, 38, -5, -4, -10, -7, -9, 11, 12},
		  new Object[]{new Integer(1), new FontAwareTextItem(), new Integer(-6), "tahoma_bold_14", new ScaledValue(1, true),
		  new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true), new ScaledValue(1, true), "/m-checkBoxOn.png",
		  "/m-checkBoxOff.png"});
		menuscreenlistfocused = new PropertyBag("menuscreenlistfocused", 2050, gradientPale, null, new short[]{38, -17, 286, 7, -6, -9, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new Integer(10), new Integer(1), new ScaledValue(5, false),
		  new ScaledValue(5, false), new FontAwareTextItem()});
		priceinfotableparentfocused = new PropertyBag("priceinfotableparentfocused", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(10579, 2),
		  new short[]{-4, 308, 341}, new Object[]{new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		helpbodyrightfocused = new PropertyBag("helpbodyrightfocused", 2050, new ColorFill(new CachedInt(0, false)), null, new short[]{374, 38, -17, -9, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_14", new CachedInt(16777215, false), new ScaledValue(10, true), new FontAwareTextItem()});
		checkboxitemleftfocused = new PropertyBag("checkboxitemleftfocused", 2049, gradientPale, null,
		  new short[]{9, 10, 38, -5, -4, -10, -7, -9, 88, 83, 421, 11, 12},
		  new Object[]{"/m-checkBoxOn.png", "/m-checkBoxOff.png", "tahoma_bold_14", new ScaledValue(1, true),
		  new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true), new ScaledValue(1, true), new FontAwareTextItem(), new Integer(6),
		  new Integer(0), "/m-checkBoxOn.png", "/m-checkBoxOff.png"});
		helptitleleftfocused = new PropertyBag("helptitleleftfocused", 2049, null, separatorLine, new short[]{38, -17, 7, 88, 83},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(0), new FontAwareTextItem(), new Integer(20)});
		// sepahmenufocused must come before sepahmenu, which stores it, and sepahmenu before
		// sepahmenubar, which stores that; the three form a chain built in this order.
		sepahmenufocused = new PropertyBag("sepahmenufocused", 2049, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{39, -5, -2, 59}, new Object[]{new SlideAnimation(), new ScaledValue(5, true), new ScaledValue(5, true), new ScaledValue(70, true)});
		// sepahlistitemfocused is shared by sepahlistitem, listitem and "mainscreen listitem", so
		// a put on it reaches all three.
		sepahlistitemfocused = new PropertyBag("sepahlistitemfocused", 2051, gradientPale, blueCornerBorder, new short[]{38, -17, 7, 32712, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), new Integer(1), new ScaledValue(0, false), new FontAwareTextItem()});
		browserchoicegrouppopupfocused = new PropertyBag("browserchoicegrouppopupfocused", 0, new ColorFill(new CachedInt(12632256, false)), null, new short[]{209},
		  new Object[]{PropertyBag.FALSE});
		// keyboardviewsubmitlandscape stores the landscape focused and pressed submit bags built
		// in initBaseStyles. keyboardviewsubmit, built in registerStyleAliases, stores this bag in
		// turn.
		keyboardviewsubmitlandscape = new PropertyBag("keyboardviewsubmitlandscape", 48, gradientDarkBlue, new RectangleBorder(0, 2),
		  new short[]{261, 145, 59, 1, 292, 32712, 144, 58, 388, -17, -15},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(10, true), new ScaledValue(10, true), keyboardviewsubmitlandscapefocused, keyboardviewsubmitlandscapepressed,
		  new ScaledValue(1, true), new ScaledValue(15, true), new ScaledValue(15, true), new Integer(51), new CachedInt(16777215, false), new Integer(16)});
		// keyboardviewdisplaylandscape stores keyboardviewdisplaylandscapefocused, and
		// keyboardviewdisplay stores both this bag and keyboardviewdisplayfocused.
		keyboardviewdisplaylandscape = new PropertyBag("keyboardviewdisplaylandscape", 2096, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 1),
		  new short[]{261, 369, 412, 1, 32712, -2, 88, 388, 38},
		  new Object[]{PropertyBag.TRUE, new Integer(5), new Integer(1), keyboardviewdisplaylandscapefocused, new ScaledValue(1, true), new ScaledValue(2, true),
		  new FontAwareTextItem(), new Integer(49), "tahoma_14"});
		// The date bags carry a percentage string with a count beside it. "45%,10%,45%" has three
		// parts adding up to 100, next to Integer(3). The full date bags use five parts,
		// 30+10+25+10+25 = 100, next to Integer(5).
		simpledatestylefocused = new PropertyBag("simpledatestylefocused", 0, null, null, new short[]{261, 5, 4, 3, -2, -3},
		  new Object[]{PropertyBag.TRUE, "45%,10%,45%", new Integer(3), sepahlabel, new ScaledValue(20, true), new ScaledValue(20, true)});
		simpledatestylelandscapefocused = new PropertyBag("simpledatestylelandscapefocused", 0, null, null, new short[]{261, -2, -3, 5, 4, 3},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(30, true), new ScaledValue(30, true), "45%,10%,45%", new Integer(3), sepahlabel});
		sepahpasswordlandscapefocused = new PropertyBag("sepahpasswordlandscapefocused", 2049, gradientPale, blueCornerBorder, new short[]{261, -2, 32712, -3, -14, -15, -6, 3},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(10, true), new ScaledValue(1, false), new ScaledValue(10, true), new Integer(1), new Integer(0),
		  new ScaledValue(2, false), sepahlabel});
		// The popupleftlayout and popuprightlayout variants differ in their second constructor
		// number, 2049 against 2050, and in the value under key 7, 1 against 0.
		popupleftlayoutfocused = new PropertyBag("popupleftlayoutfocused", 2049, gradientPale, blueCornerBorder, new short[]{261, 7, 13, 38, -6, 32712, 3, 59, 88},
		  new Object[]{PropertyBag.TRUE, new Integer(1), "/m-arrow.png", "tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false),
		  sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		popupleftlayoutlandscapefocused = new PropertyBag("popupleftlayoutlandscapefocused", 2049, gradientPale, blueCornerBorder,
		  new short[]{-2, 32712, -3, 261, 7, 13, 38, -6, 3, 59, 88},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(1, false), new ScaledValue(10, true), PropertyBag.TRUE, new Integer(1), "/m-arrow.png",
		  "tahoma_bold_14", new ScaledValue(2, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		popuprightlayoutfocused = new PropertyBag("popuprightlayoutfocused", 2050, gradientPale, blueCornerBorder, new short[]{261, 7, 13, 38, -6, 32712, 3, 59, 88},
		  new Object[]{PropertyBag.TRUE, new Integer(0), "/m-arrow.png", "tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false),
		  sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		popuprightlayoutlandscapefocused = new PropertyBag("popuprightlayoutlandscapefocused", 2050, gradientPale, blueCornerBorder,
		  new short[]{-2, 32712, -3, 261, 7, 13, 38, -6, 3, 59, 88},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(1, false), new ScaledValue(10, true), PropertyBag.TRUE, new Integer(0), "/m-arrow.png",
		  "tahoma_bold_14", new ScaledValue(2, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		// sepahpasswordfocused, like the other password bags, has no FontAwareTextItem value,
		// which the text-field bags carry under key 88.
		sepahpasswordfocused = new PropertyBag("sepahpasswordfocused", 2049, gradientPale, blueCornerBorder, new short[]{-14, -15, -6, -2, 32712, -3, 3},
		  new Object[]{new Integer(1), new Integer(0), new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  new ScaledValue(1, false), sepahlabel});
		sepahtextfieldlandscapefocused = new PropertyBag("sepahtextfieldlandscapefocused", 2049, gradientPale, blueCornerBorder, new short[]{-2, 32712, -3, 38, -6, 3, 88},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(1, false), new ScaledValue(10, true), "tahoma_bold_14", new ScaledValue(2, false),
		  sepahlabel, new FontAwareTextItem()});
		choicegroupfocused = new PropertyBag("choicegroupfocused", 2049, gradientPale, blueCornerBorder, new short[]{38, -17, -6, 3, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(10092543, false), new ScaledValue(1, false), sepahlabel, new FontAwareTextItem()});
		sepahtextfieldfocused = new PropertyBag("sepahtextfieldfocused", 2049, gradientPale, blueCornerBorder, new short[]{38, -6, -2, 32712, -3, 3, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  sepahlabel, new FontAwareTextItem()});
		fulldatestylefocused = new PropertyBag("fulldatestylefocused", 0, null, null, new short[]{5, 4, 3, -2, -3},
		  new Object[]{"30%,10%,25%,10%,25%", new Integer(5), sepahlabel, new ScaledValue(10, true), new ScaledValue(10, true)});
		// keyboardtitle stores keyboardtitlelandscape and is itself stored by keyboardview and
		// keyboardviewlandscape, both built later.
		keyboardtitle = new PropertyBag("keyboardtitle", 2050, new ColorFill(new CachedInt(0, false)), null, new short[]{-8, -9, 38, -17, 397, 88},
		  new Object[]{new ScaledValue(30, false), new ScaledValue(30, false), "tahoma_14", new CachedInt(0, false), keyboardtitlelandscape, new FontAwareTextItem()});
		sepahmenu = new PropertyBag("sepahmenu", 2049, new ColorFill(new CachedInt(10092543, false)), new RectangleBorder(10092543, 1),
		  new short[]{39, -5, -2, 59, 1},
		  new Object[]{new SlideAnimation(), new ScaledValue(5, true), new ScaledValue(5, true), new ScaledValue(70, true), sepahmenufocused});
		popuplandscapefocused = new PropertyBag("popuplandscapefocused", 0, gradientPale, blueCornerBorder, new short[]{-2, 32712, -3, 13, 38, -6, 3, 59, 88},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(1, false), new ScaledValue(10, true), "/m-arrow.png", "tahoma_bold_14",
		  new ScaledValue(2, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		// sepahmenubar stores sepahleftcommand, sepahrightcommand, sepahmenu and the shared
		// outlineBorder. menubar in registerStyleAliases is built from the same arguments, but
		// only sepahmenubar is stored by the screen bags.
		sepahmenubar = new PropertyBag("sepahmenubar", 0, new GradientLine(6724095, 6724095, 0, 0, 100, true), null,
		  new short[]{238, 237, 240, 304, -9, 58},
		  new Object[]{sepahleftcommand, sepahrightcommand, sepahmenu, outlineBorder, new ScaledValue(3, false), new ScaledValue(100, false)});
		keyboarmenubar = new PropertyBag("keyboarmenubar", 0, new ColorFill(new CachedInt(0, false)), null, new short[]{238}, new Object[]{keyboardleftcommand});
		choicegrouplandscapefocused = new PropertyBag("choicegrouplandscapefocused", 2049, gradientPale, blueCornerBorder, new short[]{-2, -3, 38, -6, 3, 88},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), "tahoma_bold_14", new ScaledValue(1, false), sepahlabel, new FontAwareTextItem()});
		popupfocused = new PropertyBag("popupfocused", 0, gradientPale, blueCornerBorder, new short[]{13, 38, -6, 32712, 3, 59, 88},
		  new Object[]{"/m-arrow.png", "tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), sepahlabel,
		  new ScaledValue(100, true), new FontAwareTextItem()});
		fulldatestylelandscapefocused = new PropertyBag("fulldatestylelandscapefocused", 0, null, null, new short[]{-2, -3, 5, 4, 3},
		  new Object[]{new ScaledValue(20, true), new ScaledValue(20, true), "30%,10%,25%,10%,25%", new Integer(5), sepahlabel});
		// popuplandscape stores popuplandscapefocused. popup, built later, stores both
		// popupfocused and popuplandscape.
		popuplandscape = new PropertyBag("popuplandscape", 0, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{32712, -2, -3, 1, 13, 38, -6, 3, 59, 88},
		  new Object[]{new ScaledValue(1, false), new ScaledValue(10, true), new ScaledValue(10, true), popuplandscapefocused, "/m-arrow.png", "tahoma_bold_14",
		  new ScaledValue(2, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		// sepahtextfieldlandscape is stored by sepahtextfield, textfield, datefield and the two
		// mainscreen field bags, all built after it.
		sepahtextfieldlandscape = new PropertyBag("sepahtextfieldlandscape", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{32712, -2, -3, 1, 38, -6, 3, 88},
		  new Object[]{new ScaledValue(1, false), new ScaledValue(10, true), new ScaledValue(10, true), sepahtextfieldlandscapefocused, "tahoma_bold_14",
		  new ScaledValue(2, false), sepahlabel, new FontAwareTextItem()});
		sepahpasswordlandscape = new PropertyBag("sepahpasswordlandscape", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{261, 32712, -2, -3, 1, -14, -15, -6, 3},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(1, false), new ScaledValue(10, true), new ScaledValue(10, true), sepahpasswordlandscapefocused, new Integer(1),
		  new Integer(0), new ScaledValue(2, false), sepahlabel});
		choicegrouplandscape = new PropertyBag("choicegrouplandscape", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{-2, -3, 1, 38, -6, 3, 88},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), choicegrouplandscapefocused, "tahoma_bold_14", new ScaledValue(1, false), sepahlabel,
		  new FontAwareTextItem()});
		// keyboardviewlandscape stores keyboardtitle and keyboarmenubar, the same two bags
		// keyboardview stores.
		keyboardviewlandscape = new PropertyBag("keyboardviewlandscape", 51, new ColorFill(new CachedInt(0, false)), null, new short[]{261, -6, -9, 2, 117},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(10, false), new ScaledValue(2, false), keyboardtitle, keyboarmenubar});
		simpledatestylelandscape = new PropertyBag("simpledatestylelandscape", 0, null, null, new short[]{261, -2, -3, 1, 5, 4, 3},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(30, true), new ScaledValue(30, true), simpledatestylelandscapefocused, "45%,10%,45%", new Integer(3),
		  sepahlabel});
		popupleftlayoutlandscape = new PropertyBag("popupleftlayoutlandscape", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{32712, -2, -3, 1, 261, 7, 13, 38, -6, 3, 59, 88},
		  new Object[]{new ScaledValue(1, false), new ScaledValue(10, true), new ScaledValue(10, true), popupleftlayoutlandscapefocused, PropertyBag.TRUE,
		  new Integer(1), "/m-arrow.png", "tahoma_bold_14", new ScaledValue(2, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		popuprightlayoutlandscape = new PropertyBag("popuprightlayoutlandscape", 2050, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{32712, -2, -3, 1, 261, 7, 13, 38, -6, 3, 59, 88},
		  new Object[]{new ScaledValue(1, false), new ScaledValue(10, true), new ScaledValue(10, true), popuprightlayoutlandscapefocused, PropertyBag.TRUE,
		  new Integer(0), "/m-arrow.png", "tahoma_bold_14", new ScaledValue(2, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		// mainscreenlandscape is stored by mainscreen, form, list, menuscreenlist and
		// menuscreenlistleft. Only the third override group names it, putting sepahmenubar and
		// sepahtitle again.
		mainscreenlandscape = new PropertyBag("mainscreenlandscape", 0, new ColorFill(new CachedInt(0, false)), null, new short[]{-10, -7, -8, -9, 117, 2},
		  new Object[]{new ScaledValue(5, false), new ScaledValue(10, false), new ScaledValue(10, false), new ScaledValue(10, false), sepahmenubar, sepahtitle});
		// menuscreenlandscape is stored only by menuscreen, and the third override group adds a
		// font and a FontAwareTextItem to it.
		menuscreenlandscape = new PropertyBag("menuscreenlandscape", 2051, new ColorFill(new CachedInt(0, false)), null,
		  new short[]{4, -10, -7, -8, -9, 37, 309, 117, 2},
		  new Object[]{new Integer(5), new ScaledValue(5, false), new ScaledValue(10, false), new ScaledValue(10, false), new ScaledValue(2, true),
		  PropertyBag.FALSE, PropertyBag.TRUE, sepahmenubar, sepahtitle});
		fulldatestylelandscape = new PropertyBag("fulldatestylelandscape", 0, null, null, new short[]{-2, -3, 1, 5, 4, 3},
		  new Object[]{new ScaledValue(20, true), new ScaledValue(20, true), fulldatestylelandscapefocused, "30%,10%,25%,10%,25%", new Integer(5), sepahlabel});
		// sepahpassword, unlike sepahtextfield, has no font entry under 38. The override groups
		// change its -15 entry, Integer(0) here, to 8 on small screens and 16 on large ones.
		sepahpassword = new PropertyBag("sepahpassword", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{-14, -15, -6, 32712, -2, -3, 1, 3, 397},
		  new Object[]{new Integer(1), new Integer(0), new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  new ScaledValue(1, false), sepahpasswordfocused, sepahlabel, sepahpasswordlandscape});
		helpbodyright = new PropertyBag("helpbodyright", 2050, null, null, new short[]{374, 38, -17, 1, -9, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_14", new CachedInt(16777215, false), helpbodyrightfocused, new ScaledValue(10, true), new FontAwareTextItem()});
		// simpledatestyle holds simpledatestylefocused and simpledatestylelandscape. The third
		// override group puts both back and also changes their own entries.
		simpledatestyle = new PropertyBag("simpledatestyle", 0, null, null, new short[]{261, 5, 4, 3, -2, -3, 1, 397},
		  new Object[]{PropertyBag.TRUE, "45%,10%,45%", new Integer(3), sepahlabel, new ScaledValue(20, true), new ScaledValue(20, true), simpledatestylefocused,
		  simpledatestylelandscape});
		browserchoicegrouppopup = new PropertyBag("browserchoicegrouppopup", 0, new ColorFill(new CachedInt(16777215, false)), null, new short[]{209, 1},
		  new Object[]{PropertyBag.FALSE, browserchoicegrouppopupfocused});
		// keyboardview is aliased as formStyle. No override group names it, but the third group
		// changes keyboardtitle, which it stores.
		keyboardview = new PropertyBag("keyboardview", 51, new ColorFill(new CachedInt(0, false)), null, new short[]{-6, -9, 2, 117, 397},
		  new Object[]{new ScaledValue(10, false), new ScaledValue(30, false), keyboardtitle, keyboarmenubar, keyboardviewlandscape});
		// keymode backs modeKeyFarsi and modeKeyLatin, and the third override group replaces its
		// 38 and 88 entries.
		keymode = new PropertyBag("keymode", 51, gradientBlueAlt, new RectangleBorder(0, 1), new short[]{32712, 38, -17, 88, 388, 145, 59, 144, 58, 1, 292},
		  new Object[]{new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51),
		  new ScaledValue(10, true), new ScaledValue(20, true), new ScaledValue(10, true), new ScaledValue(20, true), keymodefocused, keymodepressed});
		keyboardviewdisplay = new PropertyBag("keyboardviewdisplay", 2096, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 1),
		  new short[]{-2, 32712, 88, 388, 369, 412, 1, 38, 397},
		  new Object[]{new ScaledValue(2, true), new ScaledValue(1, true), new FontAwareTextItem(), new Integer(49), new Integer(10),
		  new Integer(1), keyboardviewdisplayfocused, "tahoma_14", keyboardviewdisplaylandscape});
		keymodelandscape = new PropertyBag("keymodelandscape", 51, gradientBlueAlt, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 292, 1, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(7, true), new ScaledValue(20, true), keymodelandscapepressed,
		  keymodelandscapefocused, new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		keyspace = new PropertyBag("keyspace", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 292, 1, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), keyspacepressed, keyspacefocused, new ScaledValue(15, true),
		  new ScaledValue(45, true)});
		// sepahtextfield is the bag behind the many field aliases, and every override group
		// changes it. textfield, datefield and the mainscreen field bags are built from the same
		// arguments, but no override group names them, so on a resized screen they keep these base
		// values.
		sepahtextfield = new PropertyBag("sepahtextfield", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{38, -6, 32712, -2, -3, 1, 3, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  sepahtextfieldfocused, sepahlabel, sepahtextfieldlandscape, new FontAwareTextItem()});
		selectabletable = new PropertyBag("selectabletable", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 2),
		  new short[]{333, 1, -4, 308, 341}, new Object[]{solidPaleFill, selectabletablefocused, new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		helptitleright = new PropertyBag("helptitleright", 2050, null, separatorLine, new short[]{38, -17, 286, 7, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(6), new Integer(1), helptitlerightfocused, new FontAwareTextItem()});
		// menuscreenlistleft and menuscreenlist differ in the second number, 2049 against 2050,
		// and in the focused bag each stores. The override groups replace only their first three
		// entries.
		menuscreenlistleft = new PropertyBag("menuscreenlistleft", 2049, new ColorFill(new CachedInt(0, false)), null,
		  new short[]{5, 4, 37, 1, 117, 2, -10, -7, -8, -9, 397},
		  new Object[]{"equal", new Integer(1), PropertyBag.FALSE, menuscreenlistleftfocused, sepahmenubar, sepahtitle, new ScaledValue(5, false),
		  new ScaledValue(10, false), new ScaledValue(10, false), new ScaledValue(10, false), mainscreenlandscape});
		// threeitemcell stores threeitemcellfocused. The override groups put a fresh font and
		// FontAwareTextItem into both and put threeitemcellfocused back under its key.
		threeitemcell = new PropertyBag("threeitemcell", 3, null, null, new short[]{38, -17, 58, 309, 1, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(0, false), new ScaledValue(33, true), PropertyBag.TRUE, threeitemcellfocused, PropertyBag.TRUE,
		  new FontAwareTextItem()});
		priceinfotablechild = new PropertyBag("priceinfotablechild", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 2),
		  new short[]{1, -4, 308, 341}, new Object[]{priceinfotablechildfocused, new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		priceinfotableparent = new PropertyBag("priceinfotableparent", 2051, new ColorFill(new CachedInt(16777215, false)), new RectangleBorder(0, 2),
		  new short[]{1, -4, 308, 341}, new Object[]{priceinfotableparentfocused, new ScaledValue(3, true), PropertyBag.TRUE, new Integer(8)});
		popup = new PropertyBag("popup", 0, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder, new short[]{13, 38, -6, 32712, 3, 59, 1, 397, 88},
		  new Object[]{"/m-arrow.png", "tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), sepahlabel,
		  new ScaledValue(100, true), popupfocused, popuplandscape, new FontAwareTextItem()});
		sepahlistitem = new PropertyBag("sepahlistitem", 2051, new ColorFill(new CachedInt(0, false)), blackCornerBorder, new short[]{38, -17, 7, 32712, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(1), new ScaledValue(0, false), sepahlistitemfocused,
		  new FontAwareTextItem()});
		popupleftlayout = new PropertyBag("popupleftlayout", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{261, 7, 1, 397, 13, 38, -6, 32712, 3, 59, 88},
		  new Object[]{PropertyBag.TRUE, new Integer(1), popupleftlayoutfocused, popupleftlayoutlandscape, "/m-arrow.png", "tahoma_bold_14",
		  new ScaledValue(2, false), new ScaledValue(1, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		centeredcell = new PropertyBag("centeredcell", 3, null, null, new short[]{261, 38, -17, 1, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_14", new CachedInt(0, false), centeredcellfocused, new FontAwareTextItem()});
		positivedebititemcell = new PropertyBag("positivedebititemcell", 3, null, null, new short[]{38, -17, 1, 58, 309, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(32768, false), positivedebititemcellfocused, new ScaledValue(33, true), PropertyBag.TRUE,
		  PropertyBag.TRUE, new FontAwareTextItem()});
		properynamecell = new PropertyBag("properynamecell", 3, null, null, new short[]{38, -17, 1, 58, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(0, false), properynamecellfocused, new ScaledValue(50, true), PropertyBag.TRUE, new FontAwareTextItem()});
		// keyblank backs keyHintFarsi and keyHintLatin and stores keyblankfocused; no override
		// group names either bag.
		keyblank = new PropertyBag("keyblank", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{32712, 38, -17, 145, 59, 144, 58, 1, 88},
		  new Object[]{new ScaledValue(0, true), "tahoma_14", new CachedInt(16777215, false), new ScaledValue(10, true), new ScaledValue(10, true),
		  new ScaledValue(10, true), new ScaledValue(10, true), keyblankfocused, new FontAwareTextItem()});
		// radiobuttonitemright has no 9 or 10 entries, unlike the check-box bags. Its images sit
		// only under 11 and 12, which the override groups replace.
		radiobuttonitemright = new PropertyBag("radiobuttonitemright", 2050, new ColorFill(new CachedInt(16777215, false)), null,
		  new short[]{421, 88, 83, 1, 38, -5, -4, -10, -7, -9, 11, 12},
		  new Object[]{new Integer(1), new FontAwareTextItem(), new Integer(-6), radiobuttonitemrightfocused, "tahoma_bold_14", new ScaledValue(1, true),
		  new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true), new ScaledValue(1, true), "/m-checkBoxOn.png",
		  "/m-checkBoxOff.png"});
		helptitleleft = new PropertyBag("helptitleleft", 2049, null, separatorLine, new short[]{38, -17, 7, 88, 83, 1},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(0), new FontAwareTextItem(), new Integer(20), helptitleleftfocused});
		helpbodyleft = new PropertyBag("helpbodyleft", 2049, null, null, new short[]{38, -17, 1, 88},
		  new Object[]{"tahoma_14", new CachedInt(16777215, false), helpbodyleftfocused, new FontAwareTextItem()});
		menuscreenlist = new PropertyBag("menuscreenlist", 2050, new ColorFill(new CachedInt(0, false)), null,
		  new short[]{5, 4, 37, 1, 117, 2, -10, -7, -8, -9, 397},
		  new Object[]{"equal", new Integer(1), PropertyBag.FALSE, menuscreenlistfocused, sepahmenubar, sepahtitle, new ScaledValue(5, false),
		  new ScaledValue(10, false), new ScaledValue(10, false), new ScaledValue(10, false), mainscreenlandscape});
		detailitemrightstyle = new PropertyBag("detailitemrightstyle", 2050, null, separatorLine, new short[]{38, -17, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), detailitemrightstylefocused, new FontAwareTextItem()});
		// keyshift ends the method. It stores keyshiftfocused and keyshiftpressed, both made in
		// initBaseStyles, and is shared by secondKeyFarsi and secondKeyLatin.
		keyshift = new PropertyBag("keyshift", 51, arrowTopComposite, new RectangleBorder(0, 1), new short[]{32712, 145, 59, 144, 58, 1, 292, -17, -15, 388},
		  new Object[]{new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true),
		  keyshiftfocused, keyshiftpressed, new CachedInt(0, false), new Integer(16), new Integer(51)});
	}

	/**
	 * Builds the last group of bags, then puts the bags from all three builder methods into
	 * styleMap, keyed by the names passed to their constructors. Hashtable.put keeps only the
	 * later object when a name is put twice; here each repeated name maps to the same object both
	 * times.
	 */
	private final static void registerStyleAliases()
	{
		// menubar is built from the same arguments as sepahmenubar. Only menubar is put under
		// "menubar", and no screen bag stores it.
		menubar = new PropertyBag("menubar", 0, new GradientLine(6724095, 6724095, 0, 0, 100, true), null,
		  new short[]{238, 237, 240, 304, -9, 58},
		  new Object[]{sepahleftcommand, sepahrightcommand, sepahmenu, outlineBorder, new ScaledValue(3, false), new ScaledValue(100, false)});
		// keyclear stores keyclearpressed and keyclearfocused, and no override group names any of
		// the three.
		keyclear = new PropertyBag("keyclear", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{32712, 38, -17, -15, 292, 1, 88, 388, 144, 58},
		  new Object[]{new ScaledValue(1, true), "tahoma_14", new CachedInt(16777215, false), new Integer(16), keyclearpressed, keyclearfocused,
		  new FontAwareTextItem(), new Integer(51), new ScaledValue(15, true), new ScaledValue(15, true)});
		checkboxitemright = new PropertyBag("checkboxitemright", 2050, new ColorFill(new CachedInt(16777215, false)), null,
		  new short[]{9, 10, 421, 88, 83, 1, 38, -5, -4, -10, -7, -9, 11, 12},
		  new Object[]{"/m-checkBoxOn.png", "/m-checkBoxOff.png", new Integer(1), new FontAwareTextItem(), new Integer(-6), checkboxitemrightfocused,
		  "tahoma_bold_14", new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true), new ScaledValue(1, true),
		  "/m-checkBoxOn.png", "/m-checkBoxOff.png"});
		parenttitle = new PropertyBag("parenttitle", 3, null, null, new short[]{38, -17, 1, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(10092543, false), parenttitlefocused, PropertyBag.TRUE, new FontAwareTextItem()});
		negativedebititemcell = new PropertyBag("negativedebititemcell", 3, null, null, new short[]{38, -17, 1, 58, 309, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(16711680, false), negativedebititemcellfocused, new ScaledValue(33, true), PropertyBag.TRUE,
		  PropertyBag.TRUE, new FontAwareTextItem()});
		// key, keydelete, keyabc and key123 are built from identical arguments and share
		// keypressed and keyfocused; keyFaceFarsi and keyFaceLatin alias key.
		key = new PropertyBag("key", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 388, 292, 1, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), new Integer(51), keypressed, keyfocused,
		  new ScaledValue(15, true), new ScaledValue(15, true)});
		threeitemcellheader = new PropertyBag("threeitemcellheader", 3, null, null, new short[]{59, 38, -17, 1, 58, 309, 261, 88},
		  new Object[]{new ScaledValue(33, true), "tahoma_14", new CachedInt(10092543, false), threeitemcellheaderfocused, new ScaledValue(33, true),
		  PropertyBag.TRUE, PropertyBag.TRUE, new FontAwareTextItem()});
		// mainscreen, form and list are built from the same arguments and store the same
		// sepahmenubar, sepahtitle and mainscreenlandscape; only mainscreen is named by the
		// override groups.
		mainscreen = new PropertyBag("mainscreen", 0, new ColorFill(new CachedInt(0, false)), null, new short[]{117, 2, -10, -7, -8, -9, 397},
		  new Object[]{sepahmenubar, sepahtitle, new ScaledValue(5, false), new ScaledValue(10, false), new ScaledValue(10, false),
		  new ScaledValue(10, false), mainscreenlandscape});
		keyboardviewsubmit = new PropertyBag("keyboardviewsubmit", 48, gradientDarkBlue, new RectangleBorder(0, 2),
		  new short[]{32712, 144, 58, 388, 1, 292, 145, 59, -17, -15, 397},
		  new Object[]{new ScaledValue(1, true), new ScaledValue(15, true), new ScaledValue(15, true), new Integer(51), keyboardviewsubmitfocused,
		  keyboardviewsubmitpressed, new ScaledValue(20, true), new ScaledValue(20, true), new CachedInt(16777215, false), new Integer(16),
		  keyboardviewsubmitlandscape});
		// menuitem stores sepahmenuitemfocused and is aliased as menuItemStyle; no override group
		// names either bag.
		menuitem = new PropertyBag("menuitem", 2049, new ColorFill(new CachedInt(6724095, false)), null, new short[]{-7, -6, -8, 7, 38, -17, 1, 88},
		  new Object[]{new ScaledValue(5, false), new ScaledValue(3, false), new ScaledValue(5, false), new Integer(0), "tahoma_bold_14",
		  new CachedInt(16777215, false), sepahmenuitemfocused, new FontAwareTextItem()});
		// menuscreen stores menuscreenfocused, menuscreenlandscape, sepahmenubar and sepahtitle.
		// The second override group sets its 37 entry, FALSE here, to TRUE. The third group puts
		// sepahmenubar, sepahtitle and menuscreenlandscape again and adds a font.
		menuscreen = new PropertyBag("menuscreen", 2051, new ColorFill(new CachedInt(0, false)), null,
		  new short[]{5, 4, 37, 309, 1, -10, -7, -8, -9, 397, 117, 2},
		  new Object[]{"equal", new Integer(3), PropertyBag.FALSE, PropertyBag.TRUE, menuscreenfocused, new ScaledValue(5, false),
		  new ScaledValue(10, false), new ScaledValue(10, false), new ScaledValue(5, true), menuscreenlandscape, sepahmenubar, sepahtitle});
		// choicegroup and "mainscreen choicegroup" share choicegroupfocused and
		// choicegrouplandscape, but only choicegroup is changed by the override groups.
		choicegroup = new PropertyBag("choicegroup", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder, new short[]{38, -6, 3, 1, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(1, false), sepahlabel, choicegroupfocused, choicegrouplandscape, new FontAwareTextItem()});
		checkboxitemleft = new PropertyBag("checkboxitemleft", 2049, new ColorFill(new CachedInt(16777215, false)), null,
		  new short[]{9, 10, 1, 38, -5, -4, -10, -7, -9, 88, 83, 421, 11, 12},
		  new Object[]{"/m-checkBoxOn.png", "/m-checkBoxOff.png", checkboxitemleftfocused, "tahoma_bold_14", new ScaledValue(1, true),
		  new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true), new ScaledValue(1, true), new FontAwareTextItem(),
		  new Integer(6), new Integer(0), "/m-checkBoxOn.png", "/m-checkBoxOff.png"});
		keyblanklandscape = new PropertyBag("keyblanklandscape", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 1, 32712, 38, -17, 88},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), keyblanklandscapefocused,
		  new ScaledValue(0, true), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem()});
		detailitemleftstyle = new PropertyBag("detailitemleftstyle", 2049, null, separatorLine, new short[]{38, -17, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(0, false), detailitemleftstylefocused, new FontAwareTextItem()});
		equalitemcell = new PropertyBag("equalitemcell", 3, null, null, new short[]{38, -17, 58, 1, 261, 88},
		  new Object[]{"tahoma_14", new CachedInt(0, false), new ScaledValue(50, true), equalitemcellfocused, PropertyBag.TRUE, new FontAwareTextItem()});
		// keyshiftlandscape stores the landscape shift pair, whose two halves are built in
		// different builder methods.
		keyshiftlandscape = new PropertyBag("keyshiftlandscape", 51, arrowTopComposite, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 292, 1, 32712, -17, -15, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), keyshiftlandscapepressed,
		  keyshiftlandscapefocused, new ScaledValue(0, false), new CachedInt(0, false), new Integer(16), new Integer(51)});
		browserinput = new PropertyBag("browserinput", 2049, null, new RoundBorder(1987926, 1, 10, 10), new short[]{209, -6, 1},
		  new Object[]{PropertyBag.FALSE, new ScaledValue(2, false), browserinputfoc});
		keydelete = new PropertyBag("keydelete", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 388, 292, 1, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), new Integer(51), keypressed, keyfocused,
		  new ScaledValue(15, true), new ScaledValue(15, true)});
		equalitemcellheader = new PropertyBag("equalitemcellheader", 3, null, null, new short[]{59, 38, -17, 1, 58, 261, 88},
		  new Object[]{new ScaledValue(50, true), "tahoma_14", new CachedInt(10092543, false), equalitemcellheaderfocused, new ScaledValue(50, true),
		  PropertyBag.TRUE, new FontAwareTextItem()});
		browserlink = new PropertyBag("browserlink", 0, null, null, new short[]{209, -10, -8, -14, -17, 1},
		  new Object[]{PropertyBag.FALSE, new ScaledValue(1, false), new ScaledValue(1, false), new Integer(1), new CachedInt(255, false), browserlinkfoc});
		keyrow = new PropertyBag("keyrow", 3, null, null, new short[]{39, -6, 1}, new Object[]{new RowAnimation(), new ScaledValue(0, false), keyrowfocused});
		radiobuttonitem = new PropertyBag("radiobuttonitem", 2049, new ColorFill(new CachedInt(16777215, false)), null,
		  new short[]{38, -5, -4, -10, -7, -9, 88, 83, 421, 11, 12, 1},
		  new Object[]{"tahoma_bold_14", new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(1, true), new ScaledValue(2, true),
		  new ScaledValue(1, true), new FontAwareTextItem(), new Integer(6), new Integer(0), "/m-checkBoxOn.png", "/m-checkBoxOff.png",
		  radiobuttonitemfocused});
		// fulldatestyle stores fulldatestylefocused and fulldatestylelandscape. The override
		// groups put sepahlabel and fulldatestylefocused back under their keys, and the third
		// group also puts fulldatestylelandscape.
		fulldatestyle = new PropertyBag("fulldatestyle", 0, null, null, new short[]{5, 4, 3, -2, -3, 1, 397},
		  new Object[]{"30%,10%,25%,10%,25%", new Integer(5), sepahlabel, new ScaledValue(10, true), new ScaledValue(10, true), fulldatestylefocused,
		  fulldatestylelandscape});
		sepahreportlistitem = new PropertyBag("sepahreportlistitem", 2051, new ColorFill(new CachedInt(0, false)), new LineSeparator(10092543, 1),
		  new short[]{38, -17, 7, 32712, -10, -9, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(1), new ScaledValue(0, false),
		  new ScaledValue(4, false), new ScaledValue(4, false), sepahreportlistitemfocused, new FontAwareTextItem()});
		// keyspacesimple has no alias field. It and its landscape and wide siblings are reached
		// through their own fields and by name through styleMap.
		keyspacesimple = new PropertyBag("keyspacesimple", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{261, 32712, 145, 59, 144, 58, 1, 292},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(70, true), new ScaledValue(10, true),
		  new ScaledValue(70, true), keyspacesimplefocused, keyspacesimplepressed});
		keyspacesimplelandscape = new PropertyBag("keyspacesimplelandscape", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 292, 1, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(70, true), new ScaledValue(7, true), new ScaledValue(70, true), keyspacesimplelandscapepressed,
		  keyspacesimplelandscapefocused, PropertyBag.TRUE, new ScaledValue(0, false)});
		keyspacewide = new PropertyBag("keyspacewide", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 1, 292, 261, 32712},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(90, true), new ScaledValue(10, true), new ScaledValue(90, true), keyspacewidefocused,
		  keyspacewidepressed, PropertyBag.TRUE, new ScaledValue(0, false)});
		keyspacewidelandscape = new PropertyBag("keyspacewidelandscape", 51, spaceBarComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 292, 1, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(90, true), new ScaledValue(7, true), new ScaledValue(90, true), keyspacewidelandscapepressed,
		  keyspacewidelandscapefocused, PropertyBag.TRUE, new ScaledValue(0, false)});
		// keydeletesimple backs keyDeleteFarsi, while keydeletenumber backs keyDeleteLatin.
		keydeletesimple = new PropertyBag("keydeletesimple", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{261, 32712, 145, 59, 144, 58, 1, 292},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(0, false), new ScaledValue(10, true), new ScaledValue(20, true), new ScaledValue(10, true),
		  new ScaledValue(20, true), keydeletesimplefocused, keydeletesimplepressed});
		keydeletesimplelandscape = new PropertyBag("keydeletesimplelandscape", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 292, 1, 261, 32712},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(20, true), new ScaledValue(7, true), new ScaledValue(20, true), keydeletesimplelandscapepressed,
		  keydeletesimplelandscapefocused, PropertyBag.TRUE, new ScaledValue(0, false)});
		keydeletenumber = new PropertyBag("keydeletenumber", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{261, 145, 59, 144, 58, 1, 292, 32712},
		  new Object[]{PropertyBag.TRUE, new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true),
		  keydeletenumberfocused, keydeletenumberpressed, new ScaledValue(0, false)});
		keydeletenumberlandscape = new PropertyBag("keydeletenumberlandscape", 51, arrowLeftComposite, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 292, 1, 261, 32712},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true),
		  keydeletenumberlandscapepressed, keydeletenumberlandscapefocused, PropertyBag.TRUE, new ScaledValue(0, false)});
		sepahmenuitemsmall = new PropertyBag("sepahmenuitemsmall", 2049, new ColorFill(new CachedInt(6724095, false)), null,
		  new short[]{261, 38, -17, 1, -7, -6, -8, 7, 88},
		  new Object[]{PropertyBag.TRUE, "tahoma_bold_10", new CachedInt(16777215, false), sepahmenuitemsmallfocused, new ScaledValue(5, false),
		  new ScaledValue(3, false), new ScaledValue(5, false), new Integer(0), new FontAwareTextItem()});
		sepahmenuitemlarge = new PropertyBag("sepahmenuitemlarge", 2049, new ColorFill(new CachedInt(6724095, false)), null,
		  new short[]{261, 38, -17, 1, -7, -6, -8, 7, 88},
		  new Object[]{PropertyBag.TRUE, "tehran_bold_22", new CachedInt(16777215, false), sepahmenuitemlargefocused, new ScaledValue(5, false),
		  new ScaledValue(3, false), new ScaledValue(5, false), new Integer(0), new FontAwareTextItem()});
		popuprightlayout = new PropertyBag("popuprightlayout", 2050, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{261, 7, 1, 397, 13, 38, -6, 32712, 3, 59, 88},
		  new Object[]{PropertyBag.TRUE, new Integer(0), popuprightlayoutfocused, popuprightlayoutlandscape, "/m-arrow.png", "tahoma_bold_14",
		  new ScaledValue(2, false), new ScaledValue(1, false), sepahlabel, new ScaledValue(100, true), new FontAwareTextItem()});
		keyabc = new PropertyBag("keyabc", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 388, 292, 1, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), new Integer(51), keypressed, keyfocused,
		  new ScaledValue(15, true), new ScaledValue(15, true)});
		key123 = new PropertyBag("key123", 51, null, new RectangleBorder(0, 1), new short[]{32712, -17, -15, 388, 292, 1, 144, 58},
		  new Object[]{new ScaledValue(1, true), new CachedInt(0, false), new Integer(16), new Integer(51), keypressed, keyfocused,
		  new ScaledValue(15, true), new ScaledValue(15, true)});
		// keysimple backs keyStyleFarsi and keyStyleLatin and is changed only by the third
		// override group.
		keysimple = new PropertyBag("keysimple", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{32712, 38, -17, 88, 388, 145, 59, 144, 58, 1, 292},
		  new Object[]{new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51),
		  new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), keysimplefocused, keysimplepressed});
		keysimplelandscape = new PropertyBag("keysimplelandscape", 51, gradientLightBlue, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 292, 1, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(7, true), new ScaledValue(10, true), new ScaledValue(7, true), new ScaledValue(10, true), keysimplelandscapepressed,
		  keysimplelandscapefocused, new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		keynumber = new PropertyBag("keynumber", 51, gradientLightBlue, new RectangleBorder(0, 1), new short[]{145, 59, 144, 58, 1, 292, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), new ScaledValue(15, true), keynumberfocused,
		  keynumberpressed, new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		keynumberlandscape = new PropertyBag("keynumberlandscape", 51, gradientLightBlue, new RectangleBorder(0, 1),
		  new short[]{145, 59, 144, 58, 292, 1, 32712, 38, -17, 88, 388},
		  new Object[]{new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), new ScaledValue(10, true), keynumberlandscapepressed,
		  keynumberlandscapefocused, new ScaledValue(0, false), "tahoma_14", new CachedInt(16777215, false), new FontAwareTextItem(), new Integer(51)});
		// These four bags have names containing a space, which matches the key findStyle builds
		// from owner name, space and type name; an item typed textfield in a container named
		// mainscreen resolves to this bag.
		mainscreentextfield = new PropertyBag("mainscreen textfield", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{38, -6, -2, 32712, -3, 1, 3, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  sepahtextfieldfocused, sepahlabel, sepahtextfieldlandscape, new FontAwareTextItem()});
		mainscreendatefield = new PropertyBag("mainscreen datefield", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{38, -6, -2, 32712, -3, 1, 3, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  sepahtextfieldfocused, sepahlabel, sepahtextfieldlandscape, new FontAwareTextItem()});
		mainscreenchoicegroup = new PropertyBag("mainscreen choicegroup", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{38, -6, 3, 1, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(1, false), sepahlabel, choicegroupfocused, choicegrouplandscape, new FontAwareTextItem()});
		mainscreenlistitem = new PropertyBag("mainscreen listitem", 2051, new ColorFill(new CachedInt(0, false)), blackCornerBorder, new short[]{38, -17, 7, 32712, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(1), new ScaledValue(0, false), sepahlistitemfocused,
		  new FontAwareTextItem()});
		form = new PropertyBag("form", 0, new ColorFill(new CachedInt(0, false)), null, new short[]{117, 2, -10, -7, -8, -9, 397},
		  new Object[]{sepahmenubar, sepahtitle, new ScaledValue(5, false), new ScaledValue(10, false), new ScaledValue(10, false),
		  new ScaledValue(10, false), mainscreenlandscape});
		list = new PropertyBag("list", 0, new ColorFill(new CachedInt(0, false)), null, new short[]{117, 2, -10, -7, -8, -9, 397},
		  new Object[]{sepahmenubar, sepahtitle, new ScaledValue(5, false), new ScaledValue(10, false), new ScaledValue(10, false),
		  new ScaledValue(10, false), mainscreenlandscape});
		// listitem has the same arguments as sepahlistitem and "mainscreen listitem" and stores
		// the same sepahlistitemfocused.
		listitem = new PropertyBag("listitem", 2051, new ColorFill(new CachedInt(0, false)), blackCornerBorder, new short[]{38, -17, 7, 32712, 1, 88},
		  new Object[]{"tahoma_bold_14", new CachedInt(16777215, false), new Integer(1), new ScaledValue(0, false), sepahlistitemfocused,
		  new FontAwareTextItem()});
		textfield = new PropertyBag("textfield", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{38, -6, -2, 32712, -3, 1, 3, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  sepahtextfieldfocused, sepahlabel, sepahtextfieldlandscape, new FontAwareTextItem()});
		datefield = new PropertyBag("datefield", 2049, new ColorFill(new CachedInt(16777215, false)), blueCornerBorder,
		  new short[]{38, -6, -2, 32712, -3, 1, 3, 397, 88},
		  new Object[]{"tahoma_bold_14", new ScaledValue(2, false), new ScaledValue(1, false), new ScaledValue(1, false), new ScaledValue(1, false),
		  sepahtextfieldfocused, sepahlabel, sepahtextfieldlandscape, new FontAwareTextItem()});
		// Registration begins. The order of puts does not affect lookups, except that when a name
		// is put twice the later put decides.
		styleMap.put("keydeletelandscape", keydeletelandscape);
		styleMap.put("keyboardviewheader", keyboardviewheader);
		styleMap.put("browseroptionitem", browseroptionitem);
		styleMap.put("leftblackstring", leftblackstring);
		styleMap.put("browsertext", browsertext);
		styleMap.put("rightstringstyle", rightstringstyle);
		styleMap.put("browserchoicegroupexclusive", browserchoicegroupexclusive);
		styleMap.put("browsertextcode", browsertextcode);
		styleMap.put("keylandscape", keylandscape);
		styleMap.put("contentrightstringstyle", contentrightstringstyle);
		styleMap.put("browserchoicegroupmultiple", browserchoicegroupmultiple);
		styleMap.put("centertitlestringstyle", centertitlestringstyle);
		styleMap.put("iconcontainer", iconcontainer);
		styleMap.put("rightblackstring", rightblackstring);
		styleMap.put("keyspacelandscape", keyspacelandscape);
		styleMap.put("browseroption", browseroption);
		styleMap.put("title", title);
		styleMap.put("iconleftstring", iconleftstring);
		styleMap.put("scrollbar", scrollbar);
		styleMap.put("browser", browser);
		styleMap.put("leftboldalertstyle", leftboldalertstyle);
		styleMap.put("keyboard", keyboard);
		styleMap.put("centerblackstring", centerblackstring);
		styleMap.put("browsercheckbox", browsercheckbox);
		styleMap.put("maincommandlist", maincommandlist);
		styleMap.put("maincommand", maincommand);
		styleMap.put("browsertextitalic", browsertextitalic);
		styleMap.put("leftcommand", leftcommand);
		styleMap.put("contentleftstringstyle", contentleftstringstyle);
		styleMap.put("maincommandlistleft", maincommandlistleft);
		styleMap.put("browserradio", browserradio);
		// defaultStyle goes in under "default", the name its constructor was given, so findStyle
		// on an item typed default returns it directly.
		styleMap.put("default", defaultStyle);
		styleMap.put("gaugestyle", gaugestyle);
		styleMap.put("righttitlestringstyle", righttitlestringstyle);
		styleMap.put("rightboldalertstyle", rightboldalertstyle);
		styleMap.put("browsertextbolditalic", browsertextbolditalic);
		styleMap.put("iconrightstring", iconrightstring);
		styleMap.put("browsertextbold", browsertextbold);
		styleMap.put("rssdescriptionalert", rssdescriptionalert);
		styleMap.put("leftalertstyle", leftalertstyle);
		styleMap.put("iconcontainerright", iconcontainerright);
		styleMap.put("leftstringstyle", leftstringstyle);
		styleMap.put("centerstringstyle", centerstringstyle);
		styleMap.put("rightcommand", rightcommand);
		styleMap.put("rightalertstyle", rightalertstyle);
		styleMap.put("label", label);
		styleMap.put("sepahlabelleft", sepahlabelleft);
		styleMap.put("nullstring", nullstring);
		styleMap.put("keydimension", keydimension);
		styleMap.put("keyspacedimension", keyspacedimension);
		styleMap.put("priceinfotable", priceinfotable);
		styleMap.put("keyboardviewdisplaylandscapefocused", keyboardviewdisplaylandscapefocused);
		styleMap.put("keyboardviewsubmitlandscapefocused", keyboardviewsubmitlandscapefocused);
		styleMap.put("keyboardviewsubmitlandscapepressed", keyboardviewsubmitlandscapepressed);
		styleMap.put("keyspacesimplefocused", keyspacesimplefocused);
		styleMap.put("keyspacesimplepressed", keyspacesimplepressed);
		styleMap.put("keyspacesimplelandscapepressed", keyspacesimplelandscapepressed);
		styleMap.put("keyspacesimplelandscapefocused", keyspacesimplelandscapefocused);
		styleMap.put("keyspacewidefocused", keyspacewidefocused);
		styleMap.put("keyspacewidepressed", keyspacewidepressed);
		styleMap.put("keyspacewidelandscapepressed", keyspacewidelandscapepressed);
		styleMap.put("keyspacewidelandscapefocused", keyspacewidelandscapefocused);
		styleMap.put("keydeletesimplefocused", keydeletesimplefocused);
		styleMap.put("keydeletesimplepressed", keydeletesimplepressed);
		styleMap.put("keydeletesimplelandscapepressed", keydeletesimplelandscapepressed);
		styleMap.put("keydeletesimplelandscapefocused", keydeletesimplelandscapefocused);
		styleMap.put("keydeletenumberfocused", keydeletenumberfocused);
		styleMap.put("keydeletenumberpressed", keydeletenumberpressed);
		styleMap.put("keydeletenumberlandscapepressed", keydeletenumberlandscapepressed);
		styleMap.put("keydeletenumberlandscapefocused", keydeletenumberlandscapefocused);
		styleMap.put("centeredcellfocused", centeredcellfocused);
		styleMap.put("parenttitlefocused", parenttitlefocused);
		styleMap.put("properynamecellfocused", properynamecellfocused);
		styleMap.put("equalitemcellfocused", equalitemcellfocused);
		styleMap.put("equalitemcellheaderfocused", equalitemcellheaderfocused);
		styleMap.put("threeitemcellfocused", threeitemcellfocused);
		styleMap.put("threeitemcellheaderfocused", threeitemcellheaderfocused);
		styleMap.put("positivedebititemcellfocused", positivedebititemcellfocused);
		styleMap.put("negativedebititemcellfocused", negativedebititemcellfocused);
		styleMap.put("sepahmenuitemsmallfocused", sepahmenuitemsmallfocused);
		styleMap.put("sepahmenuitemlargefocused", sepahmenuitemlargefocused);
		styleMap.put("keypressed", keypressed);
		styleMap.put("keyfocused", keyfocused);
		styleMap.put("keyspacepressed", keyspacepressed);
		styleMap.put("keyspacefocused", keyspacefocused);
		styleMap.put("keyrowfocused", keyrowfocused);
		styleMap.put("keyboardviewsubmitfocused", keyboardviewsubmitfocused);
		styleMap.put("keyboardviewsubmitpressed", keyboardviewsubmitpressed);
		styleMap.put("keyboardviewdisplayfocused", keyboardviewdisplayfocused);
		styleMap.put("keysimplefocused", keysimplefocused);
		styleMap.put("keysimplepressed", keysimplepressed);
		styleMap.put("keysimplelandscapepressed", keysimplelandscapepressed);
		styleMap.put("keysimplelandscapefocused", keysimplelandscapefocused);
		styleMap.put("keynumberfocused", keynumberfocused);
		styleMap.put("keynumberpressed", keynumberpressed);
		styleMap.put("keynumberlandscapepressed", keynumberlandscapepressed);
		styleMap.put("keynumberlandscapefocused", keynumberlandscapefocused);
		styleMap.put("keyshiftfocused", keyshiftfocused);
		styleMap.put("keyshiftpressed", keyshiftpressed);
		styleMap.put("keyshiftlandscapepressed", keyshiftlandscapepressed);
		styleMap.put("keyshiftlandscapefocused", keyshiftlandscapefocused);
		styleMap.put("keymodefocused", keymodefocused);
		styleMap.put("keymodepressed", keymodepressed);
		styleMap.put("keymodelandscapepressed", keymodelandscapepressed);
		styleMap.put("keymodelandscapefocused", keymodelandscapefocused);
		styleMap.put("keyclearpressed", keyclearpressed);
		styleMap.put("keyclearfocused", keyclearfocused);
		styleMap.put("keyblankfocused", keyblankfocused);
		styleMap.put("keyblanklandscapefocused", keyblanklandscapefocused);
		styleMap.put("sepahreportlistitemfocused", sepahreportlistitemfocused);
		styleMap.put("checkboxitemrightfocused", checkboxitemrightfocused);
		styleMap.put("sepahlabel", sepahlabel);
		styleMap.put("sepahleftcommand", sepahleftcommand);
		styleMap.put("keyboardleftcommand", keyboardleftcommand);
		styleMap.put("menuscreenfocused", menuscreenfocused);
		styleMap.put("detailitemrightstylefocused", detailitemrightstylefocused);
		styleMap.put("browserinputfoc", browserinputfoc);
		styleMap.put("keyboardtitlelandscape", keyboardtitlelandscape);
		styleMap.put("browserlinkfoc", browserlinkfoc);
		styleMap.put("helptitlerightfocused", helptitlerightfocused);
		styleMap.put("sepahtitle", sepahtitle);
		styleMap.put("detailitemleftstylefocused", detailitemleftstylefocused);
		styleMap.put("radiobuttonitemfocused", radiobuttonitemfocused);
		styleMap.put("priceinfotablechildfocused", priceinfotablechildfocused);
		styleMap.put("sepahrightcommand", sepahrightcommand);
		styleMap.put("selectabletablefocused", selectabletablefocused);
		styleMap.put("sepahmenuitemfocused", sepahmenuitemfocused);
		styleMap.put("helpbodyleftfocused", helpbodyleftfocused);
		styleMap.put("menuscreenlistleftfocused", menuscreenlistleftfocused);
		styleMap.put("radiobuttonitemrightfocused", radiobuttonitemrightfocused);
		styleMap.put("menuscreenlistfocused", menuscreenlistfocused);
		styleMap.put("priceinfotableparentfocused", priceinfotableparentfocused);
		styleMap.put("helpbodyrightfocused", helpbodyrightfocused);
		styleMap.put("checkboxitemleftfocused", checkboxitemleftfocused);
		styleMap.put("helptitleleftfocused", helptitleleftfocused);
		styleMap.put("sepahmenufocused", sepahmenufocused);
		styleMap.put("sepahlistitemfocused", sepahlistitemfocused);
		styleMap.put("browserchoicegrouppopupfocused", browserchoicegrouppopupfocused);
		styleMap.put("keyboardviewsubmitlandscape", keyboardviewsubmitlandscape);
		styleMap.put("keyboardviewdisplaylandscape", keyboardviewdisplaylandscape);
		styleMap.put("simpledatestylefocused", simpledatestylefocused);
		styleMap.put("simpledatestylelandscapefocused", simpledatestylelandscapefocused);
		styleMap.put("sepahpasswordlandscapefocused", sepahpasswordlandscapefocused);
		styleMap.put("popupleftlayoutfocused", popupleftlayoutfocused);
		styleMap.put("popupleftlayoutlandscapefocused", popupleftlayoutlandscapefocused);
		styleMap.put("popuprightlayoutfocused", popuprightlayoutfocused);
		styleMap.put("popuprightlayoutlandscapefocused", popuprightlayoutlandscapefocused);
		styleMap.put("sepahpasswordfocused", sepahpasswordfocused);
		styleMap.put("sepahtextfieldlandscapefocused", sepahtextfieldlandscapefocused);
		styleMap.put("choicegroupfocused", choicegroupfocused);
		styleMap.put("sepahtextfieldfocused", sepahtextfieldfocused);
		styleMap.put("fulldatestylefocused", fulldatestylefocused);
		styleMap.put("keyboardtitle", keyboardtitle);
		styleMap.put("sepahmenu", sepahmenu);
		styleMap.put("popuplandscapefocused", popuplandscapefocused);
		styleMap.put("sepahmenubar", sepahmenubar);
		styleMap.put("keyboarmenubar", keyboarmenubar);
		styleMap.put("choicegrouplandscapefocused", choicegrouplandscapefocused);
		styleMap.put("popupfocused", popupfocused);
		styleMap.put("fulldatestylelandscapefocused", fulldatestylelandscapefocused);
		styleMap.put("popuplandscape", popuplandscape);
		styleMap.put("sepahtextfieldlandscape", sepahtextfieldlandscape);
		styleMap.put("sepahpasswordlandscape", sepahpasswordlandscape);
		styleMap.put("choicegrouplandscape", choicegrouplandscape);
		styleMap.put("keyboardviewlandscape", keyboardviewlandscape);
		styleMap.put("simpledatestylelandscape", simpledatestylelandscape);
		styleMap.put("popupleftlayoutlandscape", popupleftlayoutlandscape);
		styleMap.put("popuprightlayoutlandscape", popuprightlayoutlandscape);
		styleMap.put("mainscreenlandscape", mainscreenlandscape);
		styleMap.put("menuscreenlandscape", menuscreenlandscape);
		styleMap.put("fulldatestylelandscape", fulldatestylelandscape);
		styleMap.put("sepahpassword", sepahpassword);
		styleMap.put("helpbodyright", helpbodyright);
		styleMap.put("simpledatestyle", simpledatestyle);
		styleMap.put("browserchoicegrouppopup", browserchoicegrouppopup);
		styleMap.put("keyboardview", keyboardview);
		styleMap.put("keymode", keymode);
		styleMap.put("keyboardviewdisplay", keyboardviewdisplay);
		styleMap.put("keymodelandscape", keymodelandscape);
		styleMap.put("keyspace", keyspace);
		styleMap.put("sepahtextfield", sepahtextfield);
		styleMap.put("selectabletable", selectabletable);
		styleMap.put("helptitleright", helptitleright);
		styleMap.put("menuscreenlistleft", menuscreenlistleft);
		styleMap.put("threeitemcell", threeitemcell);
		styleMap.put("priceinfotablechild", priceinfotablechild);
		styleMap.put("priceinfotableparent", priceinfotableparent);
		styleMap.put("popup", popup);
		styleMap.put("sepahlistitem", sepahlistitem);
		styleMap.put("popupleftlayout", popupleftlayout);
		styleMap.put("centeredcell", centeredcell);
		styleMap.put("positivedebititemcell", positivedebititemcell);
		styleMap.put("properynamecell", properynamecell);
		styleMap.put("keyblank", keyblank);
		styleMap.put("radiobuttonitemright", radiobuttonitemright);
		styleMap.put("helptitleleft", helptitleleft);
		styleMap.put("helpbodyleft", helpbodyleft);
		styleMap.put("menuscreenlist", menuscreenlist);
		styleMap.put("detailitemrightstyle", detailitemrightstyle);
		styleMap.put("keyshift", keyshift);
		styleMap.put("menubar", menubar);
		styleMap.put("keyclear", keyclear);
		styleMap.put("checkboxitemright", checkboxitemright);
		styleMap.put("parenttitle", parenttitle);
		styleMap.put("negativedebititemcell", negativedebititemcell);
		styleMap.put("key", key);
		styleMap.put("threeitemcellheader", threeitemcellheader);
		styleMap.put("mainscreen", mainscreen);
		styleMap.put("keyboardviewsubmit", keyboardviewsubmit);
		styleMap.put("menuitem", menuitem);
		styleMap.put("menuscreen", menuscreen);
		styleMap.put("choicegroup", choicegroup);
		styleMap.put("checkboxitemleft", checkboxitemleft);
		styleMap.put("keyblanklandscape", keyblanklandscape);
		styleMap.put("detailitemleftstyle", detailitemleftstyle);
		styleMap.put("equalitemcell", equalitemcell);
		styleMap.put("keyshiftlandscape", keyshiftlandscape);
		styleMap.put("browserinput", browserinput);
		styleMap.put("keydelete", keydelete);
		styleMap.put("equalitemcellheader", equalitemcellheader);
		styleMap.put("browserlink", browserlink);
		styleMap.put("keyrow", keyrow);
		styleMap.put("radiobuttonitem", radiobuttonitem);
		styleMap.put("fulldatestyle", fulldatestyle);
		styleMap.put("sepahreportlistitem", sepahreportlistitem);
		styleMap.put("keyspacesimple", keyspacesimple);
		styleMap.put("keyspacesimplelandscape", keyspacesimplelandscape);
		styleMap.put("keyspacewide", keyspacewide);
		styleMap.put("keyspacewidelandscape", keyspacewidelandscape);
		styleMap.put("keydeletesimple", keydeletesimple);
		styleMap.put("keydeletesimplelandscape", keydeletesimplelandscape);
		styleMap.put("keydeletenumber", keydeletenumber);
		styleMap.put("keydeletenumberlandscape", keydeletenumberlandscape);
		styleMap.put("sepahmenuitemsmall", sepahmenuitemsmall);
		styleMap.put("sepahmenuitemlarge", sepahmenuitemlarge);
		styleMap.put("popuprightlayout", popuprightlayout);
		styleMap.put("keyabc", keyabc);
		styleMap.put("key123", key123);
		styleMap.put("keysimple", keysimple);
		styleMap.put("keysimplelandscape", keysimplelandscape);
		styleMap.put("keynumber", keynumber);
		styleMap.put("keynumberlandscape", keynumberlandscape);
		styleMap.put("mainscreen textfield", mainscreentextfield);
		styleMap.put("mainscreen datefield", mainscreendatefield);
		styleMap.put("mainscreen choicegroup", mainscreenchoicegroup);
		styleMap.put("mainscreen listitem", mainscreenlistitem);
		styleMap.put("form", form);
		styleMap.put("list", list);
		styleMap.put("listitem", listitem);
		styleMap.put("textfield", textfield);
		styleMap.put("datefield", datefield);
		// These puts repeat names already registered above, each with the same object. Since
		// Hashtable.put replaces the mapping, the map's contents stay the same.
		styleMap.put("keydimension", keydimension);
		styleMap.put("keyspacedimension", keyspacedimension);
		styleMap.put("key", key);
		styleMap.put("keyspace", keyspace);
		styleMap.put("keyshift", keyshift);
		styleMap.put("keydelete", keydelete);
		styleMap.put("keyclear", keyclear);
		styleMap.put("keyabc", keyabc);
		styleMap.put("key123", key123);
		styleMap.put("keyblank", keyblank);
		styleMap.put("keyrow", keyrow);
		styleMap.put("keyboard", keyboard);
		styleMap.put("keyboardview", keyboardview);
		styleMap.put("keyboardviewheader", keyboardviewheader);
		styleMap.put("keyboardviewsubmit", keyboardviewsubmit);
		styleMap.put("keyboardviewdisplay", keyboardviewdisplay);
		styleMap.put("keylandscape", keylandscape);
		styleMap.put("keysimple", keysimple);
		styleMap.put("keysimplelandscape", keysimplelandscape);
		styleMap.put("keynumber", keynumber);
		styleMap.put("keynumberlandscape", keynumberlandscape);
		styleMap.put("keyspacelandscape", keyspacelandscape);
		styleMap.put("keyspacesimple", keyspacesimple);
		styleMap.put("keyspacesimplelandscape", keyspacesimplelandscape);
		styleMap.put("keyspacewide", keyspacewide);
		styleMap.put("keyspacewidelandscape", keyspacewidelandscape);
		styleMap.put("keyshiftlandscape", keyshiftlandscape);
		styleMap.put("keymode", keymode);
		styleMap.put("keymodelandscape", keymodelandscape);
		styleMap.put("keydeletelandscape", keydeletelandscape);
		styleMap.put("keydeletesimple", keydeletesimple);
		styleMap.put("keydeletesimplelandscape", keydeletesimplelandscape);
		styleMap.put("keydeletenumber", keydeletenumber);
		styleMap.put("keydeletenumberlandscape", keydeletenumberlandscape);
		styleMap.put("keyblanklandscape", keyblanklandscape);
		styleMap.put("priceinfotable", priceinfotable);
		styleMap.put("mainscreen textfield", mainscreentextfield);
		styleMap.put("mainscreen datefield", mainscreendatefield);
		styleMap.put("mainscreen choicegroup", mainscreenchoicegroup);
		styleMap.put("mainscreen listitem", mainscreenlistitem);
		styleMap.put("form", form);
		styleMap.put("list", list);
		styleMap.put("listitem", listitem);
		styleMap.put("textfield", textfield);
		styleMap.put("datefield", datefield);
	}
}
