/*
 * Plain data holder pairing one long with a cheltenham record.
 */
package com.telrotix.windmillpictureHD;

public class boom {
    public long ensuring;
    public cheltenham malaya;
}
