package net.dortevo.xctool;

import androidx.annotation.Keep;

@Keep
public class XCResult {
    public static final int RESULT_OK = 0;
    /**
     * Positive, so succeeded() returns true for it: a false answer is not an error.
     */
    public static final int RESULT_FALSE = 1;
    /**
     * failed() tests only the sign, so any new error code must stay below zero.
     */
    public static final int ERROR = -1;
    public static final int ERROR_INVALID = -94;
    public static final int ERROR_TOO_LONG = -95;
    public static final int ERROR_ACCESS = -96;
    public static final int ERROR_OVERFLOW = -97;
    public static final int ERROR_CREATE_PATH = -98;
    public static final int ERROR_READ = -99;
    public static final int ERROR_WRITE = -100;

    /**
     * Function               : XCResult
     * Description            : info result
     */
    public XCResult() {
    }

    /**
     * Function               : succeeded
     * Description            : is succeeded
     * Param errno            : error number
     * @return                : succeeded
     */
    public static boolean succeeded(int errno) {
        // Every non-negative code succeeds, RESULT_FALSE included.
        return errno >= 0;
    }

    /**
     * Function               : failed
     * Description            : is failed
     * Param errno            : error number
     * @return                : failed
     */
    public static boolean failed(int errno) {
        return errno < 0;
    }
}
