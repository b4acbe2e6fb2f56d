/*
 * Shared helpers for the device tests. control registers a control through DeviceBusinessManager
 * for a single protocol entry and fills in its device record. run advances Robolectric's main
 * looper, which carries the controls' callbacks and timeouts. Events collects every MessageEvent
 * posted on the default EventBus while it is registered. A test creates Events before acting,
 * calls run after each control call, then reads results with last.
 */
package com.landanex.device.module.conversiondata;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.common.bean.MessageEvent;
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean;
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the device tests share: making a control for a stand-in, running the main looper, catching events. */
public final class DeviceTestSupport {

    private DeviceTestSupport() {
    }

    /** The control of a device speaking one protocol (type_factory_version), with its record filled. */
    public static IBaseDeviceControl control(String deviceId, String mac, String name, String protocolType, String factory,
                                             String version, String deviceType, String controlClass) {
        List<FactoryProtocolBean> protocols = new ArrayList<>();
        protocols.add(new FactoryProtocolBean(protocolType, factory, version));
        // The jump page is passed as 0 here; the control class comes from controlClass instead.
        InitProtocolMappingBean bean = new InitProtocolMappingBean(deviceId, protocols, deviceType, 0, null);
        IBaseDeviceControl control = DeviceBusinessManager.createAndAddDevice(bean, controlClass);
        UserPolymorphicDeviceBean info = new UserPolymorphicDeviceBean();
        info.setDeviceId(deviceId);
        info.setDeviceMac(mac);
        info.setDeviceName(name);
        info.setBluetoothName(name);
        info.setDeviceType(deviceType);
        control.setDeviceInfo(info);
        return control;
    }

    /** Runs what is due on the main looper, then time on for the given milliseconds. */
    public static void run(long millis) {
        // The first idle runs tasks already due. idleFor then moves the looper clock forward,
        // running tasks as they fall due. The last idle runs whatever those tasks posted for now.
        shadowOf(Looper.getMainLooper()).idle();
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the device events posted while it is registered. */
    public static final class Events {
        /**
         * A synchronized list, because events are added by whichever thread posts to the bus while
         * the test reads from its own.
         */
        public final List<MessageEvent> all = Collections.synchronizedList(new ArrayList<>());

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(MessageEvent event) {
            all.add(event);
        }

        public void close() {
            // Must be called; otherwise the default bus keeps delivering to this instance in later
            // tests.
            EventBus.getDefault().unregister(this);
        }

        public List<CommonDataEvent<?>> of(int code) {
            List<CommonDataEvent<?>> r = new ArrayList<>();
            // Iterating a synchronized list needs its own lock; without it, an event added
            // mid-loop could throw ConcurrentModificationException.
            synchronized (all) {
                for (MessageEvent e : all) {
                    // Events whose data is not a CommonDataEvent are skipped, even when the code
                    // matches.
                    if (e.getCode() == code && e.getData() instanceof CommonDataEvent) r.add((CommonDataEvent<?>) e.getData());
                }
            }
            return r;
        }

        public CommonDataEvent<?> last(int code) {
            List<CommonDataEvent<?>> r = of(code);
            // Null when no event of that code arrived, which the tests assert on.
            return r.isEmpty() ? null : r.get(r.size() - 1);
        }
    }
}
