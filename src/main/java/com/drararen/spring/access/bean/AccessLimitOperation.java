/*
 * Holds the AccessLimit that refused a call, so AccessLimitException can hand it back, as the test
 * reads its key.
 */
package com.drararen.spring.access.bean;

import com.drararen.spring.access.annotation.AccessLimit;

/**
 * One access limit of the called method, carried by AccessLimitException.
 */
public class AccessLimitOperation {

    private final AccessLimit accessLimit;

    public AccessLimitOperation(AccessLimit accessLimit) {
        this.accessLimit = accessLimit;
    }

    public AccessLimit getAccessLimit() {
        return this.accessLimit;
    }
}
