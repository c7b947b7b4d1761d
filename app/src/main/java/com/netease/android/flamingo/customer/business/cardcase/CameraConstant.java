/*
 * Shared camera keys and aspect ratios; the two ratio values equal 16 divided by 9 and 4 divided
 * by 3.
 */
package com.netease.android.flamingo.customer.business.cardcase;

public interface CameraConstant {
    double RATIO_16_9_VALUE = 1.7777777777777777d;
    double RATIO_4_3_VALUE = 1.3333333333333333d;

    int REQUEST_CODE = 4112;
    String PICTURE_PATH_KEY = "picture_path_key";
    String CAMERA_PARAM_KEY = "camera_param_key";
}
