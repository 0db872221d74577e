/*
 * Counts calls to methods carrying AccessLimit or AccessLimits per key in timed windows kept in
 * memory, and throws AccessLimitException once a window is full; the group advice feeds each
 * listed limit, in order, to the locked single-limit check.
 */
package com.drararen.spring.access.aspect;

import com.drararen.spring.access.annotation.AccessLimit;
import com.drararen.spring.access.annotation.AccessLimits;
import com.drararen.spring.access.bean.AccessLimitOperation;
import com.drararen.spring.access.exp.AccessLimitException;
import java.util.HashMap;
import java.util.Map;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

/**
 * Refuses a call past an {@link AccessLimit} of the called method, counting in memory.
 */
@Aspect
public class AccessLimitAspect {

    /** key -> {count, end time in milliseconds} */
    private final Map<String, long[]> counters = new HashMap<>();

    @Before("@annotation(accessLimits)")
    public void check(AccessLimits accessLimits) {
        for (AccessLimit accessLimit : accessLimits.value()) {
            // Counts added by earlier limits stay when a later limit throws.
            check(accessLimit);
        }
    }

    @Before("@annotation(accessLimit)")
    public synchronized void check(AccessLimit accessLimit) {
        if (accessLimit.limit() <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // A missing or expired entry restarts: unitTime 1 at now gives count 0 and end now+1000
        // ms.
        long[] counter = counters.compute(accessLimit.key(), (key, old) ->
                old == null || now >= old[1] ? new long[]{0, now + accessLimit.unitTime() * 1000} : old);
        if (counter[0] >= accessLimit.limit()) {
            if (accessLimit.delayExpireOnHit()) {
                // Each refusal pushes the end later, so steady retries keep the key blocked.
                counter[1] += accessLimit.delayExpireStep() * 1000L;
            }
            throw new AccessLimitException(accessLimit.errorMsg(), new AccessLimitOperation(accessLimit));
        }
        counter[0]++;
    }
}
