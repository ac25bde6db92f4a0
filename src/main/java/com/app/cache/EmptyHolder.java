/*
 * A final class with no fields or methods of its own.
 */
package com.app.cache;

public final class EmptyHolder {
}
