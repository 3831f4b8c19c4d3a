/*
 * Shows a one-screen device report. On creation it reads an ad key from the launching intent,
 * records the page through IdProvider, and then initUI fills the panels by calling the usage and
 * parameter methods once, in a fixed order. The CPU, RAM and storage bars share one rule: a ratio
 * below 50 picks the normal progress drawable, and 50 or more picks the warning drawable. The
 * storage array written by storageUsage is the only state shared between methods, and it must be
 * set before getStorageParams reads it. Values come from DeviceInfo, DisplayUtils, Build and
 * sensor checks, and nothing is refreshed after onCreate.
 */
package com.pelvivel.superpower.ui.organ.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pelvivel.superpower.R;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.luck.arrive.walkon.DisplayUtils;
import com.luck.arrive.walkon.DeviceInfo;
import com.luck.arrive.walkon.SizeFormatter;
import com.luck.arrive.walkon.RandomDelayConfig;
import com.luck.arrive.walkon.IdProvider;
import com.luck.arrive.walkon.StringDecoder;

import java.util.Map;

/**
 * 我的设备Activity
 */
public class MyDeviceStatusActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Intent extra key read in onCreate; its text is produced by StringDecoder when the class loads.
   */
  public final static String ADKEY = StringDecoder.decode("");
  /**
   * Page identifier passed to IdProvider.recordPage each time the activity is created.
   */
  public final static String PAGE_DEVICES_INFO = StringDecoder
      .decode("");
  private static final String TAG = MyDeviceStatusActivity.class.getSimpleName();
  /**
   * Ad key taken from the launching intent; stays 0 when there is no intent or no such extra.
   */
  private int mAdKey = 0;
  private ImageView mAdIcon;
  /**
   * Storage figures assigned by storageUsage and read by getStorageParams. By the way the code
   * indexes it, 0 is total, 1 is available and 2 is used. It holds three zeros when external
   * storage is not in the expected state.
   */
  private long[] storage;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_status);

    // The status bar uses the same color resource as the top_status_view background set in initUI,
    // so the two areas match.
    getWindow().setStatusBarColor(getResources().getColor(R.color.color_C5A175));
    Intent intent = getIntent();
    if (intent != null) {
      mAdKey = intent.getIntExtra(ADKEY, 0);
    }
    // Recording happens before initUI, so the page is logged even if filling the panels later
    // throws.
    IdProvider.getInstance().recordPage(PAGE_DEVICES_INFO);
    initUI();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void startActivity(Intent intent) {
    super.startActivity(intent);
    // Called after super.startActivity so the fade-in/scale-out pair replaces the default
    // transition into the launched activity.
    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_scale_out);
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish so closing uses the scale-in/fade-out pair instead of the default
    // animation.
    overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_fade_out);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Fills the CPU bar from RandomDelayConfig's random ratio scaled to a percentage. For example,
   * 0.634 becomes 63 after the int cast truncates; 63 is at least 50, so the warning drawable is
   * used, and the label shows 63 followed by a decoded suffix.
   */
  private void cpuUsage() {
    ProgressBar cpuProgress = findViewById(R.id.cpu_progress);
    TextView cpuUsedParam = findViewById(R.id.cpu_used_param);
    int cpuUsageRatio = (int) (RandomDelayConfig.getInstance().randomRatio() * 100);
    if (cpuUsageRatio < 50) {
      cpuProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_cpu));
    } else {
      cpuProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_cpu_warn));
    }
    cpuProgress.setProgress(cpuUsageRatio);
    cpuUsedParam.setText(cpuUsageRatio + StringDecoder.decode(""));
  }

  /**
   * Wires the back button and title, starts the device animation, then fills the panels.
   * storageUsage must run before getStorageParams because it assigns the storage array that
   * getStorageParams indexes; reversing the calls would leave that array null when it is read.
   */
  private void initUI() {
    findViewById(R.id.back_btn).setOnClickListener(this);
    ((TextView) findViewById(R.id.common_title_tv)).setText(getResources().getString(R.string.device_status));
    findViewById(R.id.top_status_view)
        .setBackgroundColor(getResources().getColor(R.color.color_C5A175));

    LottieAnimationView deviceAnim = findViewById(R.id.device_status_anim);
    deviceAnim.playAnimation();

    RelativeLayout adLayout = findViewById(R.id.lly_ad);

    cpuUsage();
    ramUsage();
    storageUsage();
    getPhoneParams();
    getCpuParams();
    getStorageParams();
    getScreenParams();
    isSupportMultipleTouch();
    getSupportedSensors();

  }

  /**
   * The text shows used over total, where used is total minus available memory and each is
   * formatted by SizeFormatter. The bar uses DeviceInfo's own usage ratio times 100, truncated, so
   * 0.4999 gives 49 and keeps the normal drawable.
   */
  private void ramUsage() {
    ProgressBar ramProgress = findViewById(R.id.ram_progress);
    TextView ramUsage = findViewById(R.id.ram_usage);
    String usageFormat = getString(R.string.param_ram);
    long totalRam = DeviceInfo.getInstance(SuperPowerApplication.m()).getTotalMemory();
    long usedRam = totalRam - DeviceInfo.getInstance(SuperPowerApplication.m()).getAvailableMemory();
    String total = SizeFormatter.format(totalRam);
    String used = SizeFormatter.format(usedRam);
    String ramUsageStr = String.format(usageFormat, used, total);
    float ratio = 100 * DeviceInfo.getInstance(SuperPowerApplication.m()).getMemoryUsageRatio();
    int ramRatio = (int) ratio;

    ramUsage.setText(ramUsageStr);
    if (ramRatio < 50) {
      ramProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_cpu));
    } else {
      ramProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_cpu_warn));
    }
    ramProgress.setProgress(ramRatio);
  }

  private void storageUsage() {
    // Stats are read only when the external storage state equals a decoded constant. Otherwise a
    // zeroed array is stored and the whole storage row is hidden, so getStorageParams later shows
    // zero sizes.
    if (Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
      storage = DeviceInfo.getInstance(SuperPowerApplication.m()).getStorageStats();
      ProgressBar storageProgress = findViewById(R.id.storage_progress);
      TextView storageUsage = findViewById(R.id.storage_usage);

      // Used over total as a percentage; the float cast avoids integer division. For example, 30
      // GB used of 64 GB gives 46.875, which is truncated to 46.
      int ratio = (int) (100 * ((float) storage[2] / storage[0]));
      String usage = String.format(getString(R.string.storage_usage),
              SizeFormatter.format(storage[2]), SizeFormatter.format(storage[0]));
      storageUsage.setText(usage);
      if (ratio < 50) {
        storageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_cpu));
      } else {
        storageProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_cpu_warn));
      }
      storageProgress.setProgress(ratio);
    } else {
      storage = new long[3];
      findViewById(R.id.rly_storage_usage).setVisibility(View.GONE);
    }

  }

  /**
   * Fills the CPU rows from the map returned by getMemInfo, looking each value up by a decoded
   * key. The frequency row is hidden when its value is null or empty, because TextUtils.isEmpty
   * covers both cases.
   */
  private void getCpuParams() {
    LinearLayout cpuFrequencyLayout = findViewById(R.id.rly_cpu_frequency);
    TextView cpuFrequency = findViewById(R.id.cpu_frequency);
    TextView cpuCorePool = findViewById(R.id.cpu_core_pool);
    TextView addInfo = findViewById(R.id.temperature);
    TextView cpuMemOpen = findViewById(R.id.cpu_mem_open);

    String allInfo = StringDecoder.decode("") +
      DeviceInfo.getInstance(SuperPowerApplication.m()).getMemInfo() + StringDecoder.decode("") + DeviceInfo
    .getInstance(SuperPowerApplication.m()).getCpuInfo() + StringDecoder.decode("") + DeviceInfo
    .getInstance(SuperPowerApplication.m()).getCpuTemperature() + StringDecoder.decode("") + DeviceInfo
    .getInstance(SuperPowerApplication.m()).getCpuFrequency();
    Map<String, String> memInfo = DeviceInfo.getInstance(SuperPowerApplication.m()).getMemInfo();

    String cores = memInfo.get(StringDecoder.decode(""));
    cpuCorePool.setText(cores);

    String maxCpuFre = memInfo.get(StringDecoder.decode(""));
    cpuMemOpen.setText(maxCpuFre + StringDecoder.decode(""));

    if (!TextUtils.isEmpty(memInfo.get(StringDecoder.decode("")))) {
      cpuFrequency.setText(memInfo.get(StringDecoder.decode("")));
    } else {

      cpuFrequencyLayout.setVisibility(View.GONE);
    }

    // The temperature row shows getCpuTemperature's result as returned, with no suffix added.
    addInfo.setText(DeviceInfo.getInstance(SuperPowerApplication.m()).getCpuTemperature());
  }

  /**
   * 获取手机基本参数
   */
  private void getPhoneParams() {
    TextView phonePlatform = findViewById(R.id.phone_platform);
    TextView androidVersion = findViewById(R.id.android_version);
    TextView REQUIREDROOT = findViewById(R.id.REQUIREDROOT);
    TextView deviceBuild = findViewById(R.id.device_build);

    String deviceModule = android.os.Build.MODEL;
    String deviceFactory = android.os.Build.MANUFACTURER;
    String androidPre = android.os.Build.VERSION.RELEASE;
    String deviceBuildId = android.os.Build.DISPLAY;
    androidVersion.setText(StringDecoder.decode("") + androidPre);
    // The manufacturer is upper-cased and joined to the model with a space. For example,
    // manufacturer "abc" and model "M1" show as "ABC M1".
    phonePlatform.setText(deviceFactory.toUpperCase() + " " + deviceModule);
    deviceBuild.setText(deviceBuildId);
    // The security mask row and the two dividers below are always hidden on this screen, while the
    // root row still shows have or none from DeviceInfo.isRooted.
    findViewById(R.id.rly_security_mask).setVisibility(View.GONE);
    boolean isRoot = DeviceInfo.getInstance(SuperPowerApplication.m()).isRooted();
    if (isRoot) {
      REQUIREDROOT.setText(getString(R.string.device_status_have));
    } else {
      REQUIREDROOT.setText(getString(R.string.device_status_none));
    }
    View divider_3 = findViewById(R.id.divider_3);
    View divider_4 = findViewById(R.id.divider_4);
    divider_3.setVisibility(View.GONE);
    divider_4.setVisibility(View.GONE);
  }

  /**
   * Width and height are placed, in that order, into the resolution_ratio format string. The
   * density row shows the dpi value followed by a decoded suffix.
   */
  private void getScreenParams() {
    TextView ratio = findViewById(R.id.ratio);
    TextView density = findViewById(R.id.density);

    String ration = getString(R.string.resolution_ratio);
    String width = DisplayUtils.getScreenWidth() + "";
    // The two ints are added before the string concatenation, so the navigation bar height is
    // counted in the height. For example, 2200 + 120 shows "2320".
    String height = DisplayUtils.getScreenHeight(this) + getnavigationHeight(this) + "";
    String ratioText = String.format(ration, width, height);
    ratio.setText(ratioText);
    density.setText(DisplayUtils.getDensityDpi() + StringDecoder.decode(""));
  }

  /**
   * Looks up a dimension resource by decoded name, type and package. getIdentifier returns 0 when
   * no such resource exists; in that case the method returns 0 and nothing is added to the
   * reported screen height.
   */
  public static int getnavigationHeight(Context context) {
    if (context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) != 0) {
      int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
      String sResourceId = StringDecoder.decode("") + resourceId;
      String msg = StringDecoder.decode("") + context.getResources().getDimensionPixelSize(resourceId);//获得真实高度;
      return context.getResources().getDimensionPixelSize(resourceId);
    }
    return 0;
  }

  public void isSupportMultipleTouch() {
    TextView touchScreenNum = findViewById(R.id.touch_screen_num);
    // The touch row shows have or none according to DeviceInfo.hasSystemFeature2, called with this
    // activity.
    boolean isSupport = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSystemFeature2(this);
    if (isSupport) {
      touchScreenNum.setText(getString(R.string.device_status_have));
    } else {
      touchScreenNum.setText(getString(R.string.device_status_none));
    }
  }

  /**
   * 获取传感器
   */
  private void getSupportedSensors() {
    TextView accelerometer = findViewById(R.id.accelerometer);
    TextView magnetism = findViewById(R.id.magnetism);
    TextView directions = findViewById(R.id.directions);
    TextView gyroscope = findViewById(R.id.gyroscope);
    TextView lightIntensity = findViewById(R.id.light_intensity);
    TextView gravity = findViewById(R.id.gravity);
    TextView distance = findViewById(R.id.distance);

    // Each sensor row repeats one pattern: DeviceInfo.hasSensor with a Sensor type constant picks
    // the have or none string for the TextView paired with it here.
    boolean isSupportJsq = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_ACCELEROMETER);
    if (isSupportJsq) accelerometer.setText(getString(R.string.device_status_have));
    else accelerometer.setText(getString(R.string.device_status_none));

    boolean isSupportGc = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_MAGNETIC_FIELD);
    if (isSupportGc) magnetism.setText(getString(R.string.device_status_have));
    else magnetism.setText(getString(R.string.device_status_none));

    boolean isSupportFx = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_ORIENTATION);
    if (isSupportFx) directions.setText(getString(R.string.device_status_have));
    else directions.setText(getString(R.string.device_status_none));

    boolean isSupportLsy = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_GYROSCOPE);
    if (isSupportLsy) gyroscope.setText(getString(R.string.device_status_have));
    else gyroscope.setText(getString(R.string.device_status_none));

    boolean isSupportGq = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_LIGHT);
    if (isSupportGq) lightIntensity.setText(getString(R.string.device_status_have));
    else lightIntensity.setText(getString(R.string.device_status_none));

    boolean isSurpportJsd = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_PROXIMITY);
    if (isSurpportJsd) gravity.setText(getString(R.string.device_status_have));
    else gravity.setText(getString(R.string.device_status_none));


    boolean isSupportJl = DeviceInfo.getInstance(SuperPowerApplication.m()).hasSensor(Sensor.TYPE_TEMPERATURE);
    if (isSupportJl) distance.setText(getString(R.string.device_status_have));
    else distance.setText(getString(R.string.device_status_none));

  }


  @Override
  public void onClick(View view) {
    // Only the back button is handled; finish then plays the scale-in/fade-out transition set in
    // the overridden finish.
    switch (view.getId()) {
      case R.id.back_btn:
        finish();
        break;
    }
  }

  /**
   * 返回MB值
   */
  private long getFormateBytesInMB(long v) {
    // Two integer divisions by 1024 truncate toward zero. For example, 3,221,225,472 bytes gives
    // 3072, and anything under 1,048,576 bytes gives 0.
    return v / 1024 / 1024;
  }

  /**
   * 获取存储空间信息
   */
  public void getStorageParams() {
    TextView RAMmemory = findViewById(R.id.RAM_memory);
    TextView nsCard = findViewById(R.id.ns_card);
    TextView romMemory = findViewById(R.id.rom_memory);

    // The RAM figures are converted to whole MB before formatting. The memory_left text then shows
    // free first and total second, with the total followed by a decoded suffix.
    long freeRAMMemory = DeviceInfo.getInstance(SuperPowerApplication.m()).getAvailableMemory();
    long RAMMemory = DeviceInfo.getInstance(SuperPowerApplication.m()).getTotalMemory();

    freeRAMMemory = getFormateBytesInMB(freeRAMMemory);
    RAMMemory = getFormateBytesInMB(RAMMemory);

    RAMmemory.setText(String.format(getString(R.string.memory_left), freeRAMMemory + "", RAMMemory + StringDecoder.decode("")));

    // Relies on storage having been assigned by storageUsage. Here index 0 is total and 1 is
    // available, and both are zero when the storage row was hidden.
    long RomMemory = storage[0];
    long availableRomMemory = storage[1];

    RomMemory = getFormateBytesInMB(RomMemory);
    availableRomMemory = getFormateBytesInMB(availableRomMemory);

    String memoryLeft = String.format(getString(R.string.sdcard_left), availableRomMemory + "", RomMemory + StringDecoder.decode(""));
    // The same free/total text goes to both the card row and the ROM row.
    nsCard.setText(memoryLeft);
    romMemory.setText(memoryLeft);
  }



}
