/*
 * Response bean whose result is left untyped as Object.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class SimpleBean3 extends BaseResponseBean<Object> {
}
