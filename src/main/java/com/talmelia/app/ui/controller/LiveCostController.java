/*
 * Declares an empty controller class with no fields or methods.
 */
package com.talmelia.app.ui.controller;

public class LiveCostController {
}
