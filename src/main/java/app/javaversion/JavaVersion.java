package app.javaversion;

public class JavaVersion {
    /**
     * Computed once, when the class loads.
     */
    private static final int MAJOR_VERSION = parseMajorVersion();

    public static int getMajorVersion(){return MAJOR_VERSION;}

    public static boolean isJava9OrLater(){return MAJOR_VERSION >= 9;}//isJava9OrLater

    /**
     * Handles both schemes: "1.8.0_292" gives 8 from the second part, and "11.0.2" gives 11. A
     * pre-release suffix is cut off too, so "17-ea" gives 17.
     */
    private static int parseMajorVersion() {
        String versionProperty = System.getProperty("java.version");
        String[] parts = versionProperty.split("[._-]");
        int major = Integer.parseInt(parts[0]);
        if(major == 1 && parts.length > 1)
            major = Integer.parseInt(parts[1]);
        return major;
    }//parseMajorVersion()

}
