/*
 * Finds the data-binding class for a view built from one of 142 layouts and constructs it.
 * getDataBinder turns the layoutId it receives into a local number from 1 to 142 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of three switch methods by (number - 1) / 50, and
 * that method checks the view's tag against the layout's expected string before building the
 * matching BindingImpl. getLayoutId goes the other way, from a tag string back to the R.layout
 * value, through a map that is built only on first use. collectDependencies returns seven further
 * mappers, and a null from getDataBinder means this mapper has no entry for that layoutId.
 */
package com.landanex.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.device.databinding.ActivityAoJiBindingImpl;
import com.landanex.device.databinding.ActivityAppointDeviceSearchBindingImpl;
import com.landanex.device.databinding.ActivityBasePainDeviceControlBindingImpl;
import com.landanex.device.databinding.ActivityBloodPressureCalibrationBindingImpl;
import com.landanex.device.databinding.ActivityBpCalibrationResultBindingImpl;
import com.landanex.device.databinding.ActivityBpGuideMeasureBindingImpl;
import com.landanex.device.databinding.ActivityCommonPainDeviceControlBindingImpl;
import com.landanex.device.databinding.ActivityControllerDisconnectionShadeBindingImpl;
import com.landanex.device.databinding.ActivityD5DeviceInfoBindingImpl;
import com.landanex.device.databinding.ActivityDebugFileListBindingImpl;
import com.landanex.device.databinding.ActivityDeviceManualSearchBindingImpl;
import com.landanex.device.databinding.ActivityDeviceSearchPlusBindingImpl;
import com.landanex.device.databinding.ActivityDeviceUseGuideBindingImpl;
import com.landanex.device.databinding.ActivityDeviceUseRemindBindingImpl;
import com.landanex.device.databinding.ActivityEcg6leadMeasureBindingImpl;
import com.landanex.device.databinding.ActivityEcg6leadMeasureFailBindingImpl;
import com.landanex.device.databinding.ActivityEcgBindingImpl;
import com.landanex.device.databinding.ActivityEcgDetailBindingImpl;
import com.landanex.device.databinding.ActivityEcgPdfPreviewBindingImpl;
import com.landanex.device.databinding.ActivityEcgViewDetailBindingImpl;
import com.landanex.device.databinding.ActivityEnterBloodPressureStandardBindingImpl;
import com.landanex.device.databinding.ActivityFindPhoneBindingImpl;
import com.landanex.device.databinding.ActivityFirmwareUpdateResultBindingImpl;
import com.landanex.device.databinding.ActivityHealthMonitoringBindingImpl;
import com.landanex.device.databinding.ActivityLayoutCommonWebBindingImpl;
import com.landanex.device.databinding.ActivityLoadPersonalinfoBindingImpl;
import com.landanex.device.databinding.ActivityLocalMusicBindingImpl;
import com.landanex.device.databinding.ActivityMoreDeviceBindingImpl;
import com.landanex.device.databinding.ActivityPainDebugBindingImpl;
import com.landanex.device.databinding.ActivityPainDeviceInfoBindingImpl;
import com.landanex.device.databinding.ActivityPerfectProfileBindingImpl;
import com.landanex.device.databinding.ActivityR6AboutEcgBindingImpl;
import com.landanex.device.databinding.ActivityR6AddAlarmClockBindingImpl;
import com.landanex.device.databinding.ActivityR6AlarmClockBindingImpl;
import com.landanex.device.databinding.ActivityR6FirmwareUpdateBindingImpl;
import com.landanex.device.databinding.ActivityR6NotificationBindingImpl;
import com.landanex.device.databinding.ActivityR6PairingFailedBindingImpl;
import com.landanex.device.databinding.ActivityR6SetupBindingImpl;
import com.landanex.device.databinding.ActivityR6SportsTargetBindingImpl;
import com.landanex.device.databinding.ActivityS7MessageNotificationBindingImpl;
import com.landanex.device.databinding.ActivitySleepDebugBindingImpl;
import com.landanex.device.databinding.ActivitySpecialControllerBindingImpl;
import com.landanex.device.databinding.ActivityStandardMeasureMethodBindingImpl;
import com.landanex.device.databinding.ActivityStartBloodPressureCalibrationBindingImpl;
import com.landanex.device.databinding.ActivityStartMeasureBindingImpl;
import com.landanex.device.databinding.ActivityTrickMallBindingImpl;
import com.landanex.device.databinding.ActivityWatchConnectionPairingBindingImpl;
import com.landanex.device.databinding.ActivityWatchControllerR6BindingImpl;
import com.landanex.device.databinding.ActivityWearBowHeadRemindSettingBindingImpl;
import com.landanex.device.databinding.ActivityWearBowHeadRemindSettingTimerBindingImpl;
import com.landanex.device.databinding.ActivityWearCollectCmdBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerBellyK7FirstBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerCvG1ThirdBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerCvK3SecondBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerCvK5SecondBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerCvP7BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerG7xBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerH7BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerHik3BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerIfta12BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerK5SmartBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerK6xBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerP7BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerT5BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerTencentGameBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerW5BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerW7BindingImpl;
import com.landanex.device.databinding.ActivityWearControllerWaistG7FirstBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerWaistK5SecondBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerWaistW7FirstBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerX7ProBindingImpl;
import com.landanex.device.databinding.ActivityWearControllerZp13BindingImpl;
import com.landanex.device.databinding.ActivityWearDebugControllerBindingImpl;
import com.landanex.device.databinding.ActivityWearDeviceInfoBindingImpl;
import com.landanex.device.databinding.ActivityWearDeviceMassageTechniqueBindingImpl;
import com.landanex.device.databinding.ActivityWearLoadingDeviceBindingImpl;
import com.landanex.device.databinding.ActivityWearModeLibraryBindingImpl;
import com.landanex.device.databinding.ActivityWearModeLibraryCustomBindingImpl;
import com.landanex.device.databinding.ActivityWearPainToleranceSettingBindingImpl;
import com.landanex.device.databinding.ActivityWeiCeBindingImpl;
import com.landanex.device.databinding.DebugW5ActivityBindingImpl;
import com.landanex.device.databinding.FragmentAutomaticSearchBindingImpl;
import com.landanex.device.databinding.FragmentBindDeviceListBindingImpl;
import com.landanex.device.databinding.FragmentCommunicationBindingImpl;
import com.landanex.device.databinding.FragmentEcg6leadMeasureGuideBindingImpl;
import com.landanex.device.databinding.FragmentEcg6leadMeasureStartBindingImpl;
import com.landanex.device.databinding.FragmentManualSearchBindingImpl;
import com.landanex.device.databinding.FragmentMeasuringDemonstrationBindingImpl;
import com.landanex.device.databinding.FragmentStatusBindingImpl;
import com.landanex.device.databinding.FragmentStep1MeasuringBindingImpl;
import com.landanex.device.databinding.FragmentStep2MeasuringBindingImpl;
import com.landanex.device.databinding.IncludeControlG7xBindingImpl;
import com.landanex.device.databinding.IncludeDeviceEmptyBindingImpl;
import com.landanex.device.databinding.IncludeEcgEmptyBindingImpl;
import com.landanex.device.databinding.IncludeEcgFootBtnBindingImpl;
import com.landanex.device.databinding.IncludeFunctionIntimacyBindingImpl;
import com.landanex.device.databinding.IncludeWybBirthdayActivityBindingImpl;
import com.landanex.device.databinding.ItemAntomaticSearchBindingImpl;
import com.landanex.device.databinding.ItemChinaDeviceBindingImpl;
import com.landanex.device.databinding.ItemClockinRemindBindingImpl;
import com.landanex.device.databinding.ItemEcg6leadMeasureGuideBindingImpl;
import com.landanex.device.databinding.ItemEcgBigTitleBindingImpl;
import com.landanex.device.databinding.ItemEcgCalendarBindingImpl;
import com.landanex.device.databinding.ItemHealthCourseBindingImpl;
import com.landanex.device.databinding.ItemHealthyAssessmentBindingImpl;
import com.landanex.device.databinding.ItemHealthyLearnBindingImpl;
import com.landanex.device.databinding.ItemHealthyRecordsBindingImpl;
import com.landanex.device.databinding.ItemMeasurementGuideBindingImpl;
import com.landanex.device.databinding.ItemMessageNotificationBindingImpl;
import com.landanex.device.databinding.ItemModeSeriesGBindingImpl;
import com.landanex.device.databinding.ItemModeSeriesK52intellectBindingImpl;
import com.landanex.device.databinding.ItemModeSeriesKBindingImpl;
import com.landanex.device.databinding.ItemModeSeriesPBindingImpl;
import com.landanex.device.databinding.ItemModeSeriesStyle01BindingImpl;
import com.landanex.device.databinding.ItemModeSeriesTBindingImpl;
import com.landanex.device.databinding.ItemModeSeriesWBindingImpl;
import com.landanex.device.databinding.ItemMySpecialSupplyBindingImpl;
import com.landanex.device.databinding.ItemR6AlarmClockBindingImpl;
import com.landanex.device.databinding.ItemTrickMallBindingImpl;
import com.landanex.device.databinding.ItemTrickMallTabBindingImpl;
import com.landanex.device.databinding.RvBuildInModeLibraryItemBindingImpl;
import com.landanex.device.databinding.RvCollectCmdItemBindingImpl;
import com.landanex.device.databinding.RvCommunicationItemBindingImpl;
import com.landanex.device.databinding.RvControllerModeLibraryItemBindingImpl;
import com.landanex.device.databinding.RvControllerModeLibraryItemDarkBindingImpl;
import com.landanex.device.databinding.RvControllerModeLibraryItemLightBindingImpl;
import com.landanex.device.databinding.RvDeviceLoadingItemBindingImpl;
import com.landanex.device.databinding.RvNewDeviceItemBindingImpl;
import com.landanex.device.databinding.ViewChinaDeviceListHeadBindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionGearStyle01BindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionGearStyle02BindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionGearStyle03BindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionPulseGearStyleBindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionSeekbarBlackBindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionSeekbarGrayBindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionSeekbarGrayZp13BindingImpl;
import com.landanex.device.databinding.ViewEquipmentFunctionVibrationGearStyleBindingImpl;
import com.landanex.device.databinding.ViewIntellectIntensityBindingImpl;
import com.landanex.device.databinding.ViewItemIntellectIntensityBindingImpl;
import com.landanex.device.databinding.ViewWearEquipmentFunctionBgG7BindingImpl;
import com.landanex.device.databinding.ViewWearEquipmentFunctionBgWybBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class holds only static tables that are filled once and then only read, and it has no
 * instance fields, so all instances behave the same. Adding a layout needs four places to agree: a
 * LAYOUT_ constant, its INTERNAL_LAYOUT_ID_LOOKUP put, a case in the bucket method chosen by
 * (value - 1) / 50, and an InnerLayoutIdLookup entry whose key equals that case's tag literal. If
 * one is missing, getDataBinder returns null or throws, or getLayoutId returns 0 for the layout's
 * tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats any result not above 0 as unknown. A constant set to 0 would make its
   * layout unreachable. Value 1 gives (1 - 1) / 50 = 0, so its case belongs in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYAOJI = 1;

  private static final int LAYOUT_ACTIVITYAPPOINTDEVICESEARCH = 2;

  private static final int LAYOUT_ACTIVITYBASEPAINDEVICECONTROL = 3;

  private static final int LAYOUT_ACTIVITYBLOODPRESSURECALIBRATION = 4;

  private static final int LAYOUT_ACTIVITYBPCALIBRATIONRESULT = 5;

  private static final int LAYOUT_ACTIVITYBPGUIDEMEASURE = 6;

  private static final int LAYOUT_ACTIVITYCOMMONPAINDEVICECONTROL = 7;

  private static final int LAYOUT_ACTIVITYCONTROLLERDISCONNECTIONSHADE = 8;

  private static final int LAYOUT_ACTIVITYD5DEVICEINFO = 9;

  private static final int LAYOUT_ACTIVITYDEBUGFILELIST = 10;

  private static final int LAYOUT_ACTIVITYDEVICEMANUALSEARCH = 11;

  private static final int LAYOUT_ACTIVITYDEVICESEARCHPLUS = 12;

  private static final int LAYOUT_ACTIVITYDEVICEUSEGUIDE = 13;

  private static final int LAYOUT_ACTIVITYDEVICEUSEREMIND = 14;

  /**
   * ECG takes 15 and ECG6LEADMEASURE takes 16 because activity_ecg is a prefix of
   * activity_ecg_6lead_measure and so sorts first. Both give (n - 1) / 50 = 0 in integer division,
   * so both are handled in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYECG = 15;

  private static final int LAYOUT_ACTIVITYECG6LEADMEASURE = 16;

  private static final int LAYOUT_ACTIVITYECG6LEADMEASUREFAIL = 17;

  private static final int LAYOUT_ACTIVITYECGDETAIL = 18;

  private static final int LAYOUT_ACTIVITYECGPDFPREVIEW = 19;

  private static final int LAYOUT_ACTIVITYECGVIEWDETAIL = 20;

  private static final int LAYOUT_ACTIVITYENTERBLOODPRESSURESTANDARD = 21;

  private static final int LAYOUT_ACTIVITYFINDPHONE = 22;

  private static final int LAYOUT_ACTIVITYFIRMWAREUPDATERESULT = 23;

  private static final int LAYOUT_ACTIVITYHEALTHMONITORING = 24;

  private static final int LAYOUT_ACTIVITYLAYOUTCOMMONWEB = 25;

  private static final int LAYOUT_ACTIVITYLOADPERSONALINFO = 26;

  private static final int LAYOUT_ACTIVITYLOCALMUSIC = 27;

  private static final int LAYOUT_ACTIVITYMOREDEVICE = 28;

  private static final int LAYOUT_ACTIVITYPAINDEBUG = 29;

  private static final int LAYOUT_ACTIVITYPAINDEVICEINFO = 30;

  private static final int LAYOUT_ACTIVITYPERFECTPROFILE = 31;

  /**
   * The R6 group runs from 32 to 39 in resource-name order (about_ecg, add_alarm_clock,
   * alarm_clock, firmware_update, notification, pairing_failed, setup, sports_target). All eight
   * fall in bucket 0, since (39 - 1) / 50 = 0.
   */
  private static final int LAYOUT_ACTIVITYR6ABOUTECG = 32;

  private static final int LAYOUT_ACTIVITYR6ADDALARMCLOCK = 33;

  private static final int LAYOUT_ACTIVITYR6ALARMCLOCK = 34;

  private static final int LAYOUT_ACTIVITYR6FIRMWAREUPDATE = 35;

  private static final int LAYOUT_ACTIVITYR6NOTIFICATION = 36;

  private static final int LAYOUT_ACTIVITYR6PAIRINGFAILED = 37;

  private static final int LAYOUT_ACTIVITYR6SETUP = 38;

  private static final int LAYOUT_ACTIVITYR6SPORTSTARGET = 39;

  private static final int LAYOUT_ACTIVITYS7MESSAGENOTIFICATION = 40;

  private static final int LAYOUT_ACTIVITYSLEEPDEBUG = 41;

  private static final int LAYOUT_ACTIVITYSPECIALCONTROLLER = 42;

  private static final int LAYOUT_ACTIVITYSTANDARDMEASUREMETHOD = 43;

  private static final int LAYOUT_ACTIVITYSTARTBLOODPRESSURECALIBRATION = 44;

  private static final int LAYOUT_ACTIVITYSTARTMEASURE = 45;

  private static final int LAYOUT_ACTIVITYTRICKMALL = 46;

  private static final int LAYOUT_ACTIVITYWATCHCONNECTIONPAIRING = 47;

  private static final int LAYOUT_ACTIVITYWATCHCONTROLLERR6 = 48;

  private static final int LAYOUT_ACTIVITYWEARBOWHEADREMINDSETTING = 49;

  /**
   * 50 is the highest value in the first bucket: (50 - 1) / 50 = 49 / 50 = 0, so its case is the
   * last one in internalGetViewDataBinding0. If it were renumbered to 51, getDataBinder would look
   * in internalGetViewDataBinding1. Unless the case moved too, that method would not find it and
   * the call would return null.
   */
  private static final int LAYOUT_ACTIVITYWEARBOWHEADREMINDSETTINGTIMER = 50;

  /**
   * 51 is the first value of the second bucket: (51 - 1) / 50 = 1. Its case therefore opens
   * internalGetViewDataBinding1, even though in name order it directly follows the 50 above.
   */
  private static final int LAYOUT_ACTIVITYWEARCOLLECTCMD = 51;

  /**
   * The next number after 52 is 53, which belongs to a field declared further down, between the T5
   * and W5 constants, not to the field that follows here. The following declaration takes 54.
   */
  private static final int LAYOUT_ACTIVITYWEARCONTROLLER = 52;

  /**
   * This starts at 54, not 53, because 53 goes to the layout whose resource name has a double
   * underscore right after activity_wear_controller. '_' (0x5F) sorts before 'b' (0x62), so that
   * name comes before activity_wear_controller_belly_k7_first in the numbering.
   */
  private static final int LAYOUT_ACTIVITYWEARCONTROLLERBELLYK7FIRST = 54;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERCVG1THIRD = 55;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERCVK3SECOND = 56;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERCVK5SECOND = 57;

  /**
   * Values 54 to 73 follow the resource names of the wear-controller variants, apart from the one
   * holding 53. All of them give (n - 1) / 50 = 1, for example (58 - 1) / 50 = 1, so their cases
   * sit in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYWEARCONTROLLERCVP7 = 58;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERG7X = 59;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERH7 = 60;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERHIK3 = 61;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERIFTA12 = 62;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERK5SMART = 63;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERK6X = 64;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERP7 = 65;

  /**
   * T5 holds 66. The field declared next holds 53, not 67, so declaration order and value order
   * split here, and W5 continues the sequence at 67.
   */
  private static final int LAYOUT_ACTIVITYWEARCONTROLLERT5 = 66;

  /**
   * The field is declared here because its constant name sorts between the T5 and W5 constants
   * ('5' sorts before 'E'). Its value 53, however, follows resource-name order, where the double
   * underscore puts it right after activity_wear_controller (52). (53 - 1) / 50 = 1, so its case
   * is the third one in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYWEARCONTROLLERTENCENTGAME = 53;

  /**
   * The sequence resumes at 67, right after T5's 66. From 1 to 142 every value is used by exactly
   * one field, so the lookup table ends up with 142 entries and no number is shared.
   */
  private static final int LAYOUT_ACTIVITYWEARCONTROLLERW5 = 67;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERW7 = 68;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERWAISTG7FIRST = 69;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERWAISTK5SECOND = 70;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERWAISTW7FIRST = 71;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERX7PRO = 72;

  private static final int LAYOUT_ACTIVITYWEARCONTROLLERZP13 = 73;

  /**
   * The last activity_wear_ layouts take 74 to 81. Each still falls in bucket 1, for example (81 -
   * 1) / 50 = 1.
   */
  private static final int LAYOUT_ACTIVITYWEARDEBUGCONTROLLER = 74;

  private static final int LAYOUT_ACTIVITYWEARDEVICEINFO = 75;

  private static final int LAYOUT_ACTIVITYWEARDEVICEMASSAGETECHNIQUE = 76;

  private static final int LAYOUT_ACTIVITYWEARLOADINGDEVICE = 77;

  private static final int LAYOUT_ACTIVITYWEARMODELIBRARY = 78;

  private static final int LAYOUT_ACTIVITYWEARMODELIBRARYCUSTOM = 79;

  private static final int LAYOUT_ACTIVITYWEARPAINTOLERANCESETTING = 80;

  private static final int LAYOUT_ACTIVITYWEICE = 81;

  /**
   * debug_w5_activity sorts after every activity_ name because 'd' follows 'a', so it takes 82,
   * directly after activity_wei_ce at 81. Bucket (82 - 1) / 50 = 1.
   */
  private static final int LAYOUT_DEBUGW5ACTIVITY = 82;

  /**
   * The fragment layouts take 83 to 92. Both ends give bucket 1: (83 - 1) / 50 = 1 and (92 - 1) /
   * 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTAUTOMATICSEARCH = 83;

  private static final int LAYOUT_FRAGMENTBINDDEVICELIST = 84;

  private static final int LAYOUT_FRAGMENTCOMMUNICATION = 85;

  private static final int LAYOUT_FRAGMENTECG6LEADMEASUREGUIDE = 86;

  private static final int LAYOUT_FRAGMENTECG6LEADMEASURESTART = 87;

  private static final int LAYOUT_FRAGMENTMANUALSEARCH = 88;

  private static final int LAYOUT_FRAGMENTMEASURINGDEMONSTRATION = 89;

  private static final int LAYOUT_FRAGMENTSTATUS = 90;

  private static final int LAYOUT_FRAGMENTSTEP1MEASURING = 91;

  private static final int LAYOUT_FRAGMENTSTEP2MEASURING = 92;

  /**
   * The include layouts take 93 to 98, still in bucket 1 because (98 - 1) / 50 = 1.
   */
  private static final int LAYOUT_INCLUDECONTROLG7X = 93;

  private static final int LAYOUT_INCLUDEDEVICEEMPTY = 94;

  private static final int LAYOUT_INCLUDEECGEMPTY = 95;

  private static final int LAYOUT_INCLUDEECGFOOTBTN = 96;

  private static final int LAYOUT_INCLUDEFUNCTIONINTIMACY = 97;

  private static final int LAYOUT_INCLUDEWYBBIRTHDAYACTIVITY = 98;

  /**
   * The item layouts span two buckets. 99 and 100 give (98) / 50 = 1 and (99) / 50 = 1, so they
   * are handled in internalGetViewDataBinding1. The item layouts from 101 onward give 2.
   */
  private static final int LAYOUT_ITEMANTOMATICSEARCH = 99;

  /**
   * 100 is the last value of bucket 1: (100 - 1) / 50 = 1. Its case is the final one in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMCHINADEVICE = 100;

  /**
   * (101 - 1) / 50 = 2, so 101 is the first value handled by internalGetViewDataBinding2. The
   * second item layout thus sits in a different method from the two before it.
   */
  private static final int LAYOUT_ITEMCLOCKINREMIND = 101;

  private static final int LAYOUT_ITEMECG6LEADMEASUREGUIDE = 102;

  private static final int LAYOUT_ITEMECGBIGTITLE = 103;

  private static final int LAYOUT_ITEMECGCALENDAR = 104;

  private static final int LAYOUT_ITEMHEALTHCOURSE = 105;

  private static final int LAYOUT_ITEMHEALTHYASSESSMENT = 106;

  private static final int LAYOUT_ITEMHEALTHYLEARN = 107;

  private static final int LAYOUT_ITEMHEALTHYRECORDS = 108;

  private static final int LAYOUT_ITEMMEASUREMENTGUIDE = 109;

  private static final int LAYOUT_ITEMMESSAGENOTIFICATION = 110;

  private static final int LAYOUT_ITEMMODESERIESG = 111;

  /**
   * item_mode_series_k is a prefix of item_mode_series_k52intellect, so it takes 112 and that one
   * takes 113. The imports list the two binding classes in the opposite order, because
   * KBindingImpl sorts after K52intellectBindingImpl ('B' follows '5'). Neither order can be used
   * to derive the other.
   */
  private static final int LAYOUT_ITEMMODESERIESK = 112;

  private static final int LAYOUT_ITEMMODESERIESK52INTELLECT = 113;

  private static final int LAYOUT_ITEMMODESERIESP = 114;

  /**
   * style_01 sorts between p and t, so the series values run G 111, K 112, K52INTELLECT 113, P
   * 114, STYLE01 115, T 116, W 117. All of them fall in bucket 2.
   */
  private static final int LAYOUT_ITEMMODESERIESSTYLE01 = 115;

  private static final int LAYOUT_ITEMMODESERIEST = 116;

  private static final int LAYOUT_ITEMMODESERIESW = 117;

  private static final int LAYOUT_ITEMMYSPECIALSUPPLY = 118;

  private static final int LAYOUT_ITEMR6ALARMCLOCK = 119;

  private static final int LAYOUT_ITEMTRICKMALL = 120;

  private static final int LAYOUT_ITEMTRICKMALLTAB = 121;

  /**
   * The rv_ layouts take 122 to 129 and the view_ layouts take 130 to 142. Both groups give (n -
   * 1) / 50 = 2 throughout, so every one of them is handled in internalGetViewDataBinding2.
   */
  private static final int LAYOUT_RVBUILDINMODELIBRARYITEM = 122;

  private static final int LAYOUT_RVCOLLECTCMDITEM = 123;

  private static final int LAYOUT_RVCOMMUNICATIONITEM = 124;

  private static final int LAYOUT_RVCONTROLLERMODELIBRARYITEM = 125;

  /**
   * rv_controller_mode_library_item (125) is a prefix of its _dark (126) and _light (127)
   * variants, and dark sorts before light. The three layouts are mapped separately, each with its
   * own tag and BindingImpl.
   */
  private static final int LAYOUT_RVCONTROLLERMODELIBRARYITEMDARK = 126;

  private static final int LAYOUT_RVCONTROLLERMODELIBRARYITEMLIGHT = 127;

  private static final int LAYOUT_RVDEVICELOADINGITEM = 128;

  private static final int LAYOUT_RVNEWDEVICEITEM = 129;

  private static final int LAYOUT_VIEWCHINADEVICELISTHEAD = 130;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE01 = 131;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE02 = 132;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE03 = 133;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONPULSEGEARSTYLE = 134;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARBLACK = 135;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARGRAY = 136;

  /**
   * The gray_zp13 seekbar (137) follows the plain gray seekbar (136) because the shorter name is
   * its prefix.
   */
  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARGRAYZP13 = 137;

  private static final int LAYOUT_VIEWEQUIPMENTFUNCTIONVIBRATIONGEARSTYLE = 138;

  private static final int LAYOUT_VIEWINTELLECTINTENSITY = 139;

  private static final int LAYOUT_VIEWITEMINTELLECTINTENSITY = 140;

  private static final int LAYOUT_VIEWWEAREQUIPMENTFUNCTIONBGG7 = 141;

  /**
   * 142 is the highest value: (142 - 1) / 50 = 2. It also equals the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys. A new value of 151 or more would
   * give bucket 3, which getDataBinder's switch has no case for, so such a layout would return
   * null.
   */
  private static final int LAYOUT_VIEWWEAREQUIPMENTFUNCTIONBGWYB = 142;

  /**
   * Maps each R.layout value put below to its local number from 1 to 142. Only the static block
   * writes to it, and getDataBinder and its View[] overload only read it. A layoutId that is not
   * present reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(142);

  static {
    // The static block runs once, during class initialization, before any method can read the
    // table. SparseIntArray keeps its keys sorted and finds them by binary search, so the order of
    // these puts does not change lookups. Putting the same key twice would keep the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ao_ji, LAYOUT_ACTIVITYAOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appoint_device_search, LAYOUT_ACTIVITYAPPOINTDEVICESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_pain_device_control, LAYOUT_ACTIVITYBASEPAINDEVICECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_pressure_calibration, LAYOUT_ACTIVITYBLOODPRESSURECALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bp_calibration_result, LAYOUT_ACTIVITYBPCALIBRATIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bp_guide_measure, LAYOUT_ACTIVITYBPGUIDEMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_pain_device_control, LAYOUT_ACTIVITYCOMMONPAINDEVICECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_controller_disconnection_shade, LAYOUT_ACTIVITYCONTROLLERDISCONNECTIONSHADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_d5_device_info, LAYOUT_ACTIVITYD5DEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_file_list, LAYOUT_ACTIVITYDEBUGFILELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manual_search, LAYOUT_ACTIVITYDEVICEMANUALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_search_plus, LAYOUT_ACTIVITYDEVICESEARCHPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_use_guide, LAYOUT_ACTIVITYDEVICEUSEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_use_remind, LAYOUT_ACTIVITYDEVICEUSEREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg, LAYOUT_ACTIVITYECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_6lead_measure, LAYOUT_ACTIVITYECG6LEADMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_6lead_measure_fail, LAYOUT_ACTIVITYECG6LEADMEASUREFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_detail, LAYOUT_ACTIVITYECGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_pdf_preview, LAYOUT_ACTIVITYECGPDFPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ecg_view_detail, LAYOUT_ACTIVITYECGVIEWDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_blood_pressure_standard, LAYOUT_ACTIVITYENTERBLOODPRESSURESTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_find_phone, LAYOUT_ACTIVITYFINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_firmware_update_result, LAYOUT_ACTIVITYFIRMWAREUPDATERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_monitoring, LAYOUT_ACTIVITYHEALTHMONITORING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_common_web, LAYOUT_ACTIVITYLAYOUTCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_load_personalinfo, LAYOUT_ACTIVITYLOADPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_music, LAYOUT_ACTIVITYLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_device, LAYOUT_ACTIVITYMOREDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pain_debug, LAYOUT_ACTIVITYPAINDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pain_device_info, LAYOUT_ACTIVITYPAINDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_perfect_profile, LAYOUT_ACTIVITYPERFECTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_about_ecg, LAYOUT_ACTIVITYR6ABOUTECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_add_alarm_clock, LAYOUT_ACTIVITYR6ADDALARMCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_alarm_clock, LAYOUT_ACTIVITYR6ALARMCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_firmware_update, LAYOUT_ACTIVITYR6FIRMWAREUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_notification, LAYOUT_ACTIVITYR6NOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_pairing_failed, LAYOUT_ACTIVITYR6PAIRINGFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_setup, LAYOUT_ACTIVITYR6SETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_r6_sports_target, LAYOUT_ACTIVITYR6SPORTSTARGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_s7_message_notification, LAYOUT_ACTIVITYS7MESSAGENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_debug, LAYOUT_ACTIVITYSLEEPDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_special_controller, LAYOUT_ACTIVITYSPECIALCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_standard_measure_method, LAYOUT_ACTIVITYSTANDARDMEASUREMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_blood_pressure_calibration, LAYOUT_ACTIVITYSTARTBLOODPRESSURECALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_measure, LAYOUT_ACTIVITYSTARTMEASURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trick_mall, LAYOUT_ACTIVITYTRICKMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_connection_pairing, LAYOUT_ACTIVITYWATCHCONNECTIONPAIRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watch_controller_r6, LAYOUT_ACTIVITYWATCHCONTROLLERR6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_bow_head_remind_setting, LAYOUT_ACTIVITYWEARBOWHEADREMINDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_bow_head_remind_setting_timer, LAYOUT_ACTIVITYWEARBOWHEADREMINDSETTINGTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_collect_cmd, LAYOUT_ACTIVITYWEARCOLLECTCMD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller, LAYOUT_ACTIVITYWEARCONTROLLER);
    // This put sits directly after activity_wear_controller because the double-underscore resource
    // name sorts there. The value it stores is the out-of-declaration-order 53, which fills the
    // gap between 52 and 54.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller__tencent_game, LAYOUT_ACTIVITYWEARCONTROLLERTENCENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_belly_k7_first, LAYOUT_ACTIVITYWEARCONTROLLERBELLYK7FIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_cv_g1_third, LAYOUT_ACTIVITYWEARCONTROLLERCVG1THIRD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_cv_k3_second, LAYOUT_ACTIVITYWEARCONTROLLERCVK3SECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_cv_k5_second, LAYOUT_ACTIVITYWEARCONTROLLERCVK5SECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_cv_p7, LAYOUT_ACTIVITYWEARCONTROLLERCVP7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_g7x, LAYOUT_ACTIVITYWEARCONTROLLERG7X);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_h7, LAYOUT_ACTIVITYWEARCONTROLLERH7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_hik3, LAYOUT_ACTIVITYWEARCONTROLLERHIK3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_ifta_12, LAYOUT_ACTIVITYWEARCONTROLLERIFTA12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_k5_smart, LAYOUT_ACTIVITYWEARCONTROLLERK5SMART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_k6x, LAYOUT_ACTIVITYWEARCONTROLLERK6X);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_p7, LAYOUT_ACTIVITYWEARCONTROLLERP7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_t5, LAYOUT_ACTIVITYWEARCONTROLLERT5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_w5, LAYOUT_ACTIVITYWEARCONTROLLERW5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_w7, LAYOUT_ACTIVITYWEARCONTROLLERW7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_waist_g7_first, LAYOUT_ACTIVITYWEARCONTROLLERWAISTG7FIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_waist_k5_second, LAYOUT_ACTIVITYWEARCONTROLLERWAISTK5SECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_waist_w7_first, LAYOUT_ACTIVITYWEARCONTROLLERWAISTW7FIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_x7_pro, LAYOUT_ACTIVITYWEARCONTROLLERX7PRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_controller_zp13, LAYOUT_ACTIVITYWEARCONTROLLERZP13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_debug_controller, LAYOUT_ACTIVITYWEARDEBUGCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_device_info, LAYOUT_ACTIVITYWEARDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_device_massage_technique, LAYOUT_ACTIVITYWEARDEVICEMASSAGETECHNIQUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_loading_device, LAYOUT_ACTIVITYWEARLOADINGDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_mode_library, LAYOUT_ACTIVITYWEARMODELIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_mode_library_custom, LAYOUT_ACTIVITYWEARMODELIBRARYCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wear_pain_tolerance_setting, LAYOUT_ACTIVITYWEARPAINTOLERANCESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wei_ce, LAYOUT_ACTIVITYWEICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.debug_w5_activity, LAYOUT_DEBUGW5ACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_automatic_search, LAYOUT_FRAGMENTAUTOMATICSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_device_list, LAYOUT_FRAGMENTBINDDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_communication, LAYOUT_FRAGMENTCOMMUNICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecg_6lead_measure_guide, LAYOUT_FRAGMENTECG6LEADMEASUREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ecg_6lead_measure_start, LAYOUT_FRAGMENTECG6LEADMEASURESTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual_search, LAYOUT_FRAGMENTMANUALSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measuring_demonstration, LAYOUT_FRAGMENTMEASURINGDEMONSTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_status, LAYOUT_FRAGMENTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_step1_measuring, LAYOUT_FRAGMENTSTEP1MEASURING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_step2_measuring, LAYOUT_FRAGMENTSTEP2MEASURING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_control_g7x, LAYOUT_INCLUDECONTROLG7X);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_device_empty, LAYOUT_INCLUDEDEVICEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ecg_empty, LAYOUT_INCLUDEECGEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ecg_foot_btn, LAYOUT_INCLUDEECGFOOTBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_function_intimacy, LAYOUT_INCLUDEFUNCTIONINTIMACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_wyb_birthday_activity, LAYOUT_INCLUDEWYBBIRTHDAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_antomatic_search, LAYOUT_ITEMANTOMATICSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_china_device, LAYOUT_ITEMCHINADEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_clockin_remind, LAYOUT_ITEMCLOCKINREMIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg_6lead_measure_guide, LAYOUT_ITEMECG6LEADMEASUREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg_big_title, LAYOUT_ITEMECGBIGTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg_calendar, LAYOUT_ITEMECGCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_health_course, LAYOUT_ITEMHEALTHCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_healthy_assessment, LAYOUT_ITEMHEALTHYASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_healthy_learn, LAYOUT_ITEMHEALTHYLEARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_healthy_records, LAYOUT_ITEMHEALTHYRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_measurement_guide, LAYOUT_ITEMMEASUREMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_notification, LAYOUT_ITEMMESSAGENOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_g, LAYOUT_ITEMMODESERIESG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_k, LAYOUT_ITEMMODESERIESK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_k52intellect, LAYOUT_ITEMMODESERIESK52INTELLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_p, LAYOUT_ITEMMODESERIESP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_style_01, LAYOUT_ITEMMODESERIESSTYLE01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_t, LAYOUT_ITEMMODESERIEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mode_series_w, LAYOUT_ITEMMODESERIESW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_special_supply, LAYOUT_ITEMMYSPECIALSUPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_r6_alarm_clock, LAYOUT_ITEMR6ALARMCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trick_mall, LAYOUT_ITEMTRICKMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trick_mall_tab, LAYOUT_ITEMTRICKMALLTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_build_in_mode_library_item, LAYOUT_RVBUILDINMODELIBRARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_collect_cmd_item, LAYOUT_RVCOLLECTCMDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_communication_item, LAYOUT_RVCOMMUNICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_controller_mode_library_item, LAYOUT_RVCONTROLLERMODELIBRARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_controller_mode_library_item_dark, LAYOUT_RVCONTROLLERMODELIBRARYITEMDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_controller_mode_library_item_light, LAYOUT_RVCONTROLLERMODELIBRARYITEMLIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_device_loading_item, LAYOUT_RVDEVICELOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_new_device_item, LAYOUT_RVNEWDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_china_device_list_head, LAYOUT_VIEWCHINADEVICELISTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_gear_style_01, LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE01);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_gear_style_02, LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE02);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_gear_style_03, LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE03);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_pulse_gear_style, LAYOUT_VIEWEQUIPMENTFUNCTIONPULSEGEARSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_seekbar_black, LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARBLACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_seekbar_gray, LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARGRAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_seekbar_gray_zp13, LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARGRAYZP13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_equipment_function_vibration_gear_style, LAYOUT_VIEWEQUIPMENTFUNCTIONVIBRATIONGEARSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_intellect_intensity, LAYOUT_VIEWINTELLECTINTENSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_intellect_intensity, LAYOUT_VIEWITEMINTELLECTINTENSITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_wear_equipment_function_bg_g7, LAYOUT_VIEWWEAREQUIPMENTFUNCTIONBGG7);
    // There are 142 puts in all, one for each local number from 1 to 142, so every constant above
    // can be reached from its R.layout key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_wear_equipment_function_bg_wyb, LAYOUT_VIEWWEAREQUIPMENTFUNCTIONBGWYB);
  }

  /**
   * Resolves the binding for a single root view. For layoutId R.layout.activity_ecg the table
   * gives 15, the tag is read, and (15 - 1) / 50 = 0 selects internalGetViewDataBinding0. That
   * method returns a new ActivityEcgBindingImpl if the tag equals "layout/activity_ecg_0". An
   * unknown layoutId returns null, a known one with a null tag throws RuntimeException, and a
   * wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that is not in the table, and the next check reads 0
    // as "not handled here".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 142, so this test fails only for a layoutId missing from
    // the table. In that case the method returns null without touching view, so a null view is not
    // dereferenced on that path.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the bucket method compares the same object that
      // was null-checked here. For a known layoutId, a null view fails on this call.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to its expected string. It
      // fails here with a plain RuntimeException before any bucket method runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits 1 to 142 into three ranges: 1–50 → 0, 51–100 → 1, 101–142 → 2. For
      // example, 50 → 49 / 50 = 0, 51 → 50 / 50 = 1, and 101 → 100 / 50 = 2. No switch method
      // holds more than 50 cases. A case written into the wrong method's switch is not found, and
      // the call returns null.
      switch((localizedLayoutId - 1) / 50) {
        // Local ids 1 to 50, from the first activity layout through the bow-head remind timer
        // layout.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 100, including 53, whose field is declared out of sequence.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Local ids 101 to 142, which is 42 cases, ending with the last view_ layout.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is not in the table (localizedLayoutId is 0), or when a value above
    // 150 gives a bucket with no case. Null tells the caller this mapper has no binding for the
    // layout, so the caller can look elsewhere, for example in the mappers from
    // collectDependencies.
    return null;
  }

  /**
   * Looks up the R.layout value recorded for a tag string such as "layout/activity_ecg_0". It is
   * the reverse of the tag check the bucket methods perform. Any tag that is null or not listed
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is referenced, so that holder class is not
    // initialized by this call.
    if (tag == null) {
      return 0;
    }
    // The first reference to InnerLayoutIdLookup.sKeys initializes the holder class, whose static
    // block fills the map. The key must match exactly: "layout/activity_ecg_0" finds
    // R.layout.activity_ecg, while "layout/activity_ecg_1" or "activity_ecg" gets null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. The conditional's type is int, so a null Integer
    // unboxed directly would throw NullPointerException. With the test, a missing tag returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * InnerBrLookup holds a single pair, 0 → "_all". localId 0 returns "_all", and every other id
   * returns null, which is SparseArray.get's result for a missing key. The first call initializes
   * InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * The overload for a root made of several views. It returns null for a null or empty array and
   * for an unknown layoutId. For a layoutId in the table it reads only views[0]'s tag and throws
   * RuntimeException if that tag is null. No path here constructs a binding, so every call that
   * does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below cannot fail with an index or null error on the array
    // itself. The length test also catches an empty array passed in place of a single view.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table as the single-view form, so the same 0-means-unknown rule applies. An unknown
    // layoutId skips the tag read entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. A null element at index 0 would fail on this call,
      // and views after index 0 are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for every input that has not thrown, whether or not the layoutId was in the table.
    return null;
  }

  /**
   * Switch for local ids 1 to 50. Each case accepts the view only when the tag equals
   * "layout/<resource name>_0", and then builds the matching BindingImpl from component and view.
   * Any other tag throws IllegalArgumentException naming the tag received, including a tag object
   * that is not a String. Callers must pass a non-null tag, which getDataBinder ensures before
   * calling.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The case labels are the LAYOUT_ constants, which are compile-time constants. Two equal
    // labels in one switch would not compile, but two fields sharing a value in different bucket
    // methods would compile, and only the bucket chosen by (value - 1) / 50 would ever be used.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYAOJI: {
        // The literal is the receiver of equals, so a tag of another type, such as an Integer,
        // compares false instead of failing a cast. The "_0" suffix is part of the match, so a tag
        // without it falls through to the throw.
        if ("layout/activity_ao_ji_0".equals(tag)) {
          return new ActivityAoJiBindingImpl(component, view);
        }
        // The message appends the received tag's string form. A view whose tag belongs to another
        // layout therefore reports which tag it carried, for example "Received:
        // layout/activity_ecg_0".
        throw new IllegalArgumentException("The tag for activity_ao_ji is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPOINTDEVICESEARCH: {
        if ("layout/activity_appoint_device_search_0".equals(tag)) {
          return new ActivityAppointDeviceSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_appoint_device_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBASEPAINDEVICECONTROL: {
        if ("layout/activity_base_pain_device_control_0".equals(tag)) {
          return new ActivityBasePainDeviceControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base_pain_device_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODPRESSURECALIBRATION: {
        if ("layout/activity_blood_pressure_calibration_0".equals(tag)) {
          return new ActivityBloodPressureCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_pressure_calibration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBPCALIBRATIONRESULT: {
        if ("layout/activity_bp_calibration_result_0".equals(tag)) {
          return new ActivityBpCalibrationResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bp_calibration_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBPGUIDEMEASURE: {
        if ("layout/activity_bp_guide_measure_0".equals(tag)) {
          return new ActivityBpGuideMeasureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bp_guide_measure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONPAINDEVICECONTROL: {
        if ("layout/activity_common_pain_device_control_0".equals(tag)) {
          return new ActivityCommonPainDeviceControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_pain_device_control is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTROLLERDISCONNECTIONSHADE: {
        if ("layout/activity_controller_disconnection_shade_0".equals(tag)) {
          return new ActivityControllerDisconnectionShadeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_controller_disconnection_shade is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYD5DEVICEINFO: {
        if ("layout/activity_d5_device_info_0".equals(tag)) {
          return new ActivityD5DeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_d5_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGFILELIST: {
        if ("layout/activity_debug_file_list_0".equals(tag)) {
          return new ActivityDebugFileListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_file_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEMANUALSEARCH: {
        if ("layout/activity_device_manual_search_0".equals(tag)) {
          return new ActivityDeviceManualSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manual_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESEARCHPLUS: {
        if ("layout/activity_device_search_plus_0".equals(tag)) {
          return new ActivityDeviceSearchPlusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_search_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEUSEGUIDE: {
        if ("layout/activity_device_use_guide_0".equals(tag)) {
          return new ActivityDeviceUseGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_use_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEUSEREMIND: {
        if ("layout/activity_device_use_remind_0".equals(tag)) {
          return new ActivityDeviceUseRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_use_remind is invalid. Received: " + tag);
      }
      // Worked example for local id 15: (15 - 1) / 50 = 0 sends it here. The tag
      // "layout/activity_ecg_0" passes, while "layout/activity_ecg_6lead_measure_0" belongs to id
      // 16's case and is rejected by this one.
      case  LAYOUT_ACTIVITYECG: {
        if ("layout/activity_ecg_0".equals(tag)) {
          return new ActivityEcgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg is invalid. Received: " + tag);
      }
      // Id 16 has a tag that extends id 15's tag by "_6lead_measure". Because equals compares
      // whole strings, neither case accepts the other's tag.
      case  LAYOUT_ACTIVITYECG6LEADMEASURE: {
        if ("layout/activity_ecg_6lead_measure_0".equals(tag)) {
          return new ActivityEcg6leadMeasureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_6lead_measure is invalid. Received: " + tag);
      }
      // Id 17 again extends id 16's name, with "_fail". The exact-match rule keeps the three ECG
      // measure cases apart even though their strings share a prefix.
      case  LAYOUT_ACTIVITYECG6LEADMEASUREFAIL: {
        if ("layout/activity_ecg_6lead_measure_fail_0".equals(tag)) {
          return new ActivityEcg6leadMeasureFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_6lead_measure_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYECGDETAIL: {
        if ("layout/activity_ecg_detail_0".equals(tag)) {
          return new ActivityEcgDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYECGPDFPREVIEW: {
        if ("layout/activity_ecg_pdf_preview_0".equals(tag)) {
          return new ActivityEcgPdfPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_pdf_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYECGVIEWDETAIL: {
        if ("layout/activity_ecg_view_detail_0".equals(tag)) {
          return new ActivityEcgViewDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ecg_view_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYENTERBLOODPRESSURESTANDARD: {
        if ("layout/activity_enter_blood_pressure_standard_0".equals(tag)) {
          return new ActivityEnterBloodPressureStandardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enter_blood_pressure_standard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFINDPHONE: {
        if ("layout/activity_find_phone_0".equals(tag)) {
          return new ActivityFindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_find_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRMWAREUPDATERESULT: {
        if ("layout/activity_firmware_update_result_0".equals(tag)) {
          return new ActivityFirmwareUpdateResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_firmware_update_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEALTHMONITORING: {
        if ("layout/activity_health_monitoring_0".equals(tag)) {
          return new ActivityHealthMonitoringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_monitoring is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLAYOUTCOMMONWEB: {
        if ("layout/activity_layout_common_web_0".equals(tag)) {
          return new ActivityLayoutCommonWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_layout_common_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOADPERSONALINFO: {
        if ("layout/activity_load_personalinfo_0".equals(tag)) {
          return new ActivityLoadPersonalinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_load_personalinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCALMUSIC: {
        if ("layout/activity_local_music_0".equals(tag)) {
          return new ActivityLocalMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_local_music is invalid. Received: " + tag);
      }
      // Id 28, (28 - 1) / 50 = 0. Like every case here, a mismatched tag throws and does not
      // return null, so the caller cannot mistake a wrong tag for an unknown layout.
      case  LAYOUT_ACTIVITYMOREDEVICE: {
        if ("layout/activity_more_device_0".equals(tag)) {
          return new ActivityMoreDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAINDEBUG: {
        if ("layout/activity_pain_debug_0".equals(tag)) {
          return new ActivityPainDebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pain_debug is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAINDEVICEINFO: {
        if ("layout/activity_pain_device_info_0".equals(tag)) {
          return new ActivityPainDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pain_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERFECTPROFILE: {
        if ("layout/activity_perfect_profile_0".equals(tag)) {
          return new ActivityPerfectProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_perfect_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6ABOUTECG: {
        if ("layout/activity_r6_about_ecg_0".equals(tag)) {
          return new ActivityR6AboutEcgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_about_ecg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6ADDALARMCLOCK: {
        if ("layout/activity_r6_add_alarm_clock_0".equals(tag)) {
          return new ActivityR6AddAlarmClockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_add_alarm_clock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6ALARMCLOCK: {
        if ("layout/activity_r6_alarm_clock_0".equals(tag)) {
          return new ActivityR6AlarmClockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_alarm_clock is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6FIRMWAREUPDATE: {
        if ("layout/activity_r6_firmware_update_0".equals(tag)) {
          return new ActivityR6FirmwareUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_firmware_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6NOTIFICATION: {
        if ("layout/activity_r6_notification_0".equals(tag)) {
          return new ActivityR6NotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6PAIRINGFAILED: {
        if ("layout/activity_r6_pairing_failed_0".equals(tag)) {
          return new ActivityR6PairingFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_pairing_failed is invalid. Received: " + tag);
      }
      // Id 38, one of the eight R6 cases from 32 to 39. Each of them needs its own full tag
      // string, and a shared "activity_r6_" prefix is not enough.
      case  LAYOUT_ACTIVITYR6SETUP: {
        if ("layout/activity_r6_setup_0".equals(tag)) {
          return new ActivityR6SetupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_setup is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYR6SPORTSTARGET: {
        if ("layout/activity_r6_sports_target_0".equals(tag)) {
          return new ActivityR6SportsTargetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_r6_sports_target is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYS7MESSAGENOTIFICATION: {
        if ("layout/activity_s7_message_notification_0".equals(tag)) {
          return new ActivityS7MessageNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_s7_message_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPDEBUG: {
        if ("layout/activity_sleep_debug_0".equals(tag)) {
          return new ActivitySleepDebugBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_debug is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPECIALCONTROLLER: {
        if ("layout/activity_special_controller_0".equals(tag)) {
          return new ActivitySpecialControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_special_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTANDARDMEASUREMETHOD: {
        if ("layout/activity_standard_measure_method_0".equals(tag)) {
          return new ActivityStandardMeasureMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_standard_measure_method is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTARTBLOODPRESSURECALIBRATION: {
        if ("layout/activity_start_blood_pressure_calibration_0".equals(tag)) {
          return new ActivityStartBloodPressureCalibrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_blood_pressure_calibration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTARTMEASURE: {
        if ("layout/activity_start_measure_0".equals(tag)) {
          return new ActivityStartMeasureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_measure is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRICKMALL: {
        if ("layout/activity_trick_mall_0".equals(tag)) {
          return new ActivityTrickMallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trick_mall is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHCONNECTIONPAIRING: {
        if ("layout/activity_watch_connection_pairing_0".equals(tag)) {
          return new ActivityWatchConnectionPairingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_connection_pairing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATCHCONTROLLERR6: {
        if ("layout/activity_watch_controller_r6_0".equals(tag)) {
          return new ActivityWatchControllerR6BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watch_controller_r6 is invalid. Received: " + tag);
      }
      // Id 49, (49 - 1) / 50 = 0. The tag for id 50 below adds "_timer" to this one, and exact
      // matching keeps them distinct.
      case  LAYOUT_ACTIVITYWEARBOWHEADREMINDSETTING: {
        if ("layout/activity_wear_bow_head_remind_setting_0".equals(tag)) {
          return new ActivityWearBowHeadRemindSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_bow_head_remind_setting is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this method. The next number, 51, is handled by
      // internalGetViewDataBinding1.
      case  LAYOUT_ACTIVITYWEARBOWHEADREMINDSETTINGTIMER: {
        if ("layout/activity_wear_bow_head_remind_setting_timer_0".equals(tag)) {
          return new ActivityWearBowHeadRemindSettingTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_bow_head_remind_setting_timer is invalid. Received: " + tag);
      }
    }
    // Returns null for an id this switch does not list. A case placed in the wrong bucket method
    // ends up here instead of being constructed.
    return null;
  }

  /**
   * Switch for local ids 51 to 100, which covers the rest of the activity_ layouts from
   * activity_wear_collect_cmd onward, debug_w5_activity, all fragment_ and include_ layouts, and
   * the first two item_ layouts. The same tag rule and exceptions apply as in
   * internalGetViewDataBinding0.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 51: (51 - 1) / 50 = 1 brings it to this method rather than the first one.
      case  LAYOUT_ACTIVITYWEARCOLLECTCMD: {
        if ("layout/activity_wear_collect_cmd_0".equals(tag)) {
          return new ActivityWearCollectCmdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_collect_cmd is invalid. Received: " + tag);
      }
      // Id 52. Its tag "layout/activity_wear_controller_0" is a prefix of many wear-controller
      // tags below, but each case matches only its own full string.
      case  LAYOUT_ACTIVITYWEARCONTROLLER: {
        if ("layout/activity_wear_controller_0".equals(tag)) {
          return new ActivityWearControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 1 brings it here. Its tag keeps the double underscore of the
      // resource name, so a tag written with a single underscore would be rejected with
      // IllegalArgumentException.
      case  LAYOUT_ACTIVITYWEARCONTROLLERTENCENTGAME: {
        if ("layout/activity_wear_controller__tencent_game_0".equals(tag)) {
          return new ActivityWearControllerTencentGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller__tencent_game is invalid. Received: " + tag);
      }
      // Id 54 follows 53 in this switch, matching resource-name order, even though the fields are
      // declared in a different order.
      case  LAYOUT_ACTIVITYWEARCONTROLLERBELLYK7FIRST: {
        if ("layout/activity_wear_controller_belly_k7_first_0".equals(tag)) {
          return new ActivityWearControllerBellyK7FirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_belly_k7_first is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERCVG1THIRD: {
        if ("layout/activity_wear_controller_cv_g1_third_0".equals(tag)) {
          return new ActivityWearControllerCvG1ThirdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_cv_g1_third is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERCVK3SECOND: {
        if ("layout/activity_wear_controller_cv_k3_second_0".equals(tag)) {
          return new ActivityWearControllerCvK3SecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_cv_k3_second is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERCVK5SECOND: {
        if ("layout/activity_wear_controller_cv_k5_second_0".equals(tag)) {
          return new ActivityWearControllerCvK5SecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_cv_k5_second is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERCVP7: {
        if ("layout/activity_wear_controller_cv_p7_0".equals(tag)) {
          return new ActivityWearControllerCvP7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_cv_p7 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERG7X: {
        if ("layout/activity_wear_controller_g7x_0".equals(tag)) {
          return new ActivityWearControllerG7xBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_g7x is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERH7: {
        if ("layout/activity_wear_controller_h7_0".equals(tag)) {
          return new ActivityWearControllerH7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_h7 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERHIK3: {
        if ("layout/activity_wear_controller_hik3_0".equals(tag)) {
          return new ActivityWearControllerHik3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_hik3 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERIFTA12: {
        if ("layout/activity_wear_controller_ifta_12_0".equals(tag)) {
          return new ActivityWearControllerIfta12BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_ifta_12 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERK5SMART: {
        if ("layout/activity_wear_controller_k5_smart_0".equals(tag)) {
          return new ActivityWearControllerK5SmartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_k5_smart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERK6X: {
        if ("layout/activity_wear_controller_k6x_0".equals(tag)) {
          return new ActivityWearControllerK6xBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_k6x is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERP7: {
        if ("layout/activity_wear_controller_p7_0".equals(tag)) {
          return new ActivityWearControllerP7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_p7 is invalid. Received: " + tag);
      }
      // Id 66. Its case sits between 65 and 67 here, while the field holding 53 is declared
      // between 66's field and 67's field.
      case  LAYOUT_ACTIVITYWEARCONTROLLERT5: {
        if ("layout/activity_wear_controller_t5_0".equals(tag)) {
          return new ActivityWearControllerT5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_t5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERW5: {
        if ("layout/activity_wear_controller_w5_0".equals(tag)) {
          return new ActivityWearControllerW5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_w5 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERW7: {
        if ("layout/activity_wear_controller_w7_0".equals(tag)) {
          return new ActivityWearControllerW7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_w7 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERWAISTG7FIRST: {
        if ("layout/activity_wear_controller_waist_g7_first_0".equals(tag)) {
          return new ActivityWearControllerWaistG7FirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_waist_g7_first is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERWAISTK5SECOND: {
        if ("layout/activity_wear_controller_waist_k5_second_0".equals(tag)) {
          return new ActivityWearControllerWaistK5SecondBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_waist_k5_second is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERWAISTW7FIRST: {
        if ("layout/activity_wear_controller_waist_w7_first_0".equals(tag)) {
          return new ActivityWearControllerWaistW7FirstBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_waist_w7_first is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARCONTROLLERX7PRO: {
        if ("layout/activity_wear_controller_x7_pro_0".equals(tag)) {
          return new ActivityWearControllerX7ProBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_x7_pro is invalid. Received: " + tag);
      }
      // Id 73, the last wear-controller variant: (73 - 1) / 50 = 1.
      case  LAYOUT_ACTIVITYWEARCONTROLLERZP13: {
        if ("layout/activity_wear_controller_zp13_0".equals(tag)) {
          return new ActivityWearControllerZp13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_controller_zp13 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARDEBUGCONTROLLER: {
        if ("layout/activity_wear_debug_controller_0".equals(tag)) {
          return new ActivityWearDebugControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_debug_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARDEVICEINFO: {
        if ("layout/activity_wear_device_info_0".equals(tag)) {
          return new ActivityWearDeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_device_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARDEVICEMASSAGETECHNIQUE: {
        if ("layout/activity_wear_device_massage_technique_0".equals(tag)) {
          return new ActivityWearDeviceMassageTechniqueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_device_massage_technique is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARLOADINGDEVICE: {
        if ("layout/activity_wear_loading_device_0".equals(tag)) {
          return new ActivityWearLoadingDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_loading_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARMODELIBRARY: {
        if ("layout/activity_wear_mode_library_0".equals(tag)) {
          return new ActivityWearModeLibraryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_mode_library is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARMODELIBRARYCUSTOM: {
        if ("layout/activity_wear_mode_library_custom_0".equals(tag)) {
          return new ActivityWearModeLibraryCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_mode_library_custom is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEARPAINTOLERANCESETTING: {
        if ("layout/activity_wear_pain_tolerance_setting_0".equals(tag)) {
          return new ActivityWearPainToleranceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wear_pain_tolerance_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEICE: {
        if ("layout/activity_wei_ce_0".equals(tag)) {
          return new ActivityWeiCeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wei_ce is invalid. Received: " + tag);
      }
      // Id 82: (82 - 1) / 50 = 1. Its resource name starts with debug_, so it follows all the
      // activity_ cases.
      case  LAYOUT_DEBUGW5ACTIVITY: {
        if ("layout/debug_w5_activity_0".equals(tag)) {
          return new DebugW5ActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug_w5_activity is invalid. Received: " + tag);
      }
      // Id 83 is the first fragment case: (83 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTAUTOMATICSEARCH: {
        if ("layout/fragment_automatic_search_0".equals(tag)) {
          return new FragmentAutomaticSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_automatic_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBINDDEVICELIST: {
        if ("layout/fragment_bind_device_list_0".equals(tag)) {
          return new FragmentBindDeviceListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bind_device_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMUNICATION: {
        if ("layout/fragment_communication_0".equals(tag)) {
          return new FragmentCommunicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_communication is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECG6LEADMEASUREGUIDE: {
        if ("layout/fragment_ecg_6lead_measure_guide_0".equals(tag)) {
          return new FragmentEcg6leadMeasureGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecg_6lead_measure_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTECG6LEADMEASURESTART: {
        if ("layout/fragment_ecg_6lead_measure_start_0".equals(tag)) {
          return new FragmentEcg6leadMeasureStartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ecg_6lead_measure_start is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANUALSEARCH: {
        if ("layout/fragment_manual_search_0".equals(tag)) {
          return new FragmentManualSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEASURINGDEMONSTRATION: {
        if ("layout/fragment_measuring_demonstration_0".equals(tag)) {
          return new FragmentMeasuringDemonstrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measuring_demonstration is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATUS: {
        if ("layout/fragment_status_0".equals(tag)) {
          return new FragmentStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTEP1MEASURING: {
        if ("layout/fragment_step1_measuring_0".equals(tag)) {
          return new FragmentStep1MeasuringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_step1_measuring is invalid. Received: " + tag);
      }
      // Id 92 is the last fragment case. Include layouts follow at 93.
      case  LAYOUT_FRAGMENTSTEP2MEASURING: {
        if ("layout/fragment_step2_measuring_0".equals(tag)) {
          return new FragmentStep2MeasuringBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_step2_measuring is invalid. Received: " + tag);
      }
      // Id 93 is the first include_ case: (93 - 1) / 50 = 1.
      case  LAYOUT_INCLUDECONTROLG7X: {
        if ("layout/include_control_g7x_0".equals(tag)) {
          return new IncludeControlG7xBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_control_g7x is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEDEVICEEMPTY: {
        if ("layout/include_device_empty_0".equals(tag)) {
          return new IncludeDeviceEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_device_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEECGEMPTY: {
        if ("layout/include_ecg_empty_0".equals(tag)) {
          return new IncludeEcgEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_ecg_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEECGFOOTBTN: {
        if ("layout/include_ecg_foot_btn_0".equals(tag)) {
          return new IncludeEcgFootBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_ecg_foot_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEFUNCTIONINTIMACY: {
        if ("layout/include_function_intimacy_0".equals(tag)) {
          return new IncludeFunctionIntimacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_function_intimacy is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEWYBBIRTHDAYACTIVITY: {
        if ("layout/include_wyb_birthday_activity_0".equals(tag)) {
          return new IncludeWybBirthdayActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_wyb_birthday_activity is invalid. Received: " + tag);
      }
      // Id 99, the first item_ case, is handled here because (99 - 1) / 50 = 1. The remaining
      // item_ cases are in internalGetViewDataBinding2.
      case  LAYOUT_ITEMANTOMATICSEARCH: {
        if ("layout/item_antomatic_search_0".equals(tag)) {
          return new ItemAntomaticSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_antomatic_search is invalid. Received: " + tag);
      }
      // Id 100 is the last case of this method: (100 - 1) / 50 = 1, while 101 gives 2.
      case  LAYOUT_ITEMCHINADEVICE: {
        if ("layout/item_china_device_0".equals(tag)) {
          return new ItemChinaDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_china_device is invalid. Received: " + tag);
      }
    }
    // Reached only for an id this switch does not list, such as a case that was placed in another
    // bucket method.
    return null;
  }

  /**
   * Switch for local ids 101 to 142, covering the remaining item_ layouts and all rv_ and view_
   * layouts. Each case uses the same exact-tag rule and throws IllegalArgumentException on a
   * mismatch.
   */
  private ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Id 101: (101 - 1) / 50 = 2 makes this the first case here, although id 100 is another
      // item_ layout handled in internalGetViewDataBinding1.
      case  LAYOUT_ITEMCLOCKINREMIND: {
        if ("layout/item_clockin_remind_0".equals(tag)) {
          return new ItemClockinRemindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_clockin_remind is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMECG6LEADMEASUREGUIDE: {
        if ("layout/item_ecg_6lead_measure_guide_0".equals(tag)) {
          return new ItemEcg6leadMeasureGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ecg_6lead_measure_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMECGBIGTITLE: {
        if ("layout/item_ecg_big_title_0".equals(tag)) {
          return new ItemEcgBigTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ecg_big_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMECGCALENDAR: {
        if ("layout/item_ecg_calendar_0".equals(tag)) {
          return new ItemEcgCalendarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ecg_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEALTHCOURSE: {
        if ("layout/item_health_course_0".equals(tag)) {
          return new ItemHealthCourseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_health_course is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEALTHYASSESSMENT: {
        if ("layout/item_healthy_assessment_0".equals(tag)) {
          return new ItemHealthyAssessmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_healthy_assessment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEALTHYLEARN: {
        if ("layout/item_healthy_learn_0".equals(tag)) {
          return new ItemHealthyLearnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_healthy_learn is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHEALTHYRECORDS: {
        if ("layout/item_healthy_records_0".equals(tag)) {
          return new ItemHealthyRecordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_healthy_records is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMEASUREMENTGUIDE: {
        if ("layout/item_measurement_guide_0".equals(tag)) {
          return new ItemMeasurementGuideBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_measurement_guide is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGENOTIFICATION: {
        if ("layout/item_message_notification_0".equals(tag)) {
          return new ItemMessageNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMODESERIESG: {
        if ("layout/item_mode_series_g_0".equals(tag)) {
          return new ItemModeSeriesGBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_g is invalid. Received: " + tag);
      }
      // Id 112. Its tag "layout/item_mode_series_k_0" differs from id 113's tag only after "_k",
      // so exact matching keeps them apart.
      case  LAYOUT_ITEMMODESERIESK: {
        if ("layout/item_mode_series_k_0".equals(tag)) {
          return new ItemModeSeriesKBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_k is invalid. Received: " + tag);
      }
      // Id 113, the K52intellect variant. Its BindingImpl is imported before the K one, but its
      // number comes after it.
      case  LAYOUT_ITEMMODESERIESK52INTELLECT: {
        if ("layout/item_mode_series_k52intellect_0".equals(tag)) {
          return new ItemModeSeriesK52intellectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_k52intellect is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMODESERIESP: {
        if ("layout/item_mode_series_p_0".equals(tag)) {
          return new ItemModeSeriesPBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_p is invalid. Received: " + tag);
      }
      // Id 115 sits between P (114) and T (116) because "style_01" sorts between "p" and "t".
      case  LAYOUT_ITEMMODESERIESSTYLE01: {
        if ("layout/item_mode_series_style_01_0".equals(tag)) {
          return new ItemModeSeriesStyle01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_style_01 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMODESERIEST: {
        if ("layout/item_mode_series_t_0".equals(tag)) {
          return new ItemModeSeriesTBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_t is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMODESERIESW: {
        if ("layout/item_mode_series_w_0".equals(tag)) {
          return new ItemModeSeriesWBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mode_series_w is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYSPECIALSUPPLY: {
        if ("layout/item_my_special_supply_0".equals(tag)) {
          return new ItemMySpecialSupplyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_special_supply is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMR6ALARMCLOCK: {
        if ("layout/item_r6_alarm_clock_0".equals(tag)) {
          return new ItemR6AlarmClockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_r6_alarm_clock is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRICKMALL: {
        if ("layout/item_trick_mall_0".equals(tag)) {
          return new ItemTrickMallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trick_mall is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRICKMALLTAB: {
        if ("layout/item_trick_mall_tab_0".equals(tag)) {
          return new ItemTrickMallTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trick_mall_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_RVBUILDINMODELIBRARYITEM: {
        if ("layout/rv_build_in_mode_library_item_0".equals(tag)) {
          return new RvBuildInModeLibraryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_build_in_mode_library_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RVCOLLECTCMDITEM: {
        if ("layout/rv_collect_cmd_item_0".equals(tag)) {
          return new RvCollectCmdItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_collect_cmd_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RVCOMMUNICATIONITEM: {
        if ("layout/rv_communication_item_0".equals(tag)) {
          return new RvCommunicationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_communication_item is invalid. Received: " + tag);
      }
      // Id 125. Its dark and light variants, 126 and 127, add suffixes to this tag and are matched
      // by their own cases below.
      case  LAYOUT_RVCONTROLLERMODELIBRARYITEM: {
        if ("layout/rv_controller_mode_library_item_0".equals(tag)) {
          return new RvControllerModeLibraryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_controller_mode_library_item is invalid. Received: " + tag);
      }
      // Id 126, the dark variant; "_dark" sorts before "_light".
      case  LAYOUT_RVCONTROLLERMODELIBRARYITEMDARK: {
        if ("layout/rv_controller_mode_library_item_dark_0".equals(tag)) {
          return new RvControllerModeLibraryItemDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_controller_mode_library_item_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_RVCONTROLLERMODELIBRARYITEMLIGHT: {
        if ("layout/rv_controller_mode_library_item_light_0".equals(tag)) {
          return new RvControllerModeLibraryItemLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_controller_mode_library_item_light is invalid. Received: " + tag);
      }
      case  LAYOUT_RVDEVICELOADINGITEM: {
        if ("layout/rv_device_loading_item_0".equals(tag)) {
          return new RvDeviceLoadingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_device_loading_item is invalid. Received: " + tag);
      }
      case  LAYOUT_RVNEWDEVICEITEM: {
        if ("layout/rv_new_device_item_0".equals(tag)) {
          return new RvNewDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for rv_new_device_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHINADEVICELISTHEAD: {
        if ("layout/view_china_device_list_head_0".equals(tag)) {
          return new ViewChinaDeviceListHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_china_device_list_head is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE01: {
        if ("layout/view_equipment_function_gear_style_01_0".equals(tag)) {
          return new ViewEquipmentFunctionGearStyle01BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_gear_style_01 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE02: {
        if ("layout/view_equipment_function_gear_style_02_0".equals(tag)) {
          return new ViewEquipmentFunctionGearStyle02BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_gear_style_02 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONGEARSTYLE03: {
        if ("layout/view_equipment_function_gear_style_03_0".equals(tag)) {
          return new ViewEquipmentFunctionGearStyle03BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_gear_style_03 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONPULSEGEARSTYLE: {
        if ("layout/view_equipment_function_pulse_gear_style_0".equals(tag)) {
          return new ViewEquipmentFunctionPulseGearStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_pulse_gear_style is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARBLACK: {
        if ("layout/view_equipment_function_seekbar_black_0".equals(tag)) {
          return new ViewEquipmentFunctionSeekbarBlackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_seekbar_black is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARGRAY: {
        if ("layout/view_equipment_function_seekbar_gray_0".equals(tag)) {
          return new ViewEquipmentFunctionSeekbarGrayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_seekbar_gray is invalid. Received: " + tag);
      }
      // Id 137, the zp13 variant of the gray seekbar at 136. The two tags differ only by "_zp13".
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONSEEKBARGRAYZP13: {
        if ("layout/view_equipment_function_seekbar_gray_zp13_0".equals(tag)) {
          return new ViewEquipmentFunctionSeekbarGrayZp13BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_seekbar_gray_zp13 is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWEQUIPMENTFUNCTIONVIBRATIONGEARSTYLE: {
        if ("layout/view_equipment_function_vibration_gear_style_0".equals(tag)) {
          return new ViewEquipmentFunctionVibrationGearStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_equipment_function_vibration_gear_style is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINTELLECTINTENSITY: {
        if ("layout/view_intellect_intensity_0".equals(tag)) {
          return new ViewIntellectIntensityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_intellect_intensity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMINTELLECTINTENSITY: {
        if ("layout/view_item_intellect_intensity_0".equals(tag)) {
          return new ViewItemIntellectIntensityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_intellect_intensity is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWWEAREQUIPMENTFUNCTIONBGG7: {
        if ("layout/view_wear_equipment_function_bg_g7_0".equals(tag)) {
          return new ViewWearEquipmentFunctionBgG7BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_wear_equipment_function_bg_g7 is invalid. Received: " + tag);
      }
      // Id 142, the highest local number and the last case: (142 - 1) / 50 = 2.
      case  LAYOUT_VIEWWEAREQUIPMENTFUNCTIONBGWYB: {
        if ("layout/view_wear_equipment_function_bg_wyb_0".equals(tag)) {
          return new ViewWearEquipmentFunctionBgWybBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_wear_equipment_function_bg_wyb is invalid. Received: " + tag);
      }
    }
    // Returns null for an id not listed in this switch, such as a value above 142 that still gives
    // bucket 2.
    return null;
  }

  /**
   * Returns a new list on every call, holding seven newly created mappers in this order: the
   * androidx baseAdapters mapper first, then six from other packages. The initial capacity of 7
   * equals the number added, so the backing array does not grow. Nothing here caches the list or
   * removes duplicate mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Every class added here has the same simple name as this class, DataBinderMapperImpl, so each
    // must be written with its full package name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landanex.audio.DataBinderMapperImpl());
    result.add(new com.landanex.business.DataBinderMapperImpl());
    result.add(new com.landanex.common.DataBinderMapperImpl());
    result.add(new com.landanex.device.gather.DataBinderMapperImpl());
    result.add(new com.landanex.device.module.conversiondata.DataBinderMapperImpl());
    result.add(new com.landanex.exdevice.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class whose static map is built only when convertBrIdToString first reads sKeys. By
   * the Java class-initialization rules, that happens once, on first use, even if several threads
   * call at the same time.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 1 matches the single entry stored below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all". No other ids are stored, so convertBrIdToString returns null for 1
      // and above.
      sKeys.put(0, "_all");
    }
  }

  /**
   * A holder class for the tag → R.layout map, read only by getLayoutId. getDataBinder never
   * references it, so binding by layoutId never causes this 142-entry map to be built.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 142 matches the 142 puts below. Each key must equal the tag literal in the
     * matching bucket-method case. If a key differed, a view carrying the case's tag would get 0
     * from getLayoutId. A view carrying this key's tag would pass getLayoutId and then fail
     * getDataBinder with IllegalArgumentException.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(142);

    static {
      // Each value is the R.layout field whose name is the key with the "layout/" prefix and "_0"
      // suffix removed. For example, "layout/activity_ao_ji_0" maps to R.layout.activity_ao_ji,
      // the reverse of the tag check for local id 1.
      sKeys.put("layout/activity_ao_ji_0", R.layout.activity_ao_ji);
      sKeys.put("layout/activity_appoint_device_search_0", R.layout.activity_appoint_device_search);
      sKeys.put("layout/activity_base_pain_device_control_0", R.layout.activity_base_pain_device_control);
      sKeys.put("layout/activity_blood_pressure_calibration_0", R.layout.activity_blood_pressure_calibration);
      sKeys.put("layout/activity_bp_calibration_result_0", R.layout.activity_bp_calibration_result);
      sKeys.put("layout/activity_bp_guide_measure_0", R.layout.activity_bp_guide_measure);
      sKeys.put("layout/activity_common_pain_device_control_0", R.layout.activity_common_pain_device_control);
      sKeys.put("layout/activity_controller_disconnection_shade_0", R.layout.activity_controller_disconnection_shade);
      sKeys.put("layout/activity_d5_device_info_0", R.layout.activity_d5_device_info);
      sKeys.put("layout/activity_debug_file_list_0", R.layout.activity_debug_file_list);
      sKeys.put("layout/activity_device_manual_search_0", R.layout.activity_device_manual_search);
      sKeys.put("layout/activity_device_search_plus_0", R.layout.activity_device_search_plus);
      sKeys.put("layout/activity_device_use_guide_0", R.layout.activity_device_use_guide);
      sKeys.put("layout/activity_device_use_remind_0", R.layout.activity_device_use_remind);
      sKeys.put("layout/activity_ecg_0", R.layout.activity_ecg);
      sKeys.put("layout/activity_ecg_6lead_measure_0", R.layout.activity_ecg_6lead_measure);
      sKeys.put("layout/activity_ecg_6lead_measure_fail_0", R.layout.activity_ecg_6lead_measure_fail);
      sKeys.put("layout/activity_ecg_detail_0", R.layout.activity_ecg_detail);
      sKeys.put("layout/activity_ecg_pdf_preview_0", R.layout.activity_ecg_pdf_preview);
      sKeys.put("layout/activity_ecg_view_detail_0", R.layout.activity_ecg_view_detail);
      sKeys.put("layout/activity_enter_blood_pressure_standard_0", R.layout.activity_enter_blood_pressure_standard);
      sKeys.put("layout/activity_find_phone_0", R.layout.activity_find_phone);
      sKeys.put("layout/activity_firmware_update_result_0", R.layout.activity_firmware_update_result);
      sKeys.put("layout/activity_health_monitoring_0", R.layout.activity_health_monitoring);
      sKeys.put("layout/activity_layout_common_web_0", R.layout.activity_layout_common_web);
      sKeys.put("layout/activity_load_personalinfo_0", R.layout.activity_load_personalinfo);
      sKeys.put("layout/activity_local_music_0", R.layout.activity_local_music);
      sKeys.put("layout/activity_more_device_0", R.layout.activity_more_device);
      sKeys.put("layout/activity_pain_debug_0", R.layout.activity_pain_debug);
      sKeys.put("layout/activity_pain_device_info_0", R.layout.activity_pain_device_info);
      sKeys.put("layout/activity_perfect_profile_0", R.layout.activity_perfect_profile);
      sKeys.put("layout/activity_r6_about_ecg_0", R.layout.activity_r6_about_ecg);
      sKeys.put("layout/activity_r6_add_alarm_clock_0", R.layout.activity_r6_add_alarm_clock);
      sKeys.put("layout/activity_r6_alarm_clock_0", R.layout.activity_r6_alarm_clock);
      sKeys.put("layout/activity_r6_firmware_update_0", R.layout.activity_r6_firmware_update);
      sKeys.put("layout/activity_r6_notification_0", R.layout.activity_r6_notification);
      sKeys.put("layout/activity_r6_pairing_failed_0", R.layout.activity_r6_pairing_failed);
      sKeys.put("layout/activity_r6_setup_0", R.layout.activity_r6_setup);
      sKeys.put("layout/activity_r6_sports_target_0", R.layout.activity_r6_sports_target);
      sKeys.put("layout/activity_s7_message_notification_0", R.layout.activity_s7_message_notification);
      sKeys.put("layout/activity_sleep_debug_0", R.layout.activity_sleep_debug);
      sKeys.put("layout/activity_special_controller_0", R.layout.activity_special_controller);
      sKeys.put("layout/activity_standard_measure_method_0", R.layout.activity_standard_measure_method);
      sKeys.put("layout/activity_start_blood_pressure_calibration_0", R.layout.activity_start_blood_pressure_calibration);
      sKeys.put("layout/activity_start_measure_0", R.layout.activity_start_measure);
      sKeys.put("layout/activity_trick_mall_0", R.layout.activity_trick_mall);
      sKeys.put("layout/activity_watch_connection_pairing_0", R.layout.activity_watch_connection_pairing);
      sKeys.put("layout/activity_watch_controller_r6_0", R.layout.activity_watch_controller_r6);
      sKeys.put("layout/activity_wear_bow_head_remind_setting_0", R.layout.activity_wear_bow_head_remind_setting);
      sKeys.put("layout/activity_wear_bow_head_remind_setting_timer_0", R.layout.activity_wear_bow_head_remind_setting_timer);
      sKeys.put("layout/activity_wear_collect_cmd_0", R.layout.activity_wear_collect_cmd);
      sKeys.put("layout/activity_wear_controller_0", R.layout.activity_wear_controller);
      // The key keeps the double underscore exactly as the case for local id 53 tests it. Dropping
      // one underscore here would make getLayoutId return 0 for that view's real tag.
      sKeys.put("layout/activity_wear_controller__tencent_game_0", R.layout.activity_wear_controller__tencent_game);
      sKeys.put("layout/activity_wear_controller_belly_k7_first_0", R.layout.activity_wear_controller_belly_k7_first);
      sKeys.put("layout/activity_wear_controller_cv_g1_third_0", R.layout.activity_wear_controller_cv_g1_third);
      sKeys.put("layout/activity_wear_controller_cv_k3_second_0", R.layout.activity_wear_controller_cv_k3_second);
      sKeys.put("layout/activity_wear_controller_cv_k5_second_0", R.layout.activity_wear_controller_cv_k5_second);
      sKeys.put("layout/activity_wear_controller_cv_p7_0", R.layout.activity_wear_controller_cv_p7);
      sKeys.put("layout/activity_wear_controller_g7x_0", R.layout.activity_wear_controller_g7x);
      sKeys.put("layout/activity_wear_controller_h7_0", R.layout.activity_wear_controller_h7);
      sKeys.put("layout/activity_wear_controller_hik3_0", R.layout.activity_wear_controller_hik3);
      sKeys.put("layout/activity_wear_controller_ifta_12_0", R.layout.activity_wear_controller_ifta_12);
      sKeys.put("layout/activity_wear_controller_k5_smart_0", R.layout.activity_wear_controller_k5_smart);
      sKeys.put("layout/activity_wear_controller_k6x_0", R.layout.activity_wear_controller_k6x);
      sKeys.put("layout/activity_wear_controller_p7_0", R.layout.activity_wear_controller_p7);
      sKeys.put("layout/activity_wear_controller_t5_0", R.layout.activity_wear_controller_t5);
      sKeys.put("layout/activity_wear_controller_w5_0", R.layout.activity_wear_controller_w5);
      sKeys.put("layout/activity_wear_controller_w7_0", R.layout.activity_wear_controller_w7);
      sKeys.put("layout/activity_wear_controller_waist_g7_first_0", R.layout.activity_wear_controller_waist_g7_first);
      sKeys.put("layout/activity_wear_controller_waist_k5_second_0", R.layout.activity_wear_controller_waist_k5_second);
      sKeys.put("layout/activity_wear_controller_waist_w7_first_0", R.layout.activity_wear_controller_waist_w7_first);
      sKeys.put("layout/activity_wear_controller_x7_pro_0", R.layout.activity_wear_controller_x7_pro);
      sKeys.put("layout/activity_wear_controller_zp13_0", R.layout.activity_wear_controller_zp13);
      sKeys.put("layout/activity_wear_debug_controller_0", R.layout.activity_wear_debug_controller);
      sKeys.put("layout/activity_wear_device_info_0", R.layout.activity_wear_device_info);
      sKeys.put("layout/activity_wear_device_massage_technique_0", R.layout.activity_wear_device_massage_technique);
      sKeys.put("layout/activity_wear_loading_device_0", R.layout.activity_wear_loading_device);
      sKeys.put("layout/activity_wear_mode_library_0", R.layout.activity_wear_mode_library);
      sKeys.put("layout/activity_wear_mode_library_custom_0", R.layout.activity_wear_mode_library_custom);
      sKeys.put("layout/activity_wear_pain_tolerance_setting_0", R.layout.activity_wear_pain_tolerance_setting);
      sKeys.put("layout/activity_wei_ce_0", R.layout.activity_wei_ce);
      sKeys.put("layout/debug_w5_activity_0", R.layout.debug_w5_activity);
      sKeys.put("layout/fragment_automatic_search_0", R.layout.fragment_automatic_search);
      sKeys.put("layout/fragment_bind_device_list_0", R.layout.fragment_bind_device_list);
      sKeys.put("layout/fragment_communication_0", R.layout.fragment_communication);
      sKeys.put("layout/fragment_ecg_6lead_measure_guide_0", R.layout.fragment_ecg_6lead_measure_guide);
      sKeys.put("layout/fragment_ecg_6lead_measure_start_0", R.layout.fragment_ecg_6lead_measure_start);
      sKeys.put("layout/fragment_manual_search_0", R.layout.fragment_manual_search);
      sKeys.put("layout/fragment_measuring_demonstration_0", R.layout.fragment_measuring_demonstration);
      sKeys.put("layout/fragment_status_0", R.layout.fragment_status);
      sKeys.put("layout/fragment_step1_measuring_0", R.layout.fragment_step1_measuring);
      sKeys.put("layout/fragment_step2_measuring_0", R.layout.fragment_step2_measuring);
      sKeys.put("layout/include_control_g7x_0", R.layout.include_control_g7x);
      sKeys.put("layout/include_device_empty_0", R.layout.include_device_empty);
      sKeys.put("layout/include_ecg_empty_0", R.layout.include_ecg_empty);
      sKeys.put("layout/include_ecg_foot_btn_0", R.layout.include_ecg_foot_btn);
      sKeys.put("layout/include_function_intimacy_0", R.layout.include_function_intimacy);
      sKeys.put("layout/include_wyb_birthday_activity_0", R.layout.include_wyb_birthday_activity);
      sKeys.put("layout/item_antomatic_search_0", R.layout.item_antomatic_search);
      // This entry and the next cross the bucket boundary between 100 and 101. In this map the
      // order does not matter, since HashMap lookups go by key alone.
      sKeys.put("layout/item_china_device_0", R.layout.item_china_device);
      sKeys.put("layout/item_clockin_remind_0", R.layout.item_clockin_remind);
      sKeys.put("layout/item_ecg_6lead_measure_guide_0", R.layout.item_ecg_6lead_measure_guide);
      sKeys.put("layout/item_ecg_big_title_0", R.layout.item_ecg_big_title);
      sKeys.put("layout/item_ecg_calendar_0", R.layout.item_ecg_calendar);
      sKeys.put("layout/item_health_course_0", R.layout.item_health_course);
      sKeys.put("layout/item_healthy_assessment_0", R.layout.item_healthy_assessment);
      sKeys.put("layout/item_healthy_learn_0", R.layout.item_healthy_learn);
      sKeys.put("layout/item_healthy_records_0", R.layout.item_healthy_records);
      sKeys.put("layout/item_measurement_guide_0", R.layout.item_measurement_guide);
      sKeys.put("layout/item_message_notification_0", R.layout.item_message_notification);
      sKeys.put("layout/item_mode_series_g_0", R.layout.item_mode_series_g);
      sKeys.put("layout/item_mode_series_k_0", R.layout.item_mode_series_k);
      sKeys.put("layout/item_mode_series_k52intellect_0", R.layout.item_mode_series_k52intellect);
      sKeys.put("layout/item_mode_series_p_0", R.layout.item_mode_series_p);
      sKeys.put("layout/item_mode_series_style_01_0", R.layout.item_mode_series_style_01);
      sKeys.put("layout/item_mode_series_t_0", R.layout.item_mode_series_t);
      sKeys.put("layout/item_mode_series_w_0", R.layout.item_mode_series_w);
      sKeys.put("layout/item_my_special_supply_0", R.layout.item_my_special_supply);
      sKeys.put("layout/item_r6_alarm_clock_0", R.layout.item_r6_alarm_clock);
      sKeys.put("layout/item_trick_mall_0", R.layout.item_trick_mall);
      sKeys.put("layout/item_trick_mall_tab_0", R.layout.item_trick_mall_tab);
      sKeys.put("layout/rv_build_in_mode_library_item_0", R.layout.rv_build_in_mode_library_item);
      sKeys.put("layout/rv_collect_cmd_item_0", R.layout.rv_collect_cmd_item);
      sKeys.put("layout/rv_communication_item_0", R.layout.rv_communication_item);
      sKeys.put("layout/rv_controller_mode_library_item_0", R.layout.rv_controller_mode_library_item);
      sKeys.put("layout/rv_controller_mode_library_item_dark_0", R.layout.rv_controller_mode_library_item_dark);
      sKeys.put("layout/rv_controller_mode_library_item_light_0", R.layout.rv_controller_mode_library_item_light);
      sKeys.put("layout/rv_device_loading_item_0", R.layout.rv_device_loading_item);
      sKeys.put("layout/rv_new_device_item_0", R.layout.rv_new_device_item);
      sKeys.put("layout/view_china_device_list_head_0", R.layout.view_china_device_list_head);
      sKeys.put("layout/view_equipment_function_gear_style_01_0", R.layout.view_equipment_function_gear_style_01);
      sKeys.put("layout/view_equipment_function_gear_style_02_0", R.layout.view_equipment_function_gear_style_02);
      sKeys.put("layout/view_equipment_function_gear_style_03_0", R.layout.view_equipment_function_gear_style_03);
      sKeys.put("layout/view_equipment_function_pulse_gear_style_0", R.layout.view_equipment_function_pulse_gear_style);
      sKeys.put("layout/view_equipment_function_seekbar_black_0", R.layout.view_equipment_function_seekbar_black);
      sKeys.put("layout/view_equipment_function_seekbar_gray_0", R.layout.view_equipment_function_seekbar_gray);
      sKeys.put("layout/view_equipment_function_seekbar_gray_zp13_0", R.layout.view_equipment_function_seekbar_gray_zp13);
      sKeys.put("layout/view_equipment_function_vibration_gear_style_0", R.layout.view_equipment_function_vibration_gear_style);
      sKeys.put("layout/view_intellect_intensity_0", R.layout.view_intellect_intensity);
      sKeys.put("layout/view_item_intellect_intensity_0", R.layout.view_item_intellect_intensity);
      sKeys.put("layout/view_wear_equipment_function_bg_g7_0", R.layout.view_wear_equipment_function_bg_g7);
      // This is the last of the 142 keys, paired with the case for local id 142 in
      // internalGetViewDataBinding2. Both places must be changed together if the resource is
      // renamed.
      sKeys.put("layout/view_wear_equipment_function_bg_wyb_0", R.layout.view_wear_equipment_function_bg_wyb);
    }
  }
}
