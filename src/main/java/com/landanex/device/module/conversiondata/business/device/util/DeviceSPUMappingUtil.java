/*
 * Maps an integer jump-page key to the fully qualified name of the device control class paired
 * with it, and falls back to BaseDeviceControl's name for any key it does not recognise. The
 * lookup is one chain of conditional expressions that compares the key against the getKey() values
 * of DeviceJumpPageType constants. It resolves the chosen class through the Kotlin reflection
 * bridge and returns its qualifiedName as a String. Several keys share a target:
 * JUMP_PAGE_TYPE_44, _50 and _55 all resolve to FouZeroNineEightNeckPainDeviceControl, and _32,
 * _46 and _51 all resolve to G5OneGeneraNeckPainDeviceControl. The class holds no mutable state.
 * Its one instance is created in a static initializer and exposed as INSTANCE, so calls go through
 * DeviceSPUMappingUtil.INSTANCE.
 */
package com.landanex.device.module.conversiondata.business.device.util;

import com.landanex.common.enums.DeviceJumpPageType;
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.CommonPainNeckDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.FouZeroNineEightNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G3TwoGeneraWaistPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G5OneGeneraNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G5OneGeneraWaistPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G7TwoGeneraNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G7TwoGeneraWaistPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.K5OneGeneraWaistPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.K5ThreeGeneraNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.K6OneXNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.K7OneGeneraWaistPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.P5OneGeneraNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.Q7OneGeneraWaistPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.shoulder.H5TwoShoulderPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.shoulder.X7OneGeneraShoulderPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold.T5SleepBlindfoldDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.eye.E9EyeSleepDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.eye.W5EyeSleepDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.D5SleepPillowDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.E7OneSleepPillowDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.P5OneSleepPillowDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sofa.H5OneGeneraSofaPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl;

import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

/**
 * 设备SPU映射 Util
 */
public final class DeviceSPUMappingUtil {

    /**
     * 获取设备控制类名的方法
     * @param jumpPageType 跳转页面类型的 key
     * @return 设备控制类的全限定名，未匹配时为 BaseDeviceControl
     */
    @NotNull
    public final String getDeviceControlClassNameByJumpPage(int jumpPageType) {
        // Conditions are tried in the order written, and the first equal key wins. For example, a
        // key equal to JUMP_PAGE_TYPE_37's fails the checks for 29, 32/46 and 33 through 36, then
        // returns X7OneGeneraShoulderPainDeviceControl's name. getKey() is called on each
        // comparison until one matches, so the mapping follows whatever values the enum holds.
        // Reflection.getOrCreateKotlinClass returns a KClass whose qualifiedName is nullable, and
        // String.valueOf turns that into a non-null String for the @NotNull result, with a null
        // name becoming the text "null". JUMP_PAGE_TYPE_SLEEP_DEBUG and every unmatched key, zero
        // and negatives included, yield BaseDeviceControl's name.
        return String.valueOf(
                jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_29.getKey()
                        ? Reflection.getOrCreateKotlinClass(S7WearDeviceControl.class).getQualifiedName()
                        : (jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_32.getKey()
                        || jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_46.getKey())
                        ? Reflection.getOrCreateKotlinClass(G5OneGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_33.getKey()
                        ? Reflection.getOrCreateKotlinClass(CommonPainNeckDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_34.getKey()
                        ? Reflection.getOrCreateKotlinClass(W5EyeSleepDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_35.getKey()
                        ? Reflection.getOrCreateKotlinClass(K5ThreeGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_36.getKey()
                        ? Reflection.getOrCreateKotlinClass(D5SleepPillowDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_37.getKey()
                        ? Reflection.getOrCreateKotlinClass(X7OneGeneraShoulderPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_38.getKey()
                        ? Reflection.getOrCreateKotlinClass(T5SleepBlindfoldDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_39.getKey()
                        ? Reflection.getOrCreateKotlinClass(H5TwoShoulderPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_40.getKey()
                        ? Reflection.getOrCreateKotlinClass(P5OneGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_41.getKey()
                        ? Reflection.getOrCreateKotlinClass(E9EyeSleepDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_42.getKey()
                        ? Reflection.getOrCreateKotlinClass(P5OneSleepPillowDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_43.getKey()
                        ? Reflection.getOrCreateKotlinClass(K6OneXNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_44.getKey()
                        ? Reflection.getOrCreateKotlinClass(FouZeroNineEightNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_45.getKey()
                        ? Reflection.getOrCreateKotlinClass(E7OneSleepPillowDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_46.getKey()
                        ? Reflection.getOrCreateKotlinClass(G5OneGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_47.getKey()
                        ? Reflection.getOrCreateKotlinClass(G5OneGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_48.getKey()
                        ? Reflection.getOrCreateKotlinClass(K7OneGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_49.getKey()
                        ? Reflection.getOrCreateKotlinClass(G7TwoGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_50.getKey()
                        ? Reflection.getOrCreateKotlinClass(FouZeroNineEightNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_51.getKey()
                        ? Reflection.getOrCreateKotlinClass(G5OneGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_52.getKey()
                        ? Reflection.getOrCreateKotlinClass(G7TwoGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_53.getKey()
                        ? Reflection.getOrCreateKotlinClass(H5OneGeneraSofaPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_54.getKey()
                        ? Reflection.getOrCreateKotlinClass(K5OneGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_55.getKey()
                        ? Reflection.getOrCreateKotlinClass(FouZeroNineEightNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_56.getKey()
                        ? Reflection.getOrCreateKotlinClass(K7OneGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_57.getKey()
                        ? Reflection.getOrCreateKotlinClass(G3TwoGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_58.getKey()
                        ? Reflection.getOrCreateKotlinClass(G7TwoGeneraNeckPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_59.getKey()
                        ? Reflection.getOrCreateKotlinClass(Q7OneGeneraWaistPainDeviceControl.class).getQualifiedName()
                        : jumpPageType == DeviceJumpPageType.JUMP_PAGE_TYPE_SLEEP_DEBUG.getKey()
                        ? Reflection.getOrCreateKotlinClass(BaseDeviceControl.class).getQualifiedName()
                        : Reflection.getOrCreateKotlinClass(BaseDeviceControl.class).getQualifiedName()
        );
    }

    /**
     * Private, so no code outside the class can construct it, and the only instance is the one the
     * static block assigns to INSTANCE. getDeviceControlClassNameByJumpPage is an instance method
     * rather than a static one, so callers must reach it through DeviceSPUMappingUtil.INSTANCE.
     * The instance has no fields, so every caller and thread that shares it shares no mutable
     * state, and repeated calls with the same key return equal strings as long as the enum keys
     * stay the same.
     */
    private DeviceSPUMappingUtil() {
    }

    @NotNull
    public static final DeviceSPUMappingUtil INSTANCE;

    static {
        // Runs once, when the JVM initializes DeviceSPUMappingUtil on its first active use, such
        // as the first read of INSTANCE. The JVM's class-initialization lock means concurrent
        // first readers all see this same object and never a second one. The instance is created
        // eagerly here, and the private constructor does nothing beyond allocation, so
        // initialization costs almost nothing. Any failure here would come from the JVM itself
        // rather than from this class's own code.
        INSTANCE = new DeviceSPUMappingUtil();
    }
}
