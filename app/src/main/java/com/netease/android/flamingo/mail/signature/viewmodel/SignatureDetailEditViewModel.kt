/*
 * Backs the screen that creates or edits a mail signature by keeping a mutable list of typed edit
 * items, one per signature field, plus an id-to-item map used to apply user edits. The list is
 * built either from defaults (createEmptyClientDetail) or from a fetched detail laid over those
 * defaults (loadSignature). Either way, submitList must run before the modify methods can find
 * items, because it fills modelMap. Edits change the items in place; createdSignatureDetailBean
 * later folds them back into a SignatureDetailModel for saving. Results and errors reach the UI
 * through LiveData.
 */
package com.netease.android.flamingo.mail.signature.viewmodel

import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.util.LetterBitmap
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.signature.model.DefaultItem
import com.netease.android.flamingo.mail.signature.model.SignatureAddModel
import com.netease.android.flamingo.mail.signature.model.SignatureAddressModel
import com.netease.android.flamingo.mail.signature.model.SignatureAvatarModel
import com.netease.android.flamingo.mail.signature.model.SignatureCompanyModel
import com.netease.android.flamingo.mail.signature.model.SignatureCustomizeModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailEditModel
import com.netease.android.flamingo.mail.signature.model.SignatureDetailModel
import com.netease.android.flamingo.mail.signature.model.SignatureEmailModel
import com.netease.android.flamingo.mail.signature.model.SignatureFooterModel
import com.netease.android.flamingo.mail.signature.model.SignatureListItemModel
import com.netease.android.flamingo.mail.signature.model.SignatureNameModel
import com.netease.android.flamingo.mail.signature.model.SignatureOpenModel
import com.netease.android.flamingo.mail.signature.model.SignaturePhoneNumberModel
import com.netease.android.flamingo.mail.signature.model.SignaturePositionModel
import com.netease.android.flamingo.mail.signature.model.SignatureResponse
import com.netease.android.flamingo.mail.signature.model.SignatureStyleModel
import com.netease.android.flamingo.mail.signature.model.SignatureTemplate
import com.netease.android.flamingo.mail.signature.repository.SignatureRepository

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes its repository by constructor; all other state lives for the life of this ViewModel and is
 * never reset except where noted.
 */
