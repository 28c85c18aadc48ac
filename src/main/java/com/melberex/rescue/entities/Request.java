/*
 * Annotation with one required string value and default CLASS retention.
 */
package com.melberex.rescue.entities;

public @interface Request {

	public String value();
}
