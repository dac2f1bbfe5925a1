/*
 * Holds four public string constants for an app id, a merchant id, an API key and a secret.
 */
package cn.miritra.yctone.view;

public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET = "YOUR_SECRET";
}
