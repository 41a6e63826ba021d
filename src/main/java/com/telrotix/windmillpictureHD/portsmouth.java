package com.telrotix.windmillpictureHD;

/**
 * Limits parsed from one comma-separated config string. Any string with fewer than eight fields,
 * or with a bad field among the first six, leaves every field 0 or "".
 */
public class portsmouth {
    long showsPerDay;
    long redirectMillis;
    long clicksPerDay;
    long showAfter;
    long showEvery;
    long showLessThan;
    String network;
    String adUnitId;

    public portsmouth(String rule) {
        String[] fields = rule.split(",");
        if (fields.length>7){
            // Fields 0 to 5 are checked as numbers, so parseLong below cannot throw.
            if (isNumeric(fields[0].replace(" ","")) && isNumeric(fields[1].replace(" ","")) && isNumeric(fields[2].replace(" ","")) && isNumeric(fields[3].replace(" ","")) &&  isNumeric(fields[4].replace(" ","")) && isNumeric(fields[5].replace(" ","")))

            {
                showsPerDay = Long.parseLong(fields[0].replace(" ",""));
                redirectMillis = Long.parseLong(fields[1].replace(" ",""));
                clicksPerDay = Long.parseLong(fields[2].replace(" ",""));
                // For example, "5,2,3,1,0,4,Foo,x" gives showsPerDay 5, redirectMillis 2,
                // clicksPerDay 3, showAfter 1, showEvery 0 (raised to 1 below), showLessThan 4,
                // network "foo" and adUnitId "x".
                showAfter = Long.parseLong(fields[3].replace(" ",""));
                showEvery = Long.parseLong(fields[4].replace(" ",""));
                // After a successful parse showEvery is at least 1. Only the fallback paths leave it
                // at 0.
                if (showEvery<1)showEvery=1;
                showLessThan = Long.parseLong(fields[5].replace(" ",""));
                network = fields[6].replace(" ","").toLowerCase();
                adUnitId=fields[7].replace(" ","");
            }else{
                showsPerDay=0;
                redirectMillis=0;
                clicksPerDay=0;
                showAfter=0;
                showEvery=0;
                showLessThan=0;
                network="";
                adUnitId="";
            }
        }else{
            showsPerDay=0;
            redirectMillis=0;
            clicksPerDay=0;
            showAfter=0;
            showEvery=0;
            showLessThan=0;
            network="";
            adUnitId="";
        }


    }

    /**
     * True for any string that parses as a long, including negatives. It is false for "" and for
     * values out of range.
     */
    public boolean isNumeric(String str) {
        try
        {
            Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;




    }
}
