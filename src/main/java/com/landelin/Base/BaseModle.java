/*
 * Empty class with no fields or methods.
 */
package com.landelin.Base;

public class BaseModle {

}
