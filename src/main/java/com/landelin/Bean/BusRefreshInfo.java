/*
 * Class with no fields or methods; its instances carry only their type.
 */
package com.landelin.Bean;

public class BusRefreshInfo {
}
