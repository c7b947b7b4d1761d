// Stand-in for the Meizu push SDK's SubTagsStatus: the result of setting tags (the app reads nothing from it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
