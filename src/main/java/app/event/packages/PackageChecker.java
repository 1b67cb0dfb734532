package app.event.packages;

import java.util.regex.Pattern;

/** Whether a text is a well-formed Android package name (two or more dot-separated parts). */
public class PackageChecker {
    private static final Pattern PACKAGE = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+");

    public static boolean isValidPackage(String name) {
        return name != null && PACKAGE.matcher(name).matches();
    }
}
