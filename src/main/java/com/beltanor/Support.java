/*
 * Empty class with no members or behavior.
 */
package com.beltanor;

public class Support {}
