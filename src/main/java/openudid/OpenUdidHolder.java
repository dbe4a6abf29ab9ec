/*
 * Keeps the device's OpenUDID in one static field for the rest of the app to read.
 */
package openudid;

/**
 * The device's OpenUDID, set by DeviceVerifier; null until then.
 */
public final class OpenUdidHolder {
    public static String openUdid;
}
