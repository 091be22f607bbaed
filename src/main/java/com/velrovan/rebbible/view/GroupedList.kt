/*
 * Shows a searchable list of the distinct languages found in a set of Bible entries, inside a lazy
 * column headed by a title. Entries are collapsed to one record per language name that counts how
 * many entries share that name, then sorted by name. With no search text, the languages are split
 * into sticky sections by first letter. With search text, a flat list of matching names is shown
 * instead, and a centred message replaces the list when nothing matches.
 */
package com.velrovan.rebbible.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.rebbible.MainActivity
import java.util.Locale

// Bible data chosen for re-download
var PermissionRe_DownloadDatas : BibleApp_StoreData? = null

// List All the Languages 
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupedList(theme:Color,bibleList: ArrayList<BibleApp_StoreData>,
                selectedLanuage: MutableState<String>,searchTextvalue:String,
                isDark: Boolean,mainActivity: MainActivity) {

    // Each entry counts as one, so summing the counts per name gives the number of entries for
    // that language.
    val updatedBibleListTemp = bibleList.map { compain(name = it.language_name,1) }
    // Example: English, Tamil, English become English with count 2 and Tamil with count 1, sorted
    // by name. The reduce cannot fail because groupBy never yields an empty group.
    val groupedList =   updatedBibleListTemp
        .groupBy { it.name }
        .mapValues { (_, group) ->
            group.reduce { acc, item ->
                compain(
                    name = acc.name,
                    count = acc.count + item.count
                )
            }
        } .values.sortedBy { it.name }

    val updatedBibleList = if (searchTextvalue.isEmpty()) {
        // If the search value is empty, show all items
        groupedList
    } else {
        // If there is a search value, filter the list based on it
        groupedList.filter {
            // Matching is a case-insensitive substring test, so "eng" matches English.
            it.name.lowercase().contains(searchTextvalue.lowercase(Locale.getDefault()))
        }
    }

    //remove empty names
    val filteredList = updatedBibleList.filter { !it.name.isNullOrEmpty() }

    // one entry per starting letter
    val uniqueList = filteredList.distinctBy { it.name.lowercase().first()


    }


    // Each section keeps the full name of the first language for its letter. Only its first
    // character is used to gather that section's items.
    val sections = uniqueList.map { it.name }


    // This list is empty when no name matched the search or the input list was empty.
    if(updatedBibleList.isNotEmpty()) {

        LazyColumn(
            modifier = Modifier
                .padding(start =if(utils.isTabDevice(mainActivity)) 12.dp+1.dp else 8.dp, top = 0.dp, end = 8.dp, bottom = 5.dp)
        ) {

            item {
                GroupedListTitle(selectedLanuage,theme)
            }

            // Search results are shown without section headers.
            if(searchTextvalue.isNotEmpty()){
                items(updatedBibleList) { language ->
                    GroupedListSearchItem(language,selectedLanuage,isDark)
                }
            }else {
                sections.forEach { section ->

                    stickyHeader {
                        GroupedListSectionHeader(isDark, section)
                    }

                    // The section's own name starts with its first letter, so this list is never
                    // empty and the call to last() cannot throw.
                    val groupedData: List<compain> =  updatedBibleList.filter {
                        it.name.lowercase().startsWith(section.first().lowercaseChar())
                    }

                    // The last entry is passed to every row so the item composable can tell which
                    // row ends the section.
                    val lastData = groupedData.last()

                    items(groupedData) { language ->
                        GroupedListSectionItem(language, selectedLanuage,lastData,isDark)
                    }
                }
            }
        }

    }else{
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "No Language Found...",
                color = if (isDark) Color.White else Color.Black,
                fontWeight = FontWeight.Bold
            )
        }

    }


}
