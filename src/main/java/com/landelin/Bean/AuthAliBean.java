/*
 * Reply whose result is left untyped, so only the envelope is read.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class AuthAliBean extends BaseResponseBean<Object> {
}
