/*
 * Names four scroll events: the two testaments, chapter count and scrolling to first.
 */
package com.velrovan.rebbible.view.home

enum class OnScrollEvent {
    OldTestament, NewTestament ,ChapterCount, ScrollFirst
}
