/*
 * Carries the device's model, manufacturer, operating system and screen height and width through
 * plain getters and setters.
 */
package com.miritra.track.info;


/**
 * Static device facts collected once and attached to every upload as "device".
 */
public class DeviceInfo {

    private String model;
    private String manufacturer;
    private String os;
    /**
     * The screen sizes are primitive ints, so unset they read as 0, while the text fields read as
     * null.
     */
    private int screenHeight;
    private int screenWidth;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

}
