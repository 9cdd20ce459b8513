/*
 * Empty marker type with no members that views can implement.
 */
package com.valrato.netlib.net;

public interface IView {
}
