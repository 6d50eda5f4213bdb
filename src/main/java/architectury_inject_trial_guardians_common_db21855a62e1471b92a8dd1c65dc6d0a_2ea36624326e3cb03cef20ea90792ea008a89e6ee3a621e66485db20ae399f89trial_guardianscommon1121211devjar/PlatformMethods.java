/*
 * Returns the fixed target name "neoforge" from one static method, with no state or setup.
 */
package architectury_inject_trial_guardians_common_db21855a62e1471b92a8dd1c65dc6d0a_2ea36624326e3cb03cef20ea90792ea008a89e6ee3a621e66485db20ae399f89trial_guardianscommon1121211devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
