/*
 * Public interface with no constants or methods; implementing it adds only the type.
 */
package com.selrefen.appfree.lvl.sdk;

public interface ErrorCode {
}
