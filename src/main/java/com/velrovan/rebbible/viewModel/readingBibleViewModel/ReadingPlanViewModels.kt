package com.velrovan.rebbible.viewModel.readingBibleViewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.planday_readstatus
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingBiblerecentlySearchEntity
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.rebbible.Entity.roomEntity.reading_bible_Entitys.readingplan_status
import com.velrovan.rebbible.dao.BibleDatabase

// Reading plans: the categories and each plan's daily passages; the passages read and the plans
// started or completed; the plans opened from the search.

class readingplanactivity_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).readingplan_dao()

    fun insertCategories(categories: List<readingbible_category>) = dao.insertCategories(categories)

    fun getCategories(): List<readingbible_category> = dao.getCategories()

    fun insertplandayactivity(activities: List<planday_activity>) = dao.insertplandayactivity(activities)

    /** Every passage of the plan, by day. */
    fun getplandayactivity_details(planId: String): List<planday_activity> = dao.getplandayactivity_details(planId)

    fun getParticularPlanactivityandParticularday(planId: String, day: Int): List<planday_activity> =
        dao.getParticularPlanactivityandParticularday(planId, day)
}

class readingplans_daysdetails_and_status_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).readingplan_dao()

    val activiePlanDetails: List<readingplan_status> get() = dao.getPlans(completed = false)
    val completedPlanDetails: List<readingplan_status> get() = dao.getPlans(completed = true)

    fun startPlan(plan: readingplan_status) = dao.startPlan(plan)

    /** Records the passage as read. */
    fun updateReadActivity(planId: String, day: Int, booknum: String, chapternum: String, versenum: String) =
        dao.updateReadActivity(planday_readstatus(0, planId, day, booknum, chapternum, versenum))

    fun checkIftheVerseisRead(planId: String, day: Int, booknum: String, chapternum: String, versenum: String): Boolean =
        dao.checkIftheVerseisRead(planId, day, booknum, chapternum, versenum)

    /** The passages of the plan read so far; the plan is done when they are all of its passages. */
    fun checkiftheAllplansAreCompleted(planId: String): List<planday_readstatus> = dao.getReadActivities(planId)

    fun updatetoCompleteReading(planId: String, timeInMillis: Long) = dao.updatetoCompleteReading(planId, timeInMillis)

    fun deleteCompletedPlans() {
        dao.deleteReadActivities(completed = true)
        dao.deletePlans(completed = true)
    }

    fun deleteActivePlans() {
        dao.deleteReadActivities(completed = false)
        dao.deletePlans(completed = false)
    }
}

class readingBiblerecentlySearch_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = BibleDatabase.getDatabase(application).readingplan_dao()

    fun insertRecentSearch(search: readingBiblerecentlySearchEntity) = dao.insertRecentSearch(search)

    fun getRecentSearches(): List<readingBiblerecentlySearchEntity> = dao.getRecentSearches()

    /** Forgets the plans opened from the search; the plans are in the old Bible's language. */
    fun deleteAllPlanWhenChangeBible() = dao.deleteRecentSearches()
}
