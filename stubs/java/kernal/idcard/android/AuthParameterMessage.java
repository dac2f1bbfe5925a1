// Stand-in for the Kernal OCR SDK (not served on Maven Central; device-bound and licensed): the licence request.
package kernal.idcard.android;

public class AuthParameterMessage {
    public String devcode;
    public String sn;
}
