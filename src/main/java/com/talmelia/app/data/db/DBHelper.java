/*
 * An empty class that declares no fields or methods.
 */
package com.talmelia.app.data.db;

public class DBHelper {

}
