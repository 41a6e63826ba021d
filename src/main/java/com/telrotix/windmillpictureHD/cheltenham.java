/*
 * Plain data holder of public long and String fields with no checks; each starts at 0 or null
 * until assigned.
 */
package com.telrotix.windmillpictureHD;

public class cheltenham {
    public long adding;
    public long blues;
    public String genbank;
    /**
     * Eight String fields named in numbered pairs, mcmahon11 through mcmahon42.
     */
    public String mcmahon11;
    public String mcmahon12;
    public String mcmahon21;
    public String mcmahon22;
    public String mcmahon31;
    public String mcmahon32;
    public String mcmahon41;
    public String mcmahon42;
    public String operator;
    public long plaintiffs;
    public long ratio;
    public long riddle;
    public String switches;
    public String vary;
}
