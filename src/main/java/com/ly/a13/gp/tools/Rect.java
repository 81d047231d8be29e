/*
 * Declares a class named Rect with no fields or methods.
 */
package com.ly.a13.gp.tools;

public class Rect {
}
