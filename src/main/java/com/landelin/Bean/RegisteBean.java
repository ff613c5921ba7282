/*
 * A reply with the shared BaseResponseBean fields, its result left untyped as Object.
 */
package com.landelin.Bean;

import com.landelin.Base.BaseResponseBean;

public class RegisteBean extends BaseResponseBean<Object> {
}
