// Stand-in for the Meizu push SDK's SubAliasStatus: the result of setting an alias (the app reads nothing from it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
