package com.telrotix.windmillpictureHD;

/**
 * Limits parsed from one comma-separated config string. Any string with fewer than eight fields,
 * or with a bad field among the first six, leaves every field 0 or "".
 */
public class portsmouth {
    long anadi;
    long dated;
    long sesame;
    long mambo;
    long compile;
    long archit;
    String krishnala;
    String reflex;

    public portsmouth(String menudes) {
        String[] mDestination = menudes.split(",");
        if (mDestination.length>7){
            // Fields 0 to 5 are checked as numbers, so parseLong below cannot throw.
            if (isNumeric(mDestination[0].replace(" ","")) && isNumeric(mDestination[1].replace(" ","")) && isNumeric(mDestination[2].replace(" ","")) && isNumeric(mDestination[3].replace(" ","")) &&  isNumeric(mDestination[4].replace(" ","")) && isNumeric(mDestination[5].replace(" ","")))

            {
                anadi = Long.parseLong(mDestination[0].replace(" ",""));
                dated = Long.parseLong(mDestination[1].replace(" ",""));
                sesame = Long.parseLong(mDestination[2].replace(" ",""));
                // For example, "5,2,3,1,0,4,Foo,x" gives anadi 5, dated 2, sesame 3, mambo 1,
                // compile 0 (raised to 1 below), archit 4, krishnala "foo" and reflex "x".
                mambo = Long.parseLong(mDestination[3].replace(" ",""));
                compile = Long.parseLong(mDestination[4].replace(" ",""));
                // After a successful parse compile is at least 1. Only the fallback paths leave it
                // at 0.
                if (compile<1)compile=1;
                archit = Long.parseLong(mDestination[5].replace(" ",""));
                krishnala = mDestination[6].replace(" ","").toLowerCase();
                reflex=mDestination[7].replace(" ","");
            }else{
                anadi=0;
                dated=0;
                sesame=0;
                mambo=0;
                compile=0;
                archit=0;
                krishnala="";
                reflex="";
            }
        }else{
            anadi=0;
            dated=0;
            sesame=0;
            mambo=0;
            compile=0;
            archit=0;
            krishnala="";
            reflex="";
        }


    }

    /**
     * True for any string that parses as a long, including negatives. It is false for "" and for
     * values out of range.
     */
    public boolean isNumeric(String str) {
        try
        {
            long dd = Long.parseLong(str);
        }
        catch(NumberFormatException nfe)
        {
            return false;
        }
        return true;




    }
}
