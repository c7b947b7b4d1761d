/*
 * Holds image sizes, container sizes, a force flag and result sizes, all starting at zero or
 * false, for subclasses whose calculate() does the work. The class is Serializable, so a
 * configured instance can be serialized.
 */
package cn.brametra.sdk.openadsdk.calculator

import androidx.annotation.RestrictTo
import java.io.Serializable

/**
 * 图片宽高计算器的基类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
abstract class AdImageSizeCalculator : Serializable {
    /**
     * 图片宽高
     */
    var imageWidth = 0
    var imageHeight = 0

    /**
     * 图片容器宽高
     */
    var containerWidth = 0
    var containerHeight = 0

    /**
     * 是否强制进行计算
     */
    open var forceCalculate = false

    /**
     * 计算后的图片宽高
     */
    var resultImageWith = 0
    var resultImageHeight = 0

    /**
     * 计算图片的具体宽高
     */
    abstract fun calculate()
}
