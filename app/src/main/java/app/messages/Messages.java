package app.messages;

import java.security.AccessController;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Static message lookup; if no bundle loads, every lookup falls back to the message name or
 * pattern itself.
 */
public final class Messages {

    /** The resource */
    public static ResourceBundle bundle;

    static {
        try {
            // load resource bundle
            Locale l_locale = Locale.getDefault();
            // Stays null when the bundle is missing, which switches getMessage and format to their
            // fallbacks.
            ResourceBundle l_bundle = null;
            try {
                l_bundle = (ResourceBundle) AccessController
                        .doPrivileged(new ResourceBundleLoader(l_locale));
            } catch (MissingResourceException e) {
                // ignore
            }
            bundle = l_bundle;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * MissingResourceException is handled.
     *
     * @param name - name of the message.
     *
     * @return externalized message with the specified name. Returns the name itself if no bundle is loaded, or a
     * "Missing message" text if the bundle has no such message.
     */
    public static String getMessage(String name) {
        if (bundle == null) {
            return name;
        }
        try {
            return bundle.getString(name);
        } catch (MissingResourceException e) {
            return "Missing message: " + name;
        }
    }

    /**
     * Get a string from the message resources.
     *
     * @param argument - the single argument.
     * @param msg - name of the message.
     *
     * @return formated message based in the pattern found in the message resources, using the specified argument.
     * {0} will be replaced with the argument
     */
    public static String format(Object argument, String msg) {
        // Only one argument is held, so only {0} is ever substituted; {1} to {9} become "<missing
        // argument>".
        Object[] arguments = new Object[1];
        arguments[0] = argument;
        if (bundle != null) {
            try {
                msg = bundle.getString(msg);
            } catch (MissingResourceException e) {
                // msg is the default value
            }
        }
        // Capacity guess only, and the buffer grows past it; a 30-character pattern starts at 50.
        int l_length = msg.length() + 20
                * arguments.length; // assume each argument has 20 characters

        StringBuilder l_result = new StringBuilder(l_length);

        String[] l_argsAsString = new String[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] == null) {
                // A null argument is rendered as "<null>" rather than throwing.
                l_argsAsString[i] = "<null>";
            } else {
                l_argsAsString[i] = arguments[i].toString();
            }
        }

        int l_currentPos = 0;
        while (true) {

            int l_nextOpenBrace = msg.indexOf('{', l_currentPos);
            if (l_nextOpenBrace < 0) {
                if (l_currentPos < msg.length()) {
                    l_result.append(msg.substring(l_currentPos, msg.length()));
                }
                break;
            }

            // A backslash right before the brace escapes it. Example: format("x", "Hi {0}, \{0}")
            // gives "Hi x, {0}".
            if (l_nextOpenBrace == 0 || msg.charAt(l_nextOpenBrace - 1) != '\\') {
                // A brace in the last two positions cannot start a full {n}, so the rest is copied
                // as is and the loop ends.
                if (l_nextOpenBrace > msg.length() - 3) {
                    l_result.append(msg.substring(l_currentPos, msg.length()));
                    l_currentPos = msg.length();
                    continue;
                }

                // Character.digit returns -1 for a non-digit, so digit is 0 to 9 or negative.
                byte digit = (byte) Character.digit(msg.charAt(l_nextOpenBrace + 1), 10);
                // Only single-digit placeholders match; "{12}" or "{a}" keeps its brace as text
                // and scanning resumes just after it.
                if (digit < 0 || msg.charAt(l_nextOpenBrace + 2) != '}') {
                    // assume this is not a valid param pattern {n}
                    l_result.append(msg.substring(l_currentPos, l_nextOpenBrace + 1));
                    l_currentPos = l_nextOpenBrace + 1;
                    continue;
                }

                l_result.append(msg.substring(l_currentPos, l_nextOpenBrace));
                if (digit < 1) {
                    l_result.append(l_argsAsString[digit]);
                } else {
                    // if we do not have sufficient arguments, then
                    // we assume that the argument is missing
                    l_result.append("<missing argument>");
                }
                // move current position beyond the curly braces
                l_currentPos = l_nextOpenBrace + 3;
            } else {
                // escaped brace: drop the backslash and keep the brace
                if (l_nextOpenBrace != 1) {
                    // The text between the current position and the backslash is copied, leaving
                    // out the backslash.
                    l_result.append(msg.substring(l_currentPos, l_nextOpenBrace - 1));
                }
                l_result.append('{');
                l_currentPos = l_nextOpenBrace + 1;
            }
        }

        return l_result.toString();
    }
}
