/*
 * Unchecked exception that can carry an AccessLimitOperation with its message, so code catching it
 * can read the operation back through getLimit.
 */
package com.drararen.spring.access.exp;

import com.drararen.spring.access.bean.AccessLimitOperation;

public class AccessLimitException extends RuntimeException {

    /**
     * Stays null when a constructor without an operation argument is used, including both
     * constructors that take a cause.
     */
    private AccessLimitOperation limit;

    public AccessLimitException() {
    }

    public AccessLimitException(AccessLimitOperation limit) {
        this.limit = limit;
    }

    public AccessLimitException(String message) {
        super(message);
    }

    public AccessLimitException(String message, AccessLimitOperation limit) {
        super(message);
        this.limit = limit;
    }

    public AccessLimitException(String message, Throwable cause) {
        super(message, cause);
    }

    public AccessLimitException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns null unless a constructor taking an AccessLimitOperation was used.
     */
    public AccessLimitOperation getLimit(){
        return this.limit;
    }

}
