/*
 * Holds optional extra parameters for an ad request: a vendor plus city name, city code and
 * coordinate strings. Every property has a private setter, so outside code fills an instance only
 * through the nested Builder. Its chained setters store values in the builder's own fields, and
 * build copies them into a new instance.
 */
package cn.brametra.sdk.openadsdk.bean

class AdExtraParams : AdvertBaseModel {
    // 聚合
    var vendor: String? = null
        private set

    // 城市名
    var cityName: String? = null
        private set

    //城市代码
    var cityCode: String? = null
        private set

    //纬度
    var latitude: String? = null
        private set

    //经度
    var longitude: String? = null
        private set


    class Builder {
        private var vendor: String? = null
        private var cityName: String? = null
        private var cityCode: String? = null
        private var latitude: String? = null
        private var longitude: String? = null

        fun setCityCode(cityCode: String?): Builder {
            this.cityCode = cityCode
            return this
        }

        fun setCityName(cityName: String?): Builder {
            this.cityName = cityName
            return this
        }

        fun setLatitude(latitude: String?): Builder {
            this.latitude = latitude
            return this
        }

        fun setLongitude(longitude: String?): Builder {
            this.longitude = longitude
            return this
        }

        fun setVendor(vendor: String?): Builder {
            this.vendor = vendor
            return this
        }


        fun build(): AdExtraParams {
            // Inside apply, this is the new instance, so its private setters can be reached, while
            // this@Builder names the builder's fields. Fields never set stay null.
            return AdExtraParams().apply {
                this.vendor = this@Builder.vendor
                this.cityName = this@Builder.cityName
                this.cityCode = this@Builder.cityCode
                this.latitude = this@Builder.latitude
                this.longitude = this@Builder.longitude
            }
        }

    }
}
