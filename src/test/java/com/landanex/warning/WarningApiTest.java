/*
 * Calls the warning view models directly, without any screen, against a fresh BackendServer. Each
 * test fills the server's warning store, starts a request on a view model and runs the main looper
 * until the matching LiveData has a value. The value is then checked against what was added. Some
 * results are read back from the maps that addWarning returned, because the server changes those
 * maps when a warning is read.
 */
package com.landanex.warning;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landanex.common.bean.WarningIndexData;
import com.landanex.common.state.ListDataUiState;
import com.landanex.common.state.ResultState;
import com.landanex.warning.bean.MessageBoxWarning;
import com.landanex.warning.viewmodel.WarningIndexViewModel;
import com.landanex.warning.viewmodel.WarningTabChildViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The warning API through the warning view models against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WarningApiTest {

    /**
     * Started in setUp and stopped in tearDown; warnings added to it last for one test only.
     */
    private BackendServer backend;

    /**
     * Runs the main looper about every 10 ms until the condition holds or maxMillis passes. It
     * returns false instead of throwing, so callers wrap it in assertTrue. The last check after
     * the loop still counts a result that arrives at the deadline.
     */
    private static boolean runUntil(java.util.function.BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        // The login stored by signInApp is removed before the next test.
        com.landanex.business.BusinessTestSupport.signOut();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void overview_pushList_andRead() throws Exception {
        // the signed-in user's watch, with the trend warning switched on from the app
        String userId = com.landanex.business.BusinessTestSupport.signInApp(backend, "13800000241");
        // Map.of is immutable, so the device entry is copied into a HashMap, which can be changed.
        backend.devices.bound.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(new java.util.HashMap<>(Map.of("deviceClass", "watch", "bluetoothName", "SKG WATCH S7")));
        // trendWarning is keyed by the user id as a Long.
        backend.watchHealth.trendWarning.put(Long.parseLong(userId), true);
        backend.warning.watch.put("guardTime", 90_000_000L);
        // The returned map is kept, so its messageId can be passed to the read call and its unread
        // flag checked afterwards.
        Map<String, Object> bp = backend.warning.addWarning(2, 3, "血压偏高", "收缩压 152 mmHg");
        backend.warning.addWarning(4, 3, "睡眠不足", "昨晚睡眠 4 小时");
        backend.warning.addWarning(0, 1, "佩戴提醒", "手表已 2 天未佩戴");

        WarningIndexViewModel vm = new WarningIndexViewModel();
        vm.getWarningIndexData(null);
        assertTrue(runUntil(() -> vm.getLiveDatWarningIndexDataResult().getValue() != null, 5000));
        // The cast assumes the load succeeded.
        WarningIndexData data = ((ResultState.Success<WarningIndexData>) vm.getLiveDatWarningIndexDataResult().getValue()).getData();
        assertTrue(data.getWatchInfoVo().getBind());
        assertTrue(data.getWatchInfoVo().getOpenTrendWaring());
        assertEquals(90_000_000L, data.getWatchInfoVo().getGuardTime());
        // Unread counts are summed over every notice entry: three warnings were added and none was
        // read, so the sum is 3.
        int unread = 0;
        for (WarningIndexData.NoticeInfo n : data.getNoticeInfoVo()) unread += n.getUnreadCount();
        assertEquals(3, unread);

        vm.getWarningListApplyDialogShow(false);
        assertTrue(runUntil(() -> vm.getLiveDataWarningListResult().getValue() != null, 5000));
        // Of the three warnings added, two are expected in the push list.
        List<MessageBoxWarning.UserWaringInfoVoPages.Records> push = vm.getLiveDataWarningListResult().getValue();
        assertEquals(2, push.size());

        vm.doReadWarningMessageBox((Integer) bp.get("messageId"));
        assertTrue(runUntil(() -> vm.getLiveMessageReadResult().getValue() != null, 5000));
        assertTrue(vm.getLiveMessageReadResult().getValue() instanceof ResultState.Success);
        // The read call changes the server's own map for this warning, so the flag is read
        // straight from bp.
        assertEquals(false, bp.get("unread"));
    }

    @Test
    public void tabList_pagesByType_andCountsUnread() throws Exception {
        // Twelve warnings share the first arguments 2, 3, and one is added with 1, 3, so the tab
        // can be told apart from the other kinds.
        for (int i = 0; i < 12; i++) backend.warning.addWarning(2, 3, "血压 " + i, "内容 " + i);
        backend.warning.addWarning(1, 3, "血氧偏低", "SpO2 91%");
        WarningTabChildViewModel vm = new WarningTabChildViewModel();

        vm.getWarningListByType(3, 10, true); // tab type 3 = blood pressure (waringType 2)
        assertTrue(runUntil(() -> vm.getLiveDataWarningListResult().getValue() != null, 5000));
        ListDataUiState<MessageBoxWarning.UserWaringInfoVoPages.Records> first = vm.getLiveDataWarningListResult().getValue();
        assertTrue(first.isRefresh());
        assertEquals(10, first.getListData().size());
        assertTrue(first.getHasMore());

        // Clearing the LiveData makes the wait below end on the second page, not on the first page
        // still held.
        vm.getLiveDataWarningListResult().setValue(null);
        // false asks for the next page: with 10 per page, the 12 warnings give 10 and then 2, and
        // hasMore turns false.
        vm.getWarningListByType(3, 10, false);
        assertTrue(runUntil(() -> vm.getLiveDataWarningListResult().getValue() != null, 5000));
        ListDataUiState<MessageBoxWarning.UserWaringInfoVoPages.Records> second = vm.getLiveDataWarningListResult().getValue();
        assertFalse(second.isRefresh());
        assertEquals(2, second.getListData().size());
        assertFalse(second.getHasMore());

        List<int[]> shown = new ArrayList<>();
        // The notice info filled in by the list loads is passed in; each (tab, count) the callback
        // receives is recorded.
        kotlin.Pair<Integer, Integer> pair = vm.showMsgForEach(0, 0, vm.getLiveNoticeInfoVoResult().getValue(), (tab, count) -> {
            shown.add(new int[]{tab, count});
            return kotlin.Unit.INSTANCE;
        });
        // 13 is every warning added, 12 plus 1, all of them unread.
        assertEquals(13, (int) pair.getFirst());
        assertEquals(0, (int) pair.getSecond());
        boolean bpTab = false;
        // The tab with type 3 must show 12, which counts the twelve warnings added with first
        // argument 2 and not the one added with 1.
        for (int[] s : shown) if (s[0] == 3 && s[1] == 12) bpTab = true;
        assertTrue(bpTab);
        assertNotNull(vm.getLiveNoticeInfoVoResult().getValue());
    }
}
