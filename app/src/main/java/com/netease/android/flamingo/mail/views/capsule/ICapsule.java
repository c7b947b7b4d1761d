/*
 * Empty interface with no methods or constants.
 */
package com.netease.android.flamingo.mail.views.capsule;

public interface ICapsule {


}
