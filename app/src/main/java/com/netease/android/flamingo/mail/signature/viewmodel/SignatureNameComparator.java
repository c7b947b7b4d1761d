/*
 * Raw Comparator that casts both arguments to String and delegates the ordering to compareStrings.
 */
package com.netease.android.flamingo.mail.signature.viewmodel;

import java.util.Comparator;

public final class SignatureNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return SignatureDetailEditViewModel$loadSignature$1.compareStrings((String) obj, (String) obj2);
    }
}
