/*
 * Response bean that passes Object as BaseResponseBean's type argument and adds no fields.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class ExamineBean extends BaseResponseBean<Object> {
}
