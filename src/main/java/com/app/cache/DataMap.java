/*
 * Serializable holder whose only field, a Map, starts as null.
 */
package com.app.cache;

import java.io.Serializable;
import java.util.Map;

public final class DataMap implements Serializable {
	private Map entries = null;
}
