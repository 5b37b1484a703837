/*
 * Declares an empty class with no members or behaviour.
 */
package com.gartalor.fmscustomer;

public class Support {
}
