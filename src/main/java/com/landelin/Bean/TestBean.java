/*
 * Prints "123,4", the first five characters of "123,4,", dropping the trailing comma.
 */
package com.landelin.Bean;

public class TestBean {
    public static void main(String[] args) {
        String string ="123,4,";
        System.out.println(string.substring(0,5));
    }
}
