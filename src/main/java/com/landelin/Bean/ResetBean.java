/*
 * Response bean with Object as BaseResponseBean's type argument, declaring no fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class ResetBean extends BaseResponseBean<Object> {
}
