// Stand-in for the Kernal OCR SDK (not served on Maven Central; device-bound and licensed): the recognition service's settings.
package kernal.idcard.android;

public class RecogService {
    /** Read the licence only from storage (true) or also activate online (false). */
    public static boolean isOnlyReadSDAuthmodeLSC = true;
}
