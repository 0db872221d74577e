/*
 * Declares a rate limit for methods, kept at runtime so it can be read by reflection. It holds a
 * key, a maximum count within a time window, messages, and an option to extend expiry once the
 * limit is reached.
 */
package com.drararen.spring.access.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * With no values given, the limit is -1, which its doc treats as no limit at all. The window is 60
 * * 60 * 24 = 86400 seconds, one day.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface AccessLimit {

    /**
     * 访问提示信息
     * @return
     */
    String value() default "";

    /**
     * 限制键，url或者 key
     * @return
     */
    String key();

    /**
     * 访问限制，正数，小于等于0表示无需限制访问
     * @return
     */
    int limit() default -1;

    /**
     * 单位时间（秒）
     * @return
     */
    long unitTime() default 60 * 60 * 24;

    /**
     * 错误信息
     * @return
     */
    String errorMsg() default "";

    /**
     * 是否延时到期，到达访问限制时，延时到期（时间延时）
     * @return
     */
    boolean delayExpireOnHit() default false;

    /**
     * 延时时长
     * @see #delayExpireOnHit()
     * @return
     */
    int delayExpireStep() default 0;
}
