/*
 * A checked exception that carries only a message string, with no cause.
 */
package com.talmelia.app.event.exception;

public class PurchaseException extends Exception {

    public PurchaseException(String message) {
        super(message);
    }
}
