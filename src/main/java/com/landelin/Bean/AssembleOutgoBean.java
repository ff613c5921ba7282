/*
 * Reply whose result is left untyped, so only the envelope is read.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class AssembleOutgoBean extends BaseResponseBean<Object> {
}