class SignatureDetailEditViewModel(internal val signatureRepository: SignatureRepository) :
  ViewModel() {

  /**
   * Set only by updateAvatar; createTrackSignCon lists the custom-avatar label only when this is
   * true.
   */
  internal var hasUploadProfile = false

  /**
   * Assigned by loadSignature and null while creating; deleteSign takes its signId from here.
   */
  internal var originBean: SignatureDetailModel? = null

  /**
   * submitList posts a read-only view of signatureDetailEditing, not a copy, so later in-place
   * edits are visible through it.
   */
  internal val _signatureDetail = MutableLiveData<List<SignatureDetailEditModel>>()
  val signatureDetail: LiveData<List<SignatureDetailEditModel>> = _signatureDetail

  internal val _signatureItemModel = MutableLiveData<Resource<SignatureListItemModel>>()
  val signatureItemModel: LiveData<Resource<SignatureListItemModel>> = _signatureItemModel

  internal val _signatureIdModel = MutableLiveData<Resource<SignatureResponse>>()
  val signatureIdModel: LiveData<Resource<SignatureResponse>> = _signatureIdModel

  /**
   * trySaveEditResult posts the failing item index as a string beside the tip; loadSignature posts
   * an empty string with the fetch message.
   */
  internal val _signatureError = MutableLiveData<Resource<Any?>>()
  val signatureError: LiveData<Resource<Any?>> = _signatureError

  /**
   * List order is display order and also sets the numbering of customize items.
   */
  internal val signatureDetailEditing: ArrayList<SignatureDetailEditModel> by lazy {
    ArrayList<SignatureDetailEditModel>()
  }

  /**
   * Filled only when empty by createEmptyDataForCreate, then reused by every later rebuild; its
   * first entry gives the default style id.
   */
  internal var signatureTemplates = ArrayList<SignatureTemplate>() // 签名模版，不参与编辑

  /**
   * Every id handed out by generateModelId; only deleteCustomize removes one, and rebuilds don't
   * clear it.
   */
  private val idSet: HashSet<Int> by lazy {
    hashSetOf()
  }

  /**
   * Lookup from item id to item for the modify methods; filled by submitList and addCustomize, and
   * entries are removed only by deleteCustomize.
   */
  private val modelMap: ConcurrentHashMap<Int, SignatureDetailEditModel> by lazy {
    ConcurrentHashMap<Int, SignatureDetailEditModel>()
  }

  /**
   * 返回编辑后的签名
   */
  @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
  fun createdSignatureDetailBean(id: Long): SignatureDetailModel {
    var avatarUrl = ""

    var name = ""
    var position = ""
    var company = ""
    var email = ""
    var phone = ""
    var address = ""
    val userCustomize = LinkedHashMap<String, String>()
    var styleId: Long? = null
    val defaultItem = DefaultItem(false, false, false, false)
    var showFooter = false
    // Single-field types overwrite their variable, so a later item of the same type wins; an empty
    // list yields empty strings, a null styleId and all flags false.
    signatureDetailEditing.forEach { model ->
      if (model is SignatureAvatarModel) {
        // A picked local path beats the stored URL only when the item reports a change; a null
        // path falls back to avatarUrl.
        avatarUrl = if (model.modified()) {
          model.selectedImagePath ?: model.avatarUrl
        } else {
          model.avatarUrl
        }
      } else if (model is SignatureNameModel) {
        name = model.nameEditing
      } else if (model is SignaturePositionModel) {
        position = model.positionEditing
      } else if (model is SignatureCompanyModel) {
        company = model.companyEditing
      } else if (model is SignatureEmailModel) {
        email = model.emailEditing
      } else if (model is SignaturePhoneNumberModel) {
        phone = model.phoneEditing
      } else if (model is SignatureAddressModel) {
        address = model.addressEditing
      } else if (model is SignatureCustomizeModel) {
        // Keys follow the count so far, so the first custom item becomes "key0" and the second
        // "key1"; LinkedHashMap keeps list order.
        val key = userCustomize.keys.size.toString()
        userCustomize["key$key"] = model.customizeEditing
      } else if (model is SignatureOpenModel) {
        var open = model.openEditing
        defaultItem.forward = model.forwardOpen
        defaultItem.compose = model.composeOpen
        defaultItem.reply = model.replyOpen
        // control mirrors the master switch, while the other three flags copy the per-scene
        // switches.
        defaultItem.control = model.openEditing
      } else if (model is SignatureStyleModel) {
        styleId = model.styleIdEditing
      } else if (model is SignatureFooterModel) {
        showFooter = model.showFooterEditing
      }
    }
    // id is passed through unchanged; the save methods read a negative id as a new signature.
    return SignatureDetailModel(
      id,
      avatarUrl,
      name,
      position,
      company,
      email,
      phone,
      address,
      userCustomize,
      styleId,
      showFooter,
      defaultItem
    )
  }

  /**
   * 拼接已填写的签名项名称，格式为【项1、项2】
   */
  internal fun createTrackSignCon(bean: SignatureDetailModel): String {
    // The buffer starts with one bracket character, so length > 1 means a label is already there
    // and a separator is needed. With name and email filled the result is 【name、email】 in
    // localized labels; with nothing filled it is 【】.
    val sb = StringBuilder("【")
    // The avatar counts only when the user picked an image in this session and the bean carries a
    // photo.
    if (hasUploadProfile && bean.profilePhoto.isNotBlank()) {
      sb.append(getString(R.string.mail__s_custom_avatar))
    }
    if (bean.name.isNotBlank()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.mail__s_full_name))
    }
    if (bean.position.isNotBlank()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.common__s_post))
    }
    if (bean.companyName.isNotBlank()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.mail__s_company))
    }
    if (bean.emailAddr.isNotBlank()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.mail__s_email))
    }
    if (bean.phoneNo.isNotBlank()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.core__s_phone))
    }
    if (bean.addr.isNotBlank()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.mail__s_address))
    }
    // Custom content adds one label, however many entries there are.
    if (!bean.userAddItem.isNullOrEmpty()) {
      if (sb.length > 1) {
        sb.append("、")
      }
      sb.append(getString(R.string.mail__s_custom_content))
    }
    return sb.append("】").toString()
  }

  /**
   * 创建新建签名的默认数据
   */
  private suspend fun createEmptyDataForCreate(): List<SignatureDetailEditModel> {
    // Runs on the Default dispatcher and builds a fixed order: avatar, name, position, company,
    // email, phone, address, add button, switches, an optional style item, then the footer.
    return withContext(Dispatchers.Default) {
      val defaultList = ArrayList<SignatureDetailEditModel>()
      // One time-seeded Random serves every id in this pass; generateModelId rejects repeats.
      val random = Random(System.currentTimeMillis())
      val avatarModel = SignatureAvatarModel(avatarUrl = AccountManager.getCurrentUser()?.avatarUrl ?: "", modelId = generateModelId(random))
      defaultList.add(avatarModel)
      val nickname = AccountManager.getNickname() ?: ""
      defaultList.add(SignatureNameModel(name = nickname, modelId = generateModelId(random)))
      defaultList.add(SignaturePositionModel(position = "", modelId = generateModelId(random)))
      defaultList.add(SignatureCompanyModel(company = "", modelId = generateModelId(random)))
      defaultList.add(SignatureEmailModel(email = AccountManager.getEmail(), modelId = generateModelId(random)))
      defaultList.add(SignaturePhoneNumberModel(phoneNumber = "", modelId = generateModelId(random)))
      defaultList.add(SignatureAddressModel(address = "", modelId = generateModelId(random)))
      defaultList.add(SignatureAddModel(modelId = generateModelId(random)))
      // New signatures start enabled for compose, reply and forward.
      defaultList.add(
        SignatureOpenModel(
          open = true,
          forward = true,
          reply = true,
          compose = true,
          modelId = generateModelId(random)
        )
      )

      // The network fetch runs only while no templates are cached; the avatar name passed is
      // derived from the nickname.
      if (signatureTemplates.isEmpty()) { // 如果是空,拉取签名模版
        val avatarName = LetterBitmap.getAvatarName(AccountManager.getNickname() ?: "")
        val result = signatureRepository.fetchTemplateAndProfile(avatarName)
        when (result.status) {
          Status.SUCCESS -> {
            signatureTemplates.clear()
            result.data?.also { data ->
              signatureTemplates.addAll(data.templatePics)
              val profile = data.profile // 非空字符串
              val avatarUrlModel = avatarModel.avatarUrl
              if (profile.isNotEmpty()) { // 拉取到模板头像，在没有默认的情况下，显示拉取到的模板头像
                // The fetched profile replaces the avatar only when the account supplied none.
                if (avatarUrlModel.isNullOrBlank()) {
                  avatarModel.avatarUrl = profile
                }
              }
            }
          }

          else -> {
            // On failure the repository message is toasted on the main thread, and the list is
            // still built without a style item.
            withContext(Dispatchers.Main) {
              Toast.makeText(AppContext.application, result.message, Toast.LENGTH_SHORT).show()
            }
          }
        }
      }

      // The style item defaults to the first template; templateList is a read-only view of the
      // shared cached list.
      if (signatureTemplates.isNotEmpty()) {
        val styleModel = SignatureStyleModel(
          styleId = signatureTemplates[0].id,
          templateList = Collections.unmodifiableList(signatureTemplates),
          modelId = generateModelId(random)
        )
        defaultList.add(styleModel)
      }
      defaultList.add(SignatureFooterModel(showFooter = true, modelId = generateModelId(random))) // 默认增加底部标识
      return@withContext defaultList
    }
  }

  /**
   * Draws values in [0, Int.MAX_VALUE), redraws while the value is already used, then records it,
   * so ids stay unique for this ViewModel.
   */
  fun generateModelId(seed: Random): Int {
    var newRandomId = seed.nextInt(Int.MAX_VALUE);
    while (idSet.contains(newRandomId)) { // 如果已存在，则重新计算；
      newRandomId = seed.nextInt(Int.MAX_VALUE);
    }
    idSet.add(newRandomId)
    return newRandomId;
  }

  /**
   * 修改保存至 list中
   */
  fun modifySignaturePositionEditing(id: Int, name: String) {
    // Each modify method looks the item up in modelMap and writes its editing field. An unknown id
    // or an item of a different type is ignored, and none of them calls submitList. The change
    // still lives in the list item, so createdSignatureDetailBean picks it up.
    getModelById(id)?.apply {
      if (this is SignaturePositionModel) {
        this.positionEditing = name
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifySignatureNameEditing(id: Int, name: String) {
    getModelById(id)?.apply {
      if (this is SignatureNameModel) {
        this.nameEditing = name
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifySignatureOpen(id: Int, open: Boolean) {
    getModelById(id)?.apply {
      if (this is SignatureOpenModel) {
        this.openEditing = open
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifySignatureFooter(id: Int, isChecked: Boolean) {
    getModelById(id)?.apply {
      if (this is SignatureFooterModel) {
        this.showFooterEditing = isChecked
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifySignatureCompanyEditing(id: Int, company: String) {
    // One setter serves the company, email, phone, address and customize items; the item's type
    // decides which field the text goes into.
    getModelById(id)?.apply {
      if (this is SignatureCompanyModel) {
        this.companyEditing = company
      } else if (this is SignatureEmailModel) {
        this.emailEditing = company
      } else if (this is SignaturePhoneNumberModel) {
        this.phoneEditing = company
      } else if (this is SignatureAddressModel) {
        this.addressEditing = company
      } else if (this is SignatureCustomizeModel) {
        this.customizeEditing = company
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifyForwardDefault(id: Int, open: Boolean) {
    // Changes only the forward-default switch; the master switch is left as is.
    getModelById(id)?.apply {
      if (this is SignatureOpenModel) {
        this.forwardOpen = open
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifyReplyDefault(id: Int, open: Boolean) {
    getModelById(id)?.apply {
      if (this is SignatureOpenModel) {
        this.replyOpen = open
      }
    }
  }

  /**
   * 修改保存至 list中
   */
  fun modifyComposeDefault(id: Int, open: Boolean) {
    getModelById(id)?.apply {
      if (this is SignatureOpenModel) {
        this.composeOpen = open
      }
    }
  }

  /**
   * 插入到最后一个[SignatureAddModel]前面，并且刷新老的签名数据
   */
  fun addCustomize() {
    var customize: SignatureCustomizeModel? = null
    var index = -1
    // Scans from the end for the last add item and remembers a customize item directly above it,
    // so it can number the new one.
    for (idx in (signatureDetailEditing.size - 1) downTo 0) {
      if (signatureDetailEditing[idx] is SignatureAddModel) {
        val start: Int = idx - 1
        if (start >= 0) {
          val signatureDetail = signatureDetailEditing[start]
          if (signatureDetail is SignatureCustomizeModel) {
            customize = signatureDetail
          }
        }

        index = idx
        break
      }
    }
    // Nothing happens when the list has no add item.
    if (index >= 0) {
      val customizeModel = SignatureCustomizeModel(
        generateModelId(Random(System.currentTimeMillis())),
        "",
        (customize?.position ?: 0) + 1
      )
      modelMap[customizeModel.id] = customizeModel
      // Inserting at the button's index pushes the button down, so the new item sits directly
      // above it.
      signatureDetailEditing.add(index, customizeModel)
      submitList()
    }
  }

  /**
   * 删除自定义项，并重新排列自定义项的序号
   */
  fun deleteCustomize(id: Int) {
    val model = getModelById(id)
    // Equality-based removal; if the item is not in the list, nothing changes. Otherwise its id is
    // freed, the remaining customize items are renumbered and the list is reposted.
    if (model != null && signatureDetailEditing.remove(model)) {
      idSet.remove(id)
      modelMap.remove(model.id)
      modifyContactOrder(signatureDetailEditing)
      submitList()
    }
  }

  /**
   * Applies the chosen template to the style item and refreshes the list.
   */
  fun paintStyle(styleId: Long) {
    // Every style item takes the new id; the template list is left alone.
    signatureDetailEditing.filterIsInstance<SignatureStyleModel>().forEach {
      it.styleIdEditing = styleId
    }
    submitList()
  }

  private fun getModelById(id: Int): SignatureDetailEditModel? {
    return modelMap[id]
  }

  /**
   * 刷新到界面
   */
  internal fun submitList() {
    // Registers every current item, so items added by a rebuild become findable by the modify
    // methods.
    signatureDetailEditing.forEach {
      modelMap[it.id] = it
    }
    // postValue delivers on the main thread; if several posts arrive before delivery, only the
    // latest is delivered.
    _signatureDetail.postValue(Collections.unmodifiableList(signatureDetailEditing))
  }

  /**
   * 检查输入是否合法
   */
  fun checkInput(): CheckResult {
    val isNewSign = signatureDetailEditing.isEmpty()
    // Returns the first item whose checkValidOrEmpty gives a non-empty tip, with that index;
    // otherwise an empty tip and -1.
    signatureDetailEditing.forEachIndexed { index, model ->
      val tip = model.checkValidOrEmpty(AppContext.application)
      if (!TextUtils.isEmpty(tip)) {
        return CheckResult(tip, index)
      }
      if (isNewSign) { // 新建签名，檢查到第一條
        return CheckResult("", index)
      }
    }
    return CheckResult("", -1)
  }

  /**
   * errorPosition -1 means no item failed.
   */
  data class CheckResult(val errorTip: String, val errorPosition: Int)

  /**
   * 离开页面
   */
  fun canGiveUp(): LiveData<Boolean> =
    liveData {
      /**
       * Leaving is allowed when every item reports empty content or no item reports a change.
       */
      emit(
        isEmpty(signatureDetailEditing) ||
          !modified(originBean, signatureDetailEditing)
      )
    }

  /**
   * 是否为空新建页面
   */
  fun checkEmpty(): Boolean {
    // Also true for an empty list.
    return isEmpty(signatureDetailEditing)
  }

  /**
   * 重新创建新建签名的默认数据并刷新到界面
   */
  fun createEmptyClientDetail(): Job {
    return viewModelScope.launch {
      // Clear and rebuild happen in one coroutine, and the suspend build finishes before
      // submitList runs.
      signatureDetailEditing.clear()
      signatureDetailEditing.addAll(createEmptyDataForCreate())
      submitList()
    }
  }

  /**
   * 保存编辑的数据
   */
  fun trySaveEditResult(id: Long): Job {
    return viewModelScope.launch {
      val result = checkInput()
      // Validation runs first; only when the tip is empty does the save run on the IO dispatcher.
      if (TextUtils.isEmpty(result.errorTip)) {
        withContext(Dispatchers.IO) {
          saveEditResult(id)
        }
      } else {
        _signatureError.postValue(
          Resource(Status.ERROR, null, result.errorPosition.toString(), result.errorTip)
        )
      }
    }
  }

  fun trySaveEditResult(
    id: Long,
    signature: SignatureDetailModel
  ): LiveData<Boolean> =
    liveData {
      // Saves the given bean rather than the list, but still validates the list first; on failure
      // it posts the error and emits false.
      val result = checkInput()
      if (TextUtils.isEmpty(result.errorTip)) {
        withContext(Dispatchers.IO) {
          // A negative id creates a signature and any other id edits it; true is emitted only for
          // SUCCESS.
          val response = if (id < 0L) signatureRepository.createSignature(signature) else signatureRepository.editSignature(id, signature)
          this@liveData.emit(response.status == Status.SUCCESS)
        }
      } else {
        _signatureError.postValue(
          Resource(Status.ERROR, null, result.errorPosition.toString(), result.errorTip)
        )
        emit(false)
      }
    }

  /**
   * 保存 html 签名
   */
  fun trySaveHtmlEditResult(sign: SignatureListItemModel): Job {
    return viewModelScope.launch {
      saveHtmlEditResult(sign)
    }
  }

  fun loadSignature(id: Long): Job {
    return viewModelScope.launch {
      val result = signatureRepository.fetchSignatureDetail(id)
      val detail = result.data
      // On failure or null data the error is posted and the current list is left untouched.
      if (result.status != Status.SUCCESS || detail == null) {
        _signatureError.postValue(Resource(Status.ERROR, null, "", result.message))
        return@launch
      }
      originBean = detail
      signatureDetailEditing.clear()
      // Rebuilding from defaults first, which may fetch templates, gives the loaded signature the
      // same item order and fresh ids as a new one.
      signatureDetailEditing.addAll(createEmptyDataForCreate())
      signatureDetailEditing.forEach {
        when (it) {
          is SignatureAvatarModel -> {
            // The stored photo replaces the default avatar even when it is empty.
            it.avatarUrl = detail.profilePhoto
          }

          is SignatureNameModel -> {
            it.nameEditing = detail.name
          }

          is SignaturePositionModel -> {
            it.positionEditing = detail.position
          }

          is SignatureCompanyModel -> {
            it.companyEditing = detail.companyName
          }

          is SignatureEmailModel -> {
            it.emailEditing = detail.emailAddr
          }

          is SignaturePhoneNumberModel -> {
            it.phoneEditing = detail.phoneNo
          }

          is SignatureAddressModel -> {
            it.addressEditing = detail.addr
          }

          is SignatureOpenModel -> {
            // With no defaultItem, all four switches turn off.
            it.openEditing = detail.defaultItem?.control ?: false
            it.composeOpen = detail.defaultItem?.compose ?: false
            it.replyOpen = detail.defaultItem?.reply ?: false
            it.forwardOpen = detail.defaultItem?.forward ?: false
          }

          is SignatureStyleModel -> {
            // A missing template id becomes -1.
            it.styleIdEditing = detail.signTemplateId ?: -1
          }

          is SignatureFooterModel -> {
            it.showFooterEditing = detail.showAppVipTag
          }
        }
      }
      val addIndex = signatureDetailEditing.indexOfFirst { it is SignatureAddModel }
      if (addIndex >= 0) {
        // Values go in map order just above the add button, numbered from 1. With two values they
        // land at addIndex and addIndex+1 with positions 1 and 2, and the button moves after them.
        detail.userAddItem?.values?.forEachIndexed { itemIndex, value ->
          signatureDetailEditing.add(
            addIndex + itemIndex,
            SignatureCustomizeModel(generateModelId(Random(System.currentTimeMillis())), value, itemIndex + 1)
          )
        }
      }
      submitList()
    }
  }

  /**
   * 更换头像，返回头像项所在位置
   */
  fun updateAvatar(path: String): LiveData<Int> =
    liveData {
      // Only the first avatar item gets the path; its index is emitted and the block stops. With
      // no avatar item, nothing is emitted.
      signatureDetailEditing.forEachIndexed { index, model ->
        if (model is SignatureAvatarModel) {
          model.selectedImagePath = path
          hasUploadProfile = true
          emit(index)
          return@liveData
        }
      }
    }

  /**
   * Deletes by the item's signId and emits the repository's result as is.
   */
  fun deleteHtmlSign(sign: SignatureListItemModel): LiveData<Resource<Boolean>> {
    return liveData {
      var id = sign.signId
      emit(signatureRepository.deleteSignature(id))
    }
  }

  fun deleteSign(): LiveData<Resource<Boolean>> {
    return liveData {
      // Falls back to -1 when no signature was loaded.
      var id = originBean?.signId ?: -1L
      emit(signatureRepository.deleteSignature(id))
    }
  }

  companion object {
    /**
     * True when every item reports empty content, including for an empty list.
     */
    private fun isEmpty(models: ArrayList<SignatureDetailEditModel>): Boolean {
      models.forEach {
        if (!it.isContentEmpty()) {
          return false
        }
      }
      return true
    }

    private fun modified(origin: SignatureDetailModel?, models: ArrayList<SignatureDetailEditModel>): Boolean {
      // Decided only from each item's own modified() flag, stopping at the first change.
      models.forEach {
        if (it.modified()) {
          return true
        }
      }
      return false
    }

    /**
     * 按列表顺序重新设置自定义项的序号，从 1 开始
     */
    private fun modifyContactOrder(models: List<SignatureDetailEditModel>) {
      // Customize items at list indexes 3, 5 and 6 get positions 1, 2 and 3; other items are
      // skipped.
      var position = 0
      models.forEach {
        if (it is SignatureCustomizeModel) {
          position++
          it.position = position
        }
      }
    }
  }
}
