package com.velrovan.rebbible.viewModel.alarmScreenviewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.rebbible.dao.BibleDatabase
import com.velrovan.rebbible.dao.alarmclock_dao

/** The alarm screens' access to the alarms; every alarmclock_dao query is used through dao. */
class alarmclock_viewModel(application: Application) : AndroidViewModel(application) {
    val dao: alarmclock_dao = BibleDatabase.getDatabase(application).alarmclock_dao()
}
