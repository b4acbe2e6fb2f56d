/*
 * Keeps one personalized-recommendation switch and stores it as JSON in CacheUtil. initView loads
 * the stored JSON into the bean field, or creates a default bean when the cache is empty, and then
 * sets the toggle from it. The click listener copies the toggle state into that same bean and
 * writes the whole bean back. initView must run before any click, because the listener
 * dereferences the field with !!.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.widget.ToggleButton

import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.user.R
import com.landanex.user.bean.PersonalizedRecommendationsSwitchBean
import com.landanex.user.databinding.ActivityPersonalizedRecommendationsBinding

class PersonalizedRecommendationsActivity : TopBarBaseActivity<BaseViewModel, ActivityPersonalizedRecommendationsBinding>() {
    /**
     * Shared between initView, which fills it, and the click listener, which updates it. It stays
     * null until initView runs.
     */
    private var personalizedRecommendationsSwitchBean: PersonalizedRecommendationsSwitchBean? = null

    override fun initListener() {
        setOnclick(arrayOf(findViewById<ToggleButton>(R.id.tbSleepPlanMusicGuess))) {
            when(it.id) {
                R.id.tbSleepPlanMusicGuess -> {
                    // Reads the toggle's checked state at click time and stores it in the
                    // in-memory bean.
                    personalizedRecommendationsSwitchBean!!.sleepPlanMusicGuess = findViewById<ToggleButton>(R.id.tbSleepPlanMusicGuess).isChecked
                    // The whole bean is serialized, so any other fields loaded from the cache are
                    // written back unchanged.
                    CacheUtil.personalizedRecommendationsSwitch = GsonUtils.toJson(personalizedRecommendationsSwitchBean)
                }
            }
        }
    }

    override fun createObserver() {}

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_setting_1)))
        // An empty cached string means nothing was saved yet. The defaults then come from the
        // bean's no-arg constructor.
        if(StringUtils.isNotEmpty(CacheUtil.personalizedRecommendationsSwitch)){
            personalizedRecommendationsSwitchBean = GsonUtils.fromJson(CacheUtil.personalizedRecommendationsSwitch, PersonalizedRecommendationsSwitchBean::class.java)
        }else{
            personalizedRecommendationsSwitchBean = PersonalizedRecommendationsSwitchBean()
        }
        findViewById<ToggleButton>(R.id.tbSleepPlanMusicGuess).isChecked = personalizedRecommendationsSwitchBean!!.sleepPlanMusicGuess
    }

    override fun layoutId(): Int {
        return R.layout.activity_personalized_recommendations
    }
}
