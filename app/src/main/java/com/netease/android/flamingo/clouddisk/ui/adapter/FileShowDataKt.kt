/*
 * Turns a directory listing response into adapter items, with all directories placed before all
 * files. One variant also marks files that appear in a given selection.
 */
@file:JvmName("FileShowDataKt")

package com.netease.android.flamingo.clouddisk.ui.adapter

import com.netease.android.flamingo.clouddisk.modeldata.DirFileResponse
import com.netease.android.flamingo.clouddisk.modeldata.NetFile

fun FileShowData.isFileType():Boolean{
 return this.itemType == FileShowData.ItemType.FILE
}

fun DirFileResponse.toAdapter( selectItem:List<NetFile>):List<FileShowData>{
    val dirList = this.dirList.map { FileShowData.obtainFileShowData(it) }
    val fileList = this.fileList.map { FileShowData.obtainFileShowData(it) }
    fileList.forEach {
        val file = it.file
        // A file item is selected when any entry in selectItem has the same id, so an empty
        // selection leaves every file unselected.
        it.isSelected = selectItem.any { it.id==file?.id }
    }
    // Directory items are never marked selected here.
    return ArrayList<FileShowData>().apply {
        addAll(dirList)
        addAll(fileList)
    }

}

fun DirFileResponse.toAdapterData():List<FileShowData>{
    val dirList = this.dirList.map { FileShowData.obtainFileShowData(it) }
    val fileList = this.fileList.map { FileShowData.obtainFileShowData(it) }
    return ArrayList<FileShowData>().apply {
        addAll(dirList)
        addAll(fileList)
    }
}
