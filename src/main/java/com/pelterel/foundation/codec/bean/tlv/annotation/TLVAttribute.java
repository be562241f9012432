package com.pelterel.foundation.codec.bean.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean field (or a bean class) as a TLV element: its tag, and for numbers the byte width,
 * for strings the charset ("" means UTF-8).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface TLVAttribute {
	int tag();

	int bytes() default -1;

	String charset() default "";

	String description() default "";
}
