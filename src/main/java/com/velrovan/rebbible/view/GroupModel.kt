/*
 * A value type that groups book and chapter numbers, a verse number held as a string, and a title.
 */
package com.velrovan.rebbible.view

data class GroupModel(val Book_Num:Int,
                      val Chapter_No:Int,
                      val  verse_No:String,
                      val Title:String,)
