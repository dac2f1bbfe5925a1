// Stand-in for the Kernal OCR SDK (not served on Maven Central; device-bound and licensed): a recognised number plate.
package com.kernal.plateid;

import java.io.Serializable;

public class PlateNumber implements Serializable {
    private String number;

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "PlateNumber{number=" + number + "}";
    }
}
