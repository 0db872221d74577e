/*
 * Drives the aspect through a Spring context that proxies Service, checking the refusal message,
 * which limit of a group refuses, and window reset or extension over real sleeps.
 */
package com.drararen.spring.access;

import com.drararen.spring.access.annotation.AccessLimit;
import com.drararen.spring.access.annotation.AccessLimits;
import com.drararen.spring.access.aspect.AccessLimitAspect;
import com.drararen.spring.access.exp.AccessLimitException;
import org.junit.Assert;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

public class AccessLimitAspectTest {

    @EnableAspectJAutoProxy
    static class Service {

        @AccessLimit(key = "/sms", limit = 1, unitTime = 1, errorMsg = "too often")
        void sms() {
        }

        @AccessLimits({@AccessLimit(key = "none"), @AccessLimit(key = "a", limit = 2), @AccessLimit(key = "b", limit = 1)})
        void both() {
        }

        @AccessLimit(key = "delay", limit = 1, unitTime = 1, delayExpireOnHit = true, delayExpireStep = 1)
        void delay() {
        }
    }

    /**
     * JUnit builds a new instance per test, so each test gets its own context, aspect and
     * counters.
     */
    private final Service service = new AnnotationConfigApplicationContext(
            AccessLimitAspect.class, Service.class).getBean(Service.class);

    @Test
    public void refusesPastLimitUntilUnitTimeIsOver() throws Exception {
        service.sms();
        AccessLimitException e = Assert.assertThrows(AccessLimitException.class, service::sms);
        Assert.assertEquals("too often", e.getMessage());
        Assert.assertEquals("/sms", e.getLimit().getAccessLimit().key());
        // 1100 ms outlasts the one-second window, so the next call opens a fresh one.
        Thread.sleep(1100);
        service.sms();
    }

    @Test
    public void checksEachLimitOfAccessLimits() {
        service.both();
        AccessLimitException e = Assert.assertThrows(AccessLimitException.class, service::both);
        // On the second call "none" does not refuse and "a" still has room at limit 2, so "b" at
        // limit 1 is reported.
        Assert.assertEquals("b", e.getLimit().getAccessLimit().key());
    }

    @Test
    public void delaysExpiryOnHit() throws Exception {
        service.delay();
        Assert.assertThrows(AccessLimitException.class, service::delay);
        Thread.sleep(1100);
        // The refusal near 0 ms moved the end from 1000 to 2000 ms, so a call at 1100 ms is still
        // refused.
        Assert.assertThrows(AccessLimitException.class, service::delay);
    }
}
