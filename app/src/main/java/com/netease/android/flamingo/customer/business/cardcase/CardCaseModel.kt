/*
 * Holds one contact card record that Gson fills from JSON, together with two selection flags and a
 * few helpers that read its fields. Most of the logic is in splitPhone. It parses the companion's
 * JSON string of dialling prefixes on every call and walks that list in order, returning the first
 * prefix the number starts with. The other helpers only test field values: hasSocialAccount checks
 * qq and wechat, and isCustomer checks companyId. No state is shared between calls apart from the
 * constant prefix string.
 */
package com.netease.android.flamingo.customer.business.cardcase

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.netease.android.core.log.Logger
import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.EasyJson

/**
 * Every constructor property is nullable, so a JSON key that is missing simply leaves its property
 * null. The JSON key "position" is read into jobTitle, so a rename on either side must keep the
 * SerializedName annotation in step.
 */
data class CardCaseModel constructor(
    @SerializedName("address")
    var address: String?,
    @SerializedName("companyAccount")
    var companyAccount: String?,
    @SerializedName("companyId")
    var companyId: Long?,
    @SerializedName("companyName")
    var companyName: String?,
    @SerializedName("createTime")
    var createTime: String?,
    @SerializedName("department")
    var department: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("fax")
    var fax: String?,
    @SerializedName("fileName")
    var fileName: String?,
    @SerializedName("id")
    var id: Long?,
    @SerializedName("identifyResult")
    var identifyResult: String?,
    @SerializedName("imgUrl")
    var imgUrl: String?,
    @SerializedName("mobile")
    var mobile: String?,
    @SerializedName("msn")
    var msn: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("other")
    var other: String?,
    @SerializedName("position")
    var jobTitle: String?,
    @SerializedName("qq")
    var qq: String?,
    @SerializedName("socialAccount")
    var socialAccount: String?,
    @SerializedName("telephone")
    var telephone: String?,
    @SerializedName("website")
    var website: String?,
    @SerializedName("wechat")
    var wechat: String?,
    @SerializedName("weibo")
    var weibo: String?,
    @SerializedName("whatsapp")
    var whatsapp: String?,
    @SerializedName("zipCode")
    var zipCode: String?
) : BaseModel {
    /**
     * This flag is declared in the class body rather than in the constructor, so the data class
     * equals, hashCode and copy ignore it. A copy therefore starts unchecked even when the source
     * card is checked.
     */
    var isChecked: Boolean = false

    /**
     * Like isChecked, this flag sits outside the data class constructor, so it plays no part in
     * equality, and a copy starts it at false. Nothing in this class sets it to true.
     */
    var canSelect: Boolean = false

    /**
     * The companion holds the single prefix table that splitPhone reads. The KDoc above it shows
     * the same entries as the string, one per line, so an edit to one should be made to the other
     * as well.
     */
    companion object {
        /**
         * [
         * "+86",
         * "+93",
         * "+971",
         * "+968",
         * "+994",
         * "+92",
         * "+930",
         * "+973",
         * "+975",
         * "+85",
         * "+670",
         * "+63",
         * "+7",
         * "+82",
         * "+996",
         * "+0",
         * "+974",
         * "+965",
         * "+856",
         * "+961",
         * "+960",
         * "+60",
         * "+976",
         * "+880",
         * "+95",
         * "+977",
         * "+81",
         * "+357",
         * "+966",
         * "+94",
         * "+992",
         * "+66",
         * "+90",
         * "+993",
         * "+673",
         * "+998",
         * "+65",
         * "+963",
         * "+374",
         * "+967",
         * "+964",
         * "+98",
         * "+972",
         * "+91",
         * "+62",
         * "+962",
         * "+84",
         * "+",
         * "+355",
         * "+353",
         * "+372",
         * "+376",
         * "+61",
         * "+0",
         * "+375",
         * "+359",
         * "+32",
         * "+354",
         * "+48",
         * "+387",
         * "+0",
         * "+45",
         * "+49",
         * "+7",
         * "+33",
         * "+298",
         * "+0",
         * "+379",
         * "+358",
         * "+500",
         * "+0",
         * "+31",
         * "+420",
         * "+383",
         * "+371",
         * "+370",
         * "+41",
         * "+262",
         * "+352",
         * "+40",
         * "+356",
         * "+389",
         * "+0",
         * "+373",
         * "+377",
         * "+47",
         * "+351",
         * "+46",
         * "+41",
         * "+",
         * "+378",
         * "+421",
         * "+386",
         * "+0",
         * "+380",
         * "+34",
         * "+30",
         * "+36",
         * "+39",
         * "+44",
         * "+0",
         * "+213",
         * "+",
         * "+20",
         * "+251",
         * "+244",
         * "+229",
         * "+267",
         * "+226",
         * "+257",
         * "+228",
         * "+291",
         * "+238",
         * "+220",
         * "+243",
         * "+242",
         * "+253",
         * "+224",
         * "+245",
         * "+233",
         * "+241",
         * "+263",
         * "+237",
         * "+269",
         * "+225",
         * "+254",
         * "+266",
         * "+231",
         * "+218",
         * "+250",
         * "+261",
         * "+265",
         * "+223",
         * "+269",
         * "+230",
         * "+222",
         * "+212",
         * "+258",
         * "+264",
         * "+27",
         * "+227",
         * "+234",
         * "+232",
         * "+221",
         * "+248",
         * "+239",
         * "+290",
         * "+268",
         * "+249",
         * "+252",
         * "+255",
         * "+216",
         * "+256",
         * "+0",
         * "+260",
         * "+235",
         * "+350",
         * "+236",
         * "+1268",
         * "+1809",
         * "+507",
         * "+1441",
         * "+670",
         * "+1787",
         * "+501",
         * "+809",
         * "+506",
         * "+1809",
         * "+299",
         * "+53",
         * "+590",
         * "+509",
         * "+504",
         * "+1",
         * "+1345",
         * "+596",
         * "+1",
         * "+0",
         * "+1664",
         * "+52",
         * "+505",
         * "+6723",
         * "+503",
         * "+1809",
         * "+1758",
         * "+508",
         * "+1784",
         * "+1809",
         * "+1809",
         * "+502",
         * "+1809",
         * "+1809",
         * "+1876",
         * "+54",
         * "+297",
         * "+1264",
         * "+1246",
         * "+595",
         * "+55",
         * "+591",
         * "+593",
         * "+594",
         * "+57",
         * "+592",
         * "+",
         * "+51",
         * "+597",
         * "+",
         * "+58",
         * "+598",
         * "+56",
         * "+61",
         * "+675",
         * "+689",
         * "+679",
         * "+671",
         * "+0",
         * "+686",
         * "+61 916",
         * "+682",
         * "+692",
         * "+0",
         * "+0",
         * "+674",
         * "+683",
         * "+680",
         * "+0",
         * "+685",
         * "+61 916",
         * "+677",
         * "+676",
         * "+688",
         * "+690",
         * "+681",
         * "+678",
         * "+687",
         * "+64",
         * "+0",
         * "+995"
         * ]
         */
        private const val code =
            "[\"+86\",\"+93\",\"+971\",\"+968\",\"+994\",\"+92\",\"+930\",\"+973\",\"+975\",\"+85\",\"+670\",\"+63\",\"+7\",\"+82\",\"+996\",\"+0\",\"+974\",\"+965\",\"+856\",\"+961\",\"+960\",\"+60\",\"+976\",\"+880\",\"+95\",\"+977\",\"+81\",\"+357\",\"+966\",\"+94\",\"+992\",\"+66\",\"+90\",\"+993\",\"+673\",\"+998\",\"+65\",\"+963\",\"+374\",\"+967\",\"+964\",\"+98\",\"+972\",\"+91\",\"+62\",\"+962\",\"+84\",\"+\",\"+355\",\"+353\",\"+372\",\"+376\",\"+61\",\"+0\",\"+375\",\"+359\",\"+32\",\"+354\",\"+48\",\"+387\",\"+0\",\"+45\",\"+49\",\"+7\",\"+33\",\"+298\",\"+0\",\"+379\",\"+358\",\"+500\",\"+0\",\"+31\",\"+420\",\"+383\",\"+371\",\"+370\",\"+41\",\"+262\",\"+352\",\"+40\",\"+356\",\"+389\",\"+0\",\"+373\",\"+377\",\"+47\",\"+351\",\"+46\",\"+41\",\"+\",\"+378\",\"+421\",\"+386\",\"+0\",\"+380\",\"+34\",\"+30\",\"+36\",\"+39\",\"+44\",\"+0\",\"+213\",\"+\",\"+20\",\"+251\",\"+244\",\"+229\",\"+267\",\"+226\",\"+257\",\"+228\",\"+291\",\"+238\",\"+220\",\"+243\",\"+242\",\"+253\",\"+224\",\"+245\",\"+233\",\"+241\",\"+263\",\"+237\",\"+269\",\"+225\",\"+254\",\"+266\",\"+231\",\"+218\",\"+250\",\"+261\",\"+265\",\"+223\",\"+269\",\"+230\",\"+222\",\"+212\",\"+258\",\"+264\",\"+27\",\"+227\",\"+234\",\"+232\",\"+221\",\"+248\",\"+239\",\"+290\",\"+268\",\"+249\",\"+252\",\"+255\",\"+216\",\"+256\",\"+0\",\"+260\",\"+235\",\"+350\",\"+236\",\"+1268\",\"+1809\",\"+507\",\"+1441\",\"+670\",\"+1787\",\"+501\",\"+809\",\"+506\",\"+1809\",\"+299\",\"+53\",\"+590\",\"+509\",\"+504\",\"+1\",\"+1345\",\"+596\",\"+1\",\"+0\",\"+1664\",\"+52\",\"+505\",\"+6723\",\"+503\",\"+1809\",\"+1758\",\"+508\",\"+1784\",\"+1809\",\"+1809\",\"+502\",\"+1809\",\"+1809\",\"+1876\",\"+54\",\"+297\",\"+1264\",\"+1246\",\"+595\",\"+55\",\"+591\",\"+593\",\"+594\",\"+57\",\"+592\",\"+\",\"+51\",\"+597\",\"+\",\"+58\",\"+598\",\"+56\",\"+61\",\"+675\",\"+689\",\"+679\",\"+671\",\"+0\",\"+686\",\"+61 916\",\"+682\",\"+692\",\"+0\",\"+0\",\"+674\",\"+683\",\"+680\",\"+0\",\"+685\",\"+61 916\",\"+677\",\"+676\",\"+688\",\"+690\",\"+681\",\"+678\",\"+687\",\"+64\",\"+0\",\"+995\"]"
    }

    /**
     * The output lists the 25 constructor properties and leaves out isChecked and canSelect. The
     * "position" value is printed under the label jobTitle.
     */
    override fun toString(): String {
        // Null properties are interpolated by the string templates as the literal text "null".
        return "CardCaseModel(" +
                "address=${this.address}, " +
                "companyAccount=${this.companyAccount}, " +
                "companyId=${this.companyId}, " +
                "companyName=${this.companyName}, " +
                "createTime=${this.createTime}, " +
                "department=${this.department}, " +
                "email=${this.email}, " +
                "fax=${this.fax}, " +
                "fileName=${this.fileName}, " +
                "id=${this.id}, " +
                "identifyResult=${this.identifyResult}, " +
                "imgUrl=${this.imgUrl}, " +
                "mobile=${this.mobile}, " +
                "msn=${this.msn}, " +
                "name=${this.name}, " +
                "other=${this.other}, " +
                "jobTitle=${this.jobTitle}, " +
                "qq=${this.qq}, " +
                "socialAccount=${this.socialAccount}, " +
                "telephone=${this.telephone}, " +
                "website=${this.website}, " +
                "wechat=${this.wechat}, " +
                "weibo=${this.weibo}, " +
                "whatsapp=${this.whatsapp}, " +
                "zipCode=${this.zipCode}" +
                ")"
    }

    /** 获取是否有可出现的微信或QQ */
    fun hasSocialAccount(): Boolean {
        // A null or empty string counts as absent, so a card whose qq is "" and whose wechat is
        // "abc" returns true. Only qq and wechat are read here; socialAccount, whatsapp and the
        // other account fields have no effect on the result.
        return !this.qq.isNullOrEmpty() || !this.wechat.isNullOrEmpty()
    }

    /** Splits a phone number into its dialling code prefix and the rest. */
    fun splitPhone(phone: String?): Pair<String, String?> {
        // A null phone returns early as Pair("", null), so callers must handle a null second
        // element.
        phone ?: return Pair("", phone)
        // Only numbers that begin with "+" are looked up. Something like "13800000000" falls
        // through to the final return with an empty prefix and the number unchanged.
        if (phone.startsWith("+")) {
            // The list stays null if parsing throws, and in that case no prefix is matched.
            var list: List<String>? = null
            try {
                // The constant is parsed into a new list on every call and nothing is cached, so
                // each call pays the cost of a full parse of about 250 entries.
                list = EasyJson.gson(null).fromJson<List<String>>(code, object : TypeToken<List<String>>() {}.type)
            } catch (e: Exception) {
                // The exception is only logged. The method then carries on and returns the whole
                // number with an empty prefix instead of failing.
                Logger.d(e)
            }
            // List order is significant. The first entry other than a bare "+" that is a prefix of the number wins, even
            // when a longer entry further down would also match. Reordering or adding entries can
            // therefore change how existing numbers split.
            list?.forEach {
                // The bare "+" entries are skipped because every number reaching this point starts
                // with "+". Without this check, any number that matched no longer entry first
                // would split as "+" and the remaining digits. Example: "+8613800000000" meets
                // "+86" first, so "+86" is the prefix.
                if (it != "+" && phone.startsWith(it)) {
                    // The rest is the number with the matched prefix removed once and can be
                    // empty. For example, "+86" alone gives Pair("+86", ""), and "+12685550000"
                    // gives Pair("+1268", "5550000").
                    return Pair(it, phone.removePrefix(it))
                }
            }
        }
        // This return is reached when the number lacks a leading "+" or matches no list entry. The
        // prefix is then empty and the number is returned as it was given.
        return Pair("", phone)
    }

    /**
     * This is a computed property with no backing field, recalculated on every read. It is true
     * for any non-null companyId, including 0.
     */
    val isCustomer: Boolean
        get() = this.companyId != null
}
