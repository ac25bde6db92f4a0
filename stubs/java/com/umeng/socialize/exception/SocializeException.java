// Stand-in for the Umeng social SDK (sign-in and sharing): its error type.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
    public SocializeException(String message) {
        super(message);
    }
}
