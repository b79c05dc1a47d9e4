package com.rallaria.crew.temp.upyun;

/**
 * A refused UpYun upload: the HTTP code and UpYun's message, with the form URL, time and sign
 * string of the answer.
 */
public class UpYunException extends Exception {

    public int code;
    public boolean isSigned;
    public String url;
    public long time;
    public String signString;

    public UpYunException(int code, String message) {
        super(message);
        this.code = code;
    }
}
