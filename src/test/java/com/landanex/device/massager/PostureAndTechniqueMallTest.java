/*
 * Tests the posture-measure and technique-mall view models against a backend server started for
 * each test and seeded or inspected through its devices field. Setup publishes the server address
 * under the skg.backend property and signs the app in before any view model is built. The view
 * models answer asynchronously, so each result is awaited with DevicesTestSupport.waitFor on its
 * LiveData before it is asserted. Teardown clears the property and stops the server.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.landanex.common.bean.UserProfileBean;
import com.landanex.common.state.ListDataUiState;
import com.landanex.common.state.ResultState;
import com.landanex.device.massager.bean.AngleDetectionData;
import com.landanex.device.massager.bean.AngleValue;
import com.landanex.device.massager.bean.CalcPostureDetectionDiffResult;
import com.landanex.device.massager.bean.CalcPostureDetectionResultBean;
import com.landanex.device.massager.bean.DetectionPostureStepBean;
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean;
import com.landanex.device.massager.bean.TechniqueInfoBean;
import com.landanex.device.massager.devices.viewmodel.MassageTechniqueMallViewModel;
import com.landanex.device.massager.devices.viewmodel.StartMeasureViewModel;
import com.landanex.device.massager.enums.RoleType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Posture test and technique mall: their view models against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PostureAndTechniqueMallTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Set before sign-in and before any view model exists, so both see this server's address.
        System.setProperty("skg.backend", backend.url());
        DevicesTestSupport.signInApp(backend, "13800000131");
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void firstTestAnglesMustAgreeBeforeTheStepAdvances() throws Exception {
        StartMeasureViewModel vm = new StartMeasureViewModel();
        // The middle values differ by 12 (32 − 20); the result is not a success and reports a
        // diffAngle of 12.
        vm.checkAngleDiffToNet(new AngleValue(10, 20, 30), new AngleValue(10, 32, 30));
        DevicesTestSupport.waitFor(() -> vm.getCalcPostureDetectionDiffAngleResult().getValue() != null);
        CalcPostureDetectionDiffResult apart = vm.getCalcPostureDetectionDiffAngleResult().getValue();
        assertFalse(apart.isSuccess());
        assertEquals(12.0, apart.getData().getDiffAngle(), 0.001);

        // Clearing the LiveData makes the next waitFor wait for the new answer rather than return
        // the old one at once.
        vm.getCalcPostureDetectionDiffAngleResult().setValue(null);
        // Differences of 1 and 2 in the first two values are accepted as agreeing.
        vm.checkAngleDiffToNet(new AngleValue(10, 20, 30), new AngleValue(11, 22, 30));
        DevicesTestSupport.waitFor(() -> vm.getCalcPostureDetectionDiffAngleResult().getValue() != null);
        assertTrue(vm.getCalcPostureDetectionDiffAngleResult().getValue().isSuccess());

        // Once the angles agree, the posture step read back is step 1.
        vm.getDetectionPostureStep();
        DevicesTestSupport.waitFor(() -> vm.getDetectionPostureStepResult().getValue() instanceof ResultState.Success);
        assertEquals(1, ((ResultState.Success<DetectionPostureStepBean>) vm.getDetectionPostureStepResult().getValue()).getData().getStep());
    }

    @Test
    public void theProfileGoesWithTheScoreOnlyWhenTestingSomeoneElse() throws Exception {
        StartMeasureViewModel vm = new StartMeasureViewModel();
        // Middle values 10 and 15; for ROLE_TYPE_SELF the server's score for these angles is 85.
        AngleDetectionData angles = new AngleDetectionData(new AngleValue(0, 10, 0), new AngleValue(0, 15, 0));
        // The role goes as the enum's ordinal, not the enum itself.
        vm.sendPostureDetectionToNet(RoleType.ROLE_TYPE_SELF.ordinal(), new UserProfileBean(), angles);
        DevicesTestSupport.waitFor(() -> vm.getCalcPostureDetectionScoreResult().getValue() instanceof ResultState.Success);
        assertEquals(85, ((ResultState.Success<CalcPostureDetectionResultBean>) vm.getCalcPostureDetectionScoreResult().getValue()).getData().getScore());

        vm.sendPostureDetectionToNet(RoleType.ROLE_TYPE_OTHER.ordinal(), new UserProfileBean(), angles);
        // The backend keeps each posture calculation request body in order; the second call, for
        // ROLE_TYPE_OTHER, is the only one carrying userProfile.
        DevicesTestSupport.waitFor(() -> backend.devices.postureCalcs.size() == 2);
        assertFalse(backend.devices.postureCalcs.get(0).containsKey("userProfile"));
        assertTrue(backend.devices.postureCalcs.get(1).containsKey("userProfile"));
    }

    @Test
    public void techniqueListPagesThroughACategoryOfTheModel() throws Exception {
        // Seeds one category, pkId "3", for model K7-1, and 15 techniques for that model, of which
        // t1 to t14 are in category 3 and t15 in category 4.
        List<Map<String, Object>> categories = new ArrayList<>();
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("pkId", "3");
        category.put("name", "揉捏");
        categories.add(category);
        backend.devices.techniqueCategories.put("K7-1", categories);
        for (int i = 1; i <= 15; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("pkId", "t" + i);
            t.put("name", "手法" + i);
            t.put("categoryId", i == 15 ? 4 : 3);
            t.put("modelId", "K7-1");
            backend.devices.techniques.add(t);
        }
        MassageTechniqueMallViewModel vm = new MassageTechniqueMallViewModel();
        vm.requestTechniqueCategoryListInfo("K7-1");
        DevicesTestSupport.waitFor(() -> vm.getLiveDataTechniqueCategoryInfo().getValue() instanceof ResultState.Success);
        List<TechniqueCategoryInfoBean> tabs = ((ResultState.Success<List<TechniqueCategoryInfoBean>>) vm.getLiveDataTechniqueCategoryInfo().getValue()).getData();
        assertEquals("揉捏", tabs.get(0).getName());

        // The page size is 12 and the final true starts from the first page, so of the 14
        // techniques in category 3 the first page holds t1 to t12 and reports more.
        vm.getTechniqueList(3, "K7-1", false, 12, true);
        DevicesTestSupport.waitFor(() -> vm.getLiveDataTechniqueInfo().getValue() != null);
        ListDataUiState<TechniqueInfoBean> first = vm.getLiveDataTechniqueInfo().getValue();
        assertEquals(12, first.getListData().size());
        assertTrue(first.getHasMore());

        // Cleared so the wait below sees the second page instead of the first.
        vm.getLiveDataTechniqueInfo().setValue(null);
        // With false the request continues past the first page, so it returns t13 and t14 and
        // reports no more; t15 never appears because its category is 4.
        vm.getTechniqueList(3, "K7-1", false, 12, false);
        DevicesTestSupport.waitFor(() -> vm.getLiveDataTechniqueInfo().getValue() != null);
        ListDataUiState<TechniqueInfoBean> second = vm.getLiveDataTechniqueInfo().getValue();
        assertEquals(2, second.getListData().size());
        assertEquals("t13", second.getListData().get(0).getPkId());
        assertFalse(second.getHasMore());
    }
}
