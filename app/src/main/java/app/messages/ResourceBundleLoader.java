/*
 * Loads the bundle named in the constructor for the given locale through the system class loader.
 * Messages runs it under AccessController.doPrivileged and treats a MissingResourceException as
 * having no bundle.
 */
package app.messages;

import java.security.PrivilegedAction;
import java.util.Locale;
import java.util.ResourceBundle;

/** Resource bundle loader */
public final class ResourceBundleLoader implements PrivilegedAction<Object> {

    public final Locale locale;
    public final String bundleName;

    public ResourceBundleLoader(Locale locale) {
        this.bundleName = "org.apache.harmony.awt.internal.nls.messages";
        this.locale = locale;
    }

    @Override
    public final Object run() {
        return ResourceBundle.getBundle(bundleName, locale, ClassLoader
                .getSystemClassLoader());
    }
}
