/*
 * Response bean whose result is a plain string.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class SimpleBean extends BaseResponseBean<String> {
}
