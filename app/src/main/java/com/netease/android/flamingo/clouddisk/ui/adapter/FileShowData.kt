/*
 * Wraps either a cloud directory or a cloud file as one list item. It records which one it holds,
 * the file's kind, the selection state and the file's authority details.
 */
package com.netease.android.flamingo.clouddisk.ui.adapter

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.clouddisk.modeldata.AuthorityDetail
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.modeldata.NetFile

class FileShowData() :BaseModel{

    enum class ItemType{
        DIR, FILE, UNKNOWN
    }
    enum class FileType(val type:String){
        File("file"),EXCEL("excel"),DOC("doc")
    }
 var itemType :ItemType = ItemType.UNKNOWN

 var fileType:FileType = FileType.File

 var netDir:NetDir? = null
 var file:NetFile? = null

 var isSelected:Boolean = false

 var authDetail: AuthorityDetail? = null

 val isFileType
 get() = itemType == ItemType.FILE
 /**
  * Picks the file's or the directory's name by itemType, and gives an empty string when the
  * matching object is null.
  */
 val name:String
  get() {
   return if (itemType == ItemType.FILE) {
    file?.name ?: ""
   }else{
    netDir?.name?:""
   }
  }

 companion object{
  fun obtainFileShowData(file: NetFile):FileShowData{
   return FileShowData().apply {
    this.file = file
    itemType = FileShowData.ItemType.FILE
    this.authDetail = file.authorityDetail
    // Matches the file's fileType string against each enum's type value, and any other string
    // falls back to File.
    this.fileType = when(file.fileType){
     FileType.File.type->FileShowData.FileType.File
     FileType.EXCEL.type->FileShowData.FileType.EXCEL
     FileType.DOC.type->FileShowData.FileType.DOC
     else->FileShowData.FileType.File
    }

   }
  }

  /**
   * Directory items keep the default File kind and carry no authority details.
   */
  fun obtainFileShowData(netDir: NetDir):FileShowData{
   return FileShowData().apply {
    this.netDir = netDir
    itemType = ItemType.DIR
   }
  }


 }
}
